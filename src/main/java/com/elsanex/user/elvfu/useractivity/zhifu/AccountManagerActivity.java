/*
 * Shows the user's balance payment records as a paged list, with a pull-to-refresh and loading of
 * more rows when scrolled to the end. loadData with state 0 loads page 1 again, for the first load
 * and for each refresh; with state 1 it asks for the next page. The response callback fills
 * accountDetailBeanList in place. The adapter holds that same list, so notifyDataSetChanged is
 * enough to show new rows. The field num carries the page number between requests and steps back
 * when a next page returns nothing or fails. Tapping a row opens OrderDetailActivity, passing the
 * order's fields as extras.
 */
package com.elsanex.user.elvfu.useractivity.zhifu;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseActivity;
import com.elsanex.user.elvfu.useradapter.AccountDetailAdapter;
import com.elsanex.user.elvfu.userbean.AccountDetailBean;
import com.elsanex.user.elvfu.utils.AnimationUtil;
import com.elsanex.user.elvfu.utils.GetUserInfo;
import com.elsanex.user.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//账户管理
public class AccountManagerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView accountDetailRcy;
    private SwipeRefreshLayout swipe_refresh;
    private TextView tv_account_all;
    private AccountDetailAdapter accountDetailAdapter;
    /**
     * The adapter is built on this very instance, so it must only be cleared and appended to.
     * Assigning a new list would leave the adapter showing the old one.
     */
    private List<AccountDetailBean.Orders> accountDetailBeanList = new ArrayList<>();
    private AccountDetailBean accountDetailBean;
    private LinearLayout noData_layout;
    /**
     * num is the page last requested, starting at 1. state 0 means reload from page 1 and state 1
     * means the next page.
     */
    private int num = 1, showSize = 10, state = 0;
    /**
     * Stays null until setAdapter runs on the first page that has rows. The scroll listener reads
     * it from then on.
     */
    private LinearLayoutManager manager;
    private Gson gson = new Gson();

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_account_manager);
        initTitle(R.drawable.ic_jt_left_white, "账户管理");
    }

    @Override
    protected void initView() {
        swipe_refresh = findViewById(R.id.swipe_refresh);
        accountDetailRcy = findViewById(R.id.accountDetailRcy);
        noData_layout = findViewById(R.id.noData_layout);
        swipe_refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        tv_account_all = findViewById(R.id.tv_account_all);
    }

    @Override
    protected void bindListener() {
        swipe_refresh.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // state is still 0 here, so the first load asks for page 1.
        loadData(state);
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Resets the field as well, so a later scroll must set it to 1 again before asking for
        // more.
        state = 0;
        loadData(state);
    }

    /**
     * The parameter shadows the field, and the callbacks below read this captured value. Example:
     * after pages 1 and 2 have loaded, num is 2. A state 1 call raises it to 3 before sending. If
     * the reply has code "2" or the request errors, num drops back to 2, so the next scroll asks
     * for page 3 again.
     */
    private void loadData(final int state) {
        if (state == 0) {
            num = 1;

        } else if (state == 1) {
            num = num + 1;
        }
        // The spinner also marks a request in flight: the scroll listener checks isRefreshing
        // before it asks for another page.
        swipe_refresh.setRefreshing(true);
        OkHttpUtils
                .get()
                .url("https://www.lawservice.example/balancePays/findBalancePaysCust.htmls")
                .addParams("pageNum", String.valueOf(num))
                .addParams("custId", (String)GetUserInfo.getData(this,"id",""))
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Page 1 replaces the list and later pages append to it. Clearing here,
                        // not before the request, keeps old rows visible while a refresh is
                        // loading; the adapter is told at once, so no stale row stays on screen.
                        if (num == 1) {
                            accountDetailBeanList.clear();
                            if (accountDetailAdapter != null) {
                                accountDetailAdapter.notifyDataSetChanged();
                            }
                        }
                        // The code is compared by "literal".equals, so a reply whose code is null
                        // or any other value matches no branch. The spinner then keeps turning.
                        accountDetailBean = gson.fromJson(response, AccountDetailBean.class);
                        // Code "1" appends the orders and shows either the list or the empty
                        // layout. Code "2" appends nothing. Code "0" stops the spinner and steps
                        // a next page's number back.
                        if ("1".equals(accountDetailBean.getCode())) {
                            tv_account_all.setText(accountDetailBean.getCustTotals());
                            swipe_refresh.setRefreshing(false);
                            accountDetailBeanList.addAll(accountDetailBean.getOrders());
                            // The size counts all accumulated rows, so the empty layout only shows
                            // when page 1 itself brought nothing.
                            if (accountDetailBeanList.size() > 0) {
                                if (accountDetailAdapter == null) {
                                    setAdapter(accountDetailBeanList);
                                } else {
                                    accountDetailAdapter.notifyDataSetChanged();
                                }
                                accountDetailRcy.setVisibility(View.VISIBLE);
                                noData_layout.setVisibility(View.INVISIBLE);
                            } else {
                                accountDetailRcy.setVisibility(View.INVISIBLE);
                                noData_layout.setVisibility(View.VISIBLE);
                            }

                        } else if ("2".equals(accountDetailBean.getCode())) {
                            tv_account_all.setText(accountDetailBean.getCustTotals());
                            if (accountDetailBeanList.size() > 0) {
                                accountDetailRcy.setVisibility(View.VISIBLE);
                                noData_layout.setVisibility(View.INVISIBLE);
                            } else {
                                accountDetailRcy.setVisibility(View.INVISIBLE);
                                noData_layout.setVisibility(View.VISIBLE);
                            }
                            // This branch steps num back for page 1 as well. A refresh that gets
                            // code "2" leaves num at 0 until the next load.
                            num--;
                            swipe_refresh.setRefreshing(false);
                        } else if ("0".equals(accountDetailBean.getCode())) {
                            swipe_refresh.setRefreshing(false);
                            // A failed page 1 keeps num at 1. Only a next-page attempt is rolled
                            // back.
                            if (state == 1) {
                                num--;
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Stopping the spinner on failure is what lets the scroll listener try
                        // again.
                        swipe_refresh.setRefreshing(false);
                        if (state == 1) {
                            num--;
                        }
                    }
                });
    }

    /**
     * Runs on the first successful page with rows; later pages only notify the adapter. list is the
     * same instance as accountDetailBeanList.
     */
    private void setAdapter(final List<AccountDetailBean.Orders> list) {
        // The manager field is assigned here, and the scroll listener below uses it to find
        // visible positions.
        manager = new LinearLayoutManager(this);
        accountDetailRcy.setLayoutManager(manager);
        accountDetailAdapter = new AccountDetailAdapter(list);
        accountDetailRcy.setAdapter(accountDetailAdapter);
        // keep only one paging listener
        accountDetailRcy.clearOnScrollListeners();
        accountDetailRcy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging needs at least 8 row views attached. A list of 5 rows never asks for page
                // 2.
                if (recyclerView.getChildCount() >= 8) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int lastVisiblePostion = manager.findLastVisibleItemPosition();
                        // At the bottom the next page loads, unless a request is still loading.
                        // For example, with 10 items, last visible position 9 requests the next page.
                        if (lastVisiblePostion >= manager.getItemCount() - 1 && !swipe_refresh.isRefreshing()) {
                            Log.e("jjj", "进入了");
                            // Sets the field, not just the argument, so onRefresh is what sets it
                            // back to 0.
                            state = 1;
                            loadData(state);
                        }
                        if (manager.findFirstVisibleItemPosition() >= showSize && manager.findLastVisibleItemPosition() >= showSize) {
                        }

                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        int firstItemPos = manager.findFirstVisibleItemPosition();
                        if (firstItemPos >= showSize) {
                        } else {

                        }
                    }
                }
            }
        });
        // The click reads list at the clicked position. That list is the same one the adapter
        // shows, so positions match the rows on screen.
        accountDetailAdapter.setOnItemClickListener(new AccountDetailAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(AccountManagerActivity.this, OrderDetailActivity.class);
                // OrderDetailActivity reads six of these eight keys: orderType, amount, payMobile,
                // payMode, payTime and orderNo.
                intent.putExtra("orderType", list.get(postion).getOrderType());
                intent.putExtra("payTime", list.get(postion).getPayTime());
                intent.putExtra("payMode", list.get(postion).getPayMode());
                intent.putExtra("orderNo", list.get(postion).getOrderNo());
                intent.putExtra("payMobile", list.get(postion).getPayMobile());
                intent.putExtra("amount", list.get(postion).getAmount());
                intent.putExtra("holdCarName", list.get(postion).getHoldCarName());
                intent.putExtra("bankCardNum", list.get(postion).getBankCardNum());
                AnimationUtil.startActivity(AccountManagerActivity.this, intent);
            }
        });
    }
}
