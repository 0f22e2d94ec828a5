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
import com.elsanex.user.elvfu.useradapter.FreeConsultAdapter;
import com.elsanex.user.elvfu.userbean.FreeConsultsBean;
import com.elsanex.user.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 免费咨询列表界面
 */

public class AllFreeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ImageView topIv;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView allFreeRecyclerView;
    private LinearLayoutManager manager;
    private TextView noDataTv;
    // 第一个可见条目达到此位置时显示置顶按钮
    private int showSize = 5;
    // 当前页码, 从1开始
    private int num = 1;
    // 0 刷新, 1 加载下一页
    private int state = 0;
    private FreeConsultAdapter freeConsultAdapter;
    private FreeConsultsBean freeConsultsBean;
    private Gson gson = new Gson();
    private List<FreeConsultsBean.Leaves> leaves = new ArrayList<>();

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_all_free);
        initTitle(R.drawable.ic_jt_left_white, "免费咨询");
    }

    @Override
    protected void initView() {
        noDataTv = (TextView) findViewById(R.id.noDataTv);
        topIv = (ImageView) findViewById(R.id.topIv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        allFreeRecyclerView = (RecyclerView) findViewById(R.id.allFreeRecyclerView);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(this);
        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allFreeRecyclerView.scrollToPosition(0);
                allFreeRecyclerView.smoothScrollToPosition(0);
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
     * 加载免费咨询列表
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
                .url("https://www.lawservice.example/aioc/loadFreeConsults.htmls")
                .addParams("pageNum", String.valueOf(num))
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("all free", response + "num" + num);
                        refreshLayout.setRefreshing(false);
                        if (num == 1) {
                            leaves.clear();
                        }
                        freeConsultsBean = gson.fromJson(response, FreeConsultsBean.class);
                        if ("1".equals(freeConsultsBean.getCode())) {
                            leaves.addAll(freeConsultsBean.getLeaves());
                            if (leaves.size() > 0) {
                                if (freeConsultAdapter == null) {
                                    setAdapter(leaves);
                                } else {
                                    freeConsultAdapter.notifyDataSetChanged();
                                }
                                allFreeRecyclerView.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.INVISIBLE);
                            } else {
                                allFreeRecyclerView.setVisibility(View.INVISIBLE);
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                        } else if ("2".equals(freeConsultsBean.getCode())) {
                            if (leaves.size() > 0) {
                                allFreeRecyclerView.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.INVISIBLE);
                            } else {
                                allFreeRecyclerView.setVisibility(View.INVISIBLE);
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                            // 没有更多数据, 页码退回
                            num--;
                        } else if ("0".equals(freeConsultsBean.getCode())) {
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

    //    设置免费咨询列表的适配器
    private void setAdapter(List<FreeConsultsBean.Leaves> list) {
        manager = new LinearLayoutManager(this);
        allFreeRecyclerView.setLayoutManager(manager);
        freeConsultAdapter = new FreeConsultAdapter(list);
        allFreeRecyclerView.setAdapter(freeConsultAdapter);
        allFreeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
