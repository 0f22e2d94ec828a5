/*
 * Free-consultation list built on PageListActivity. It posts only pageNum to the load URL, parses
 * each reply with Gson into FreeConsultsBean, and lists that bean's leaves through
 * FreeConsultAdapter. No row click listener is attached here.
 */
package com.elsanex.user.elvfu.useractivity;

import android.support.v7.widget.RecyclerView;

import com.elsanex.user.elvfu.useradapter.FreeConsultAdapter;
import com.elsanex.user.elvfu.userbean.FreeConsultsBean;

import java.util.List;

/**
 * 免费咨询列表界面
 */

public class AllFreeActivity extends PageListActivity<FreeConsultsBean.Leaves> {
    private FreeConsultsBean freeConsultsBean;

    @Override
    protected String getListTitle() {
        return "免费咨询";
    }

    @Override
    protected String getUrl() {
        return "https://www.lawservice.example/aioc/loadFreeConsults.htmls";
    }

    @Override
    protected String readCode(String response) {
        // The parsed bean is kept in a field so that readRows, which runs next in the same
        // callback, returns rows from this same reply.
        freeConsultsBean = gson.fromJson(response, FreeConsultsBean.class);
        return freeConsultsBean.getCode();
    }

    @Override
    protected List<FreeConsultsBean.Leaves> readRows() {
        return freeConsultsBean.getLeaves();
    }

    //    免费咨询列表的适配器
    @Override
    protected RecyclerView.Adapter createAdapter(List<FreeConsultsBean.Leaves> list) {
        return new FreeConsultAdapter(list);
    }
}
