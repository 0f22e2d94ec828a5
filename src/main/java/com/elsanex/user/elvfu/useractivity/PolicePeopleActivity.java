/*
 * Lists the police officers of one organisation. The title and orgId come from the intent extras
 * "name" and "uid", and each page request posts orgId along with pageNum. Replies are parsed into
 * PolicePeopleBean, and PolicePeopleAdapter shows the rows. Tapping a row opens PoliceInfoActivity
 * with that officer's mobile, status and user id.
 */
package com.elsanex.user.elvfu.useractivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elsanex.user.elvfu.useradapter.PolicePeopleAdapter;
import com.elsanex.user.elvfu.userbean.PolicePeopleBean;
import com.elsanex.user.elvfu.utils.AnimationUtil;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

/**
 * 派出所的警察列表界面
 */

public class PolicePeopleActivity extends PageListActivity<PolicePeopleBean.Policelist> {
    private PolicePeopleBean policePeopleBean;

    // 标题为派出所名称
    @Override
    protected String getListTitle() {
        // Read during setup through getListTitle; the launching intent must carry "name", because
        // no fallback title is given.
        return getIntent().getStringExtra("name");
    }

    @Override
    protected String getUrl() {
        return "https://www.service-app.example/policeMan/loadPoliceMans.htmls";
    }

    @Override
    protected void addParams(PostFormBuilder builder) {
        // orgId is sent with every page request, next pages included.
        builder.addParams("orgId", getIntent().getStringExtra("uid"));
    }

    @Override
    protected String readCode(String response) {
        policePeopleBean = gson.fromJson(response, PolicePeopleBean.class);
        return policePeopleBean.getCode();
    }

    @Override
    protected List<PolicePeopleBean.Policelist> readRows() {
        return policePeopleBean.getPolicelist();
    }

    //    警察列表的适配器, 点击警察打开详情
    @Override
    protected RecyclerView.Adapter createAdapter(final List<PolicePeopleBean.Policelist> list) {
        // list is PageListActivity's dataList, so the click handler below sees rows appended by
        // later pages.
        PolicePeopleAdapter policePeopleAdapter = new PolicePeopleAdapter(list);
        policePeopleAdapter.setOnItemClickListener(new PolicePeopleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position of RecyclerView.NO_POSITION (-1) arrives when the row is no longer
                // bound; returning early avoids list.get(-1) throwing.
                if (position < 0) {
                    return;
                }
                Intent intent = new Intent(PolicePeopleActivity.this, PoliceInfoActivity.class);
                intent.putExtra("mobile", list.get(position).getMobile());
                intent.putExtra("status", list.get(position).getStatus());//值班状态
                // The officer's userId is sent under the key "policeId".
                intent.putExtra("policeId", list.get(position).getUserId());
                AnimationUtil.startActivity(PolicePeopleActivity.this, intent);
            }
        });
        return policePeopleAdapter;
    }
}
