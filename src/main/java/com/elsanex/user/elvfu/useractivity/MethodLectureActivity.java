/*
 * Lists lectures page by page through PageListActivity, sending no parameters besides pageNum.
 * Replies are parsed into LawBean, as in CheckLawActivity, but the rows come from the lectures URL
 * and are shown by MethodLectureAdapter.
 */
package com.elsanex.user.elvfu.useractivity;

import android.support.v7.widget.RecyclerView;

import com.elsanex.user.elvfu.useradapter.MethodLectureAdapter;
import com.elsanex.user.elvfu.userbean.LawBean;

import java.util.List;

/**
 * 如何学法列表界面
 */

public class MethodLectureActivity extends PageListActivity<LawBean.Dts> {
    private LawBean lawBean;

    @Override
    protected String getListTitle() {
        return "如何学法";
    }

    @Override
    protected String getUrl() {
        return "https://www.lawservice.example/lawDt/loadLectures.htmls";
    }

    @Override
    protected String readCode(String response) {
        // Overwritten on every reply; readRows must run in the same callback to see this page.
        lawBean = gson.fromJson(response, LawBean.class);
        return lawBean.getCode();
    }

    @Override
    protected List<LawBean.Dts> readRows() {
        return lawBean.getDts();
    }

    //    如何学法列表的适配器
    @Override
    protected RecyclerView.Adapter createAdapter(List<LawBean.Dts> list) {
        return new MethodLectureAdapter(list);
    }
}
