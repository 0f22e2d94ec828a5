/*
 * Base for paged lists: a subclass supplies the title, URL, extra form parameters, reply parsing
 * and adapter. loadData posts pageNum plus the subclass parameters through OkHttpUtils. In the
 * callback, page 1 clears dataList, readCode parses and stores the reply, and for code "1"
 * readRows is appended and the adapter is created on the first rows or notified afterwards.
 * Pull-to-refresh reloads page 1 (state 0), and settling on the last item of a list with at least
 * 8 children loads the next page (state 1). num is shared by the request and its callback and is
 * rolled back when a next page brings no more data or fails.
 */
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
import com.elsanex.user.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 分页列表界面的基类: 下拉刷新, 滑到底部加载下一页, 回到顶部, 无数据提示.
 * 子类给出标题, 地址与参数, 如何解析回复, 如何创建适配器.
 */
public abstract class PageListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ImageView topIv;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    private TextView noDataTv;
    // 第一个可见条目达到此位置时显示置顶按钮
    private int showSize = 5;
    // 当前页码, 从1开始
    private int num = 1;
    // 0 刷新, 1 加载下一页
    private int state = 0;
    /**
     * Null until the first reply with rows; notifyList creates it once and afterwards only
     * notifies it.
     */
    private RecyclerView.Adapter adapter;
    protected Gson gson = new Gson();
    /**
     * This same list object is passed to createAdapter and is only cleared and appended in place
     * within this class, so the adapter always sees the current rows.
     */
    protected List<T> dataList = new ArrayList<>();

    // 子类给出: 标题; 请求地址; 解析一页的回复并存下, 返回 code; 这一页的条目 (code "1" 时读取);
    // 适配器及其条目点击 (只创建一次)
    protected abstract String getListTitle();
    protected abstract String getUrl();
    /**
     * readCode runs before readRows in each reply, so a subclass keeps the parsed reply in a field
     * between the two calls.
     */
    protected abstract String readCode(String response);
    protected abstract List<T> readRows();
    /**
     * Receives dataList itself, so click handlers that capture the list read rows appended later.
     */
    protected abstract RecyclerView.Adapter createAdapter(List<T> list);

    // pageNum 之外的请求参数, 默认没有
    protected void addParams(PostFormBuilder builder) {
    }

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_page_list);
        // getListTitle is called here, early in setup, so any intent extras it reads must already
        // be in the launching intent.
        initTitle(R.drawable.ic_jt_left_white, getListTitle());
    }

    @Override
    protected void initView() {
        noDataTv = findViewById(R.id.noDataTv);
        topIv = findViewById(R.id.topIv);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        // Colours the pull-to-refresh spinner with four platform colours.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(this);
        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to item 0 and then smooth-scrolls there. The button is hidden at once
                // rather than left to the scroll listener.
                recyclerView.scrollToPosition(0);
                recyclerView.smoothScrollToPosition(0);
                topIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        // state starts at 0, so the first load is a refresh of page 1 with the spinner showing.
        loadData(state);
    }

    @Override
    protected void initNav() {
    }

    @Override
    public void onClick(View view) {
    }

    // 加载列表的一页, state 0 刷新, 1 下一页
    private void loadData(int state) {
        // The parameter shadows the state field. Example: while on page 3, a next-page load raises
        // num to 4 before the request is sent; a refresh sets num back to 1.
        if (state == 0) {
            refreshLayout.setRefreshing(true);
            num = 1;
        } else if (state == 1) {
            num++;
        }
        // pageNum is read from num when the request is built.
        PostFormBuilder builder = OkHttpUtils.post().url(getUrl()).addParams("pageNum", String.valueOf(num));
        addParams(builder);
        builder.build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Logs the raw reply and the page number at error level.
                        Log.e(PageListActivity.this.getClass().getSimpleName(), response + "num" + num);
                        refreshLayout.setRefreshing(false);
                        // 刷新时清空列表并通知适配器, 失败时不留旧条目
                        if (num == 1) {
                            dataList.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // "1" brings rows, "2" means no more rows, and "0" shows the server
                        // message. Any other code leaves only the clear above and the stopped
                        // spinner.
                        String code = readCode(response);
                        if ("1".equals(code)) {
                            dataList.addAll(readRows());
                            // The adapter is created or notified only when rows exist; on an empty
                            // first page no adapter exists yet and the empty label shows.
                            if (dataList.size() > 0) {
                                notifyList();
                            }
                            showEmpty(dataList.size() == 0);
                        } else if ("2".equals(code)) {
                            // Example: a next-page request for page 4 that gets "2" sets num back
                            // to 3, so the next scroll to the bottom asks for page 4 again.
                            showEmpty(dataList.size() == 0);
                            // 没有更多数据, 页码退回
                            num--;
                        } else if ("0".equals(code)) {
                            showToast(getResources().getString(R.string.message_no_server));
                            // 下一页失败, 页码退回
                            if (state == 1) {
                                // A refresh that fails leaves num at 1.
                                num--;
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Stops the spinner, and a failed next page sets num back so the same page
                        // is requested next time.
                        super.onError(call, e, id);
                        refreshLayout.setRefreshing(false);
                        if (state == 1) {
                            num--;
                        }
                    }
                });
    }

    // 无数据时显示暂无数据
    private void showEmpty(boolean empty) {
        // INVISIBLE rather than GONE keeps each view's layout space.
        recyclerView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        noDataTv.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
    }

    // 条目变化后刷新列表, 适配器只创建一次
    protected void notifyList() {
        // The first call creates the adapter, and later calls only notify it.
        if (adapter == null) {
            setAdapter();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //    设置列表的适配器
    private void setAdapter() {
        // The manager is kept in a field so that the scroll listener can read visible positions.
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = createAdapter(dataList);
        recyclerView.setAdapter(adapter);
        // Added once, because setAdapter runs only while adapter is null.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With fewer than 8 laid-out children, neither next-page loading nor button
                // changes happen, so short lists never load further pages.
                if (recyclerView.getChildCount() >= 8) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 停在最后一条时加载下一页
                        if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                            // Example: with 20 rows, the last visible position 19 is at least 20 -
                            // 1, so the next page is requested.
                            state = 1;
                            loadData(state);
                        }
                        // Example with showSize 5: first visible position 2 hides the button;
                        // first visible position 6 reaches the else branch and shows it.
                        if (manager.findFirstVisibleItemPosition() < showSize) {
                            topIv.setVisibility(View.INVISIBLE);
                        } else if (manager.findLastVisibleItemPosition() >= showSize) {
                            topIv.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {         // 用户开始拖动列表时触发
                        // While dragging, the button appears only once the first visible position
                        // reaches showSize.
                        if (manager.findFirstVisibleItemPosition() >= showSize) {
                            topIv.setVisibility(View.VISIBLE);
                        } else {
                            topIv.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-down sets state 0, so loadData resets num to 1 and the list is cleared when the
        // reply arrives.
        state = 0;
        loadData(state);
    }
}
