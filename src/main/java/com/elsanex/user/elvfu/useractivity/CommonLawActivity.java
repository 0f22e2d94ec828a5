package com.elsanex.user.elvfu.useractivity;

import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * 常用法律知识列表界面: the law documents of type "2", shown as 学法钟 shows type "1".
 */

public class CommonLawActivity extends CheckLawActivity {

    @Override
    protected String getListTitle() {
        return "常用法律知识";
    }

    @Override
    protected void addParams(PostFormBuilder builder) {
        builder.addParams("type", "2");
    }
}
