/*
 * Shows a paged list of police stations, with pull-to-refresh, loading more at the end of the list
 * and a back-to-top button. The num field holds the page being asked for. The state field tells
 * loadData to start again at page 1 (0) or ask for the next page (1), and onRefresh and the scroll
 * listener set it before calling loadData. Each reply's rows are added to orglists; the adapter is
 * built once, on the first non-empty result, and after that is only notified. Tapping a row opens
 * PolicePeopleActivity with that row's uid and name.
 */
package com.elsanex.user.elvfu.useractivity;

import android.content.Intent;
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
import com.elsanex.user.elvfu.useradapter.PoliceLineAdapter;
import com.elsanex.user.elvfu.userbean.PoliceBean;
import com.elsanex.user.elvfu.utils.AnimationUtil;
import com.elsanex.user.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 派出所列表界面
 */

public class PoliceLineActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ImageView topIv;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView policeRecyclerView;
    private LinearLayoutManager manager;
    private TextView noDataTv;
    /**
     * The back-to-top button appears once the first visible row index reaches this value.
     */
    private int showSize = 5;
    /**
     * Page numbers start at 1; loadData moves num forward before a request and steps it back when
     * a load-more fails.
     */
    private int num = 1;
    /**
     * Stays 1 after a load-more until onRefresh sets it back to 0.
     */
    private int state = 0;
    private PoliceLineAdapter policeLineAdapter;
    private PoliceBean policeBean;
    private Gson gson = new Gson();
    /**
     * Holds every row loaded so far, across pages, and is the list the adapter and its click
     * handler are given.
     */
    private List<PoliceBean.Orglist> orglists = new ArrayList<>();

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_police_line);
        initTitle(R.drawable.ic_jt_left_white, "派出所列表");
    }

    @Override
    protected void initView() {
        noDataTv = findViewById(R.id.noDataTv);
        topIv = findViewById(R.id.topIv);
        refreshLayout = findViewById(R.id.refreshLayout);
        policeRecyclerView = findViewById(R.id.allFreeRecyclerView);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(this);
        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                policeRecyclerView.scrollToPosition(0);
                policeRecyclerView.smoothScrollToPosition(0);
                // The button hides itself right away rather than waiting for the scroll listener.
                topIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        // The first load counts as a refresh, so it shows the spinner and asks for page 1.
        loadData(state);
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 加载派出所列表
     *
     * @param state
     */
    private void loadData(int state) {
        // For example, after pages 1 and 2 have loaded, num is 2, and a load-more asks for page 3.
        if (state == 0) {
            refreshLayout.setRefreshing(true);
            num = 1;
        } else if (state == 1) {
            num++;
        }
        OkHttpUtils
                .post()
                .url("https://www.service-app.example/custApp/loadOrgList.htmls")
                .addParams("pageNum", String.valueOf(num))
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is checked against num as it stands when the reply arrives,
                        // not as it was sent.
                        Log.e("lza all free", response + "num" + num);
                        refreshLayout.setRefreshing(false);
                        // The list is cleared for page 1 before parsing, so a refresh replaces the
                        // list instead of appending to it. The adapter is told at once, so an answer
                        // that brings no rows leaves none of the old ones on screen.
                        if (num == 1) {
                            orglists.clear();
                            if (policeLineAdapter != null) {
                                policeLineAdapter.notifyDataSetChanged();
                            }
                        }
                        policeBean = gson.fromJson(response, PoliceBean.class);
                        // The rows are added before the size check, so the no-data text shows only
                        // when every page so far was empty.
                        if ("1".equals(policeBean.getCode())) {
                            refreshLayout.setRefreshing(false);
                            orglists.addAll(policeBean.getOrglist());
                            if (orglists.size() > 0) {
                                if (policeLineAdapter == null) {
                                    setAdapter(orglists);
                                } else {
                                    policeLineAdapter.notifyDataSetChanged();
                                }
                                policeRecyclerView.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.INVISIBLE);
                            } else {
                                policeRecyclerView.setVisibility(View.INVISIBLE);
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                        } else if ("2".equals(policeBean.getCode())) {
                            // A code of "2" adds no rows and always steps num back, so the next
                            // load-more asks for the same page again; visibility follows the rows
                            // already held.
                            if (orglists.size() > 0) {
                                policeRecyclerView.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.INVISIBLE);
                            } else {
                                policeRecyclerView.setVisibility(View.INVISIBLE);
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                            num--;
                        } else if ("0".equals(policeBean.getCode())) {
                            showToast(getResources().getString(R.string.message_no_server));
                            // A failed load-more steps num back too, so the page is asked for again.
                            if (state == 1) {
                                num--;
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // No toast here; any message is left to the base callback.
                        super.onError(call, e, id);
                        // On a network error the spinner stops, and a load-more steps num back.
                        refreshLayout.setRefreshing(false);
                        if (state == 1) {
                            num--;
                        }
                    }
                });
    }

    //    设置派出所列表的适配器
    private void setAdapter(final List<PoliceBean.Orglist> list) {
        // Called once, when the first non-empty page arrives, so the click and scroll listeners
        // are never added twice.
        manager = new LinearLayoutManager(this);
        policeRecyclerView.setLayoutManager(manager);
        policeLineAdapter = new PoliceLineAdapter(list);
        policeRecyclerView.setAdapter(policeLineAdapter);
        policeLineAdapter.setOnItemClickListener(new PoliceLineAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(PoliceLineActivity.this, PolicePeopleActivity.class);
                // The position indexes straight into the shared row list.
                intent.putExtra("uid", list.get(position).getUid());
                intent.putExtra("name", list.get(position).getOrgName());
                AnimationUtil.startActivity(PoliceLineActivity.this, intent);
            }
        });
        policeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Does nothing until at least 8 rows are on screen, so a short list never loads
                // more or shows the button.
                if (recyclerView.getChildCount() >= 8) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // With 20 rows, a last visible position of 19 meets 20 - 1 and asks for
                        // the next page.
                        int position = manager.findLastVisibleItemPosition();
                        if (position >= manager.getItemCount() - 1) {
                            Log.e("jjj", "进入了");
                            state = 1;
                            loadData(state);
                        }
                        // With showSize 5, a first visible row of 6 shows the button and one of 3
                        // hides it.
                        if (manager.findFirstVisibleItemPosition() < showSize) {
                            topIv.setVisibility(View.INVISIBLE);
                        } else {
                            if (manager.findLastVisibleItemPosition() >= showSize) {
                                topIv.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {         // 用户开始拖动列表时触发
                        // While dragging, only the first visible row decides whether the button
                        // shows.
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
        // Resetting state also stops later scroll events from being read as load-more calls until
        // the list reaches the end again.
        state = 0;
        loadData(state);
    }
}
