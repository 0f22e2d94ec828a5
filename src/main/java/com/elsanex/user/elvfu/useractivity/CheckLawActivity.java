package com.elsanex.user.elvfu.useractivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseActivity;
import com.elsanex.user.elvfu.useradapter.CheckLawAdapter;
import com.elsanex.user.elvfu.userbean.LawBean;
import com.elsanex.user.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 学法钟列表界面
 */

public class CheckLawActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ImageView topIv;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView lawRecyclerView;
    private LinearLayoutManager manager;
    private TextView noDataTv;
    // 第一个可见条目达到此位置时显示置顶按钮
    private int showSize = 5;
    // 当前页码, 从1开始
    private int num = 1;
    // 0 刷新, 1 加载下一页
    private int state = 0;
    private CheckLawAdapter checkLawAdapter;
    private LawBean lawBean;
    private Gson gson = new Gson();
    private List<LawBean.Dts> dtsList = new ArrayList<>();

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_check_law);
        initTitle(R.drawable.ic_jt_left_white, "学法钟");
    }

    @Override
    protected void initView() {
        noDataTv = (TextView) findViewById(R.id.noDataTv);
        topIv = (ImageView) findViewById(R.id.topIv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        lawRecyclerView = (RecyclerView) findViewById(R.id.lawRecyclerView);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(this);
        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lawRecyclerView.scrollToPosition(0);
                lawRecyclerView.smoothScrollToPosition(0);
                topIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        loadData(state);
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 加载学法钟列表
     *
     * @param state
     */
    private void loadData(int state) {
        if (state == 0) {
            refreshLayout.setRefreshing(true);
            num = 1;
        } else if (state == 1) {
            num++;
        }
        OkHttpUtils
                .post()
                .url("https://www.lawservice.example/lawDt/loadLawDts.htmls")
                .addParams("pageNum", String.valueOf(num))
                .addParams("type", "1")
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("check law", response + "num" + num);
                        refreshLayout.setRefreshing(false);
                        if (num == 1) {
                            dtsList.clear();
                        }
                        lawBean = gson.fromJson(response, LawBean.class);
                        if ("1".equals(lawBean.getCode())) {
                            dtsList.addAll(lawBean.getDts());
                            if (dtsList.size() > 0) {
                                if (checkLawAdapter == null) {
                                    setAdapter(dtsList);
                                } else {
                                    checkLawAdapter.notifyDataSetChanged();
                                }
                                lawRecyclerView.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.INVISIBLE);
                            } else {
                                lawRecyclerView.setVisibility(View.INVISIBLE);
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                        } else if ("2".equals(lawBean.getCode())) {
                            if (dtsList.size() > 0) {
                                lawRecyclerView.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.INVISIBLE);
                            } else {
                                lawRecyclerView.setVisibility(View.INVISIBLE);
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                            // 没有更多数据, 页码退回
                            num--;
                        } else if ("0".equals(lawBean.getCode())) {
                            showToast(getResources().getString(R.string.message_no_server));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    //    设置学法钟列表的适配器
    private void setAdapter(List<LawBean.Dts> list) {
        manager = new LinearLayoutManager(this);
        lawRecyclerView.setLayoutManager(manager);
        checkLawAdapter = new CheckLawAdapter(list);
        lawRecyclerView.setAdapter(checkLawAdapter);
        lawRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getChildCount() >= 8) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 停在最后一条时加载下一页
                        if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                            state = 1;
                            loadData(state);
                        }
                        if (manager.findFirstVisibleItemPosition() < showSize) {
                            topIv.setVisibility(View.INVISIBLE);
                        } else {
                            if (manager.findLastVisibleItemPosition() >= showSize) {
                                topIv.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {         // 用户开始拖动列表时触发
                        int firstPosition = manager.findFirstVisibleItemPosition();
                        if (firstPosition >= showSize) {
                            topIv.setVisibility(View.VISIBLE);
                        } else {
                            topIv.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    @Override
    public void onRefresh() {
        state = 0;
        loadData(state);
    }
}
