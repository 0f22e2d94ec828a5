/*
 * Lists lawyers for the meetings page by page through PageListActivity, posting type "YYHJ" along
 * with pageNum. Each reply is parsed into LawyerBean, and its lawyerList rows go to
 * LawyerAllAdapter.
 */
package com.elsanex.user.elvfu.useractivity;

import android.support.v7.widget.RecyclerView;

import com.elsanex.user.elvfu.useradapter.LawyerAllAdapter;
import com.elsanex.user.elvfu.userbean.LawyerBean;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

/**
 * 律师见面会列表界面
 */

public class MeetsActivity extends PageListActivity<LawyerBean.LawyerList> {
    private LawyerBean lawyerBean;

    @Override
    protected String getListTitle() {
        return "律师见面会";
    }

    @Override
    protected String getUrl() {
        return "https://www.lawservice.example/lawyer/loadLawyers.htmls";
    }

    @Override
    protected void addParams(PostFormBuilder builder) {
        builder.addParams("type", "YYHJ");
    }

    @Override
    protected String readCode(String response) {
        // Overwritten on each reply; readRows reads the rows from this field.
        lawyerBean = gson.fromJson(response, LawyerBean.class);
        return lawyerBean.getCode();
    }

    @Override
    protected List<LawyerBean.LawyerList> readRows() {
        return lawyerBean.getLawyerList();
    }

    //    律师见面会列表的适配器
    @Override
    protected RecyclerView.Adapter createAdapter(List<LawyerBean.LawyerList> list) {
        // The adapter receives the same type string that the request sends.
        return new LawyerAllAdapter(list, "YYHJ");
    }
}
