package com.elsanex.user.elvfu.useractivity;

import android.support.v7.widget.RecyclerView;

import com.elsanex.user.elvfu.useradapter.CheckLawAdapter;
import com.elsanex.user.elvfu.userbean.LawBean;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

/**
 * 常用法律知识列表界面
 */

public class CommonLawActivity extends PageListActivity<LawBean.Dts> {
    private LawBean lawBean;

    @Override
    protected String getListTitle() {
        return "常用法律知识";
    }

    @Override
    protected String getUrl() {
        return "https://www.lawservice.example/lawDt/loadLawDts.htmls";
    }

    @Override
    protected void addParams(PostFormBuilder builder) {
        builder.addParams("type", "2");
    }

    @Override
    protected String readCode(String response) {
        lawBean = gson.fromJson(response, LawBean.class);
        return lawBean.getCode();
    }

    @Override
    protected List<LawBean.Dts> readRows() {
        return lawBean.getDts();
    }

    //    常用法律知识列表的适配器
    @Override
    protected RecyclerView.Adapter createAdapter(List<LawBean.Dts> list) {
        return new CheckLawAdapter(list);
    }
}
