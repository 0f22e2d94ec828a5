/*
 * Shows the stored user's appointments as a paged, pull-to-refresh RecyclerView, and opens detail
 * and evaluation screens from it. loadData posts a page number and the customer id, then fills the
 * shared mettList. It builds the adapter on the first result that has rows, and only notifies it
 * after that. num and state together track which page to ask for next, and num is rolled back when
 * a page brings nothing. Scrolling to the last row asks for the next page, while a pull goes back
 * to page 1. EventBus events from other screens patch single rows of mettList by position, so the
 * activity registers in onCreate and unregisters in onDestroy.
 */
package com.elsanex.user.elvfu.useractivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseActivity;
import com.elsanex.user.elvfu.useractivity.zhifu.ServiceEvaluationActivity;
import com.elsanex.user.elvfu.useradapter.MyMeetAdapter;
import com.elsanex.user.elvfu.userbean.MyMeetBean;
import com.elsanex.user.elvfu.userbean.MyMeetCountEvent;
import com.elsanex.user.elvfu.userbean.MyMeetStatusEvent;
import com.elsanex.user.elvfu.utils.AnimationUtil;
import com.elsanex.user.elvfu.utils.GetUserInfo;
import com.elsanex.user.elvfu.utils.httputils.UserCallback;
import com.elsanex.user.elvfu.view.LoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the refresh listener and as the adapter's order-complete and view-evaluation listener,
 * so the adapter's button callbacks arrive in onOrderSuccess and onApprove.
 */
public class MyMeetActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        MyMeetAdapter.OnOrderSuccessClickListener,MyMeetAdapter.OnApproveClickListener{
    private TextView noDataTv;
    private ImageView topIv;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView lawyerRecyclerView;
    /**
     * Page last asked for. It starts at 1 and is set back to 1 on refresh. It is raised before a
     * next-page request and lowered again when that page fails or comes back empty.
     */
    private int num = 1;
    /**
     * Load mode: 0 reloads from page 1 and 1 asks for the following page. Any other value sends
     * the current num again unchanged.
     */
    private int state = 0;
    private MyMeetBean myMeetBean;
    private Gson gson = new Gson();
    private LinearLayoutManager manager;
    /**
     * Stays null until the first page with rows arrives or an event forces setAdapter, so every
     * update path checks it before notifying.
     */
    private MyMeetAdapter myMeetAdapter;
    /**
     * Item index from which the back-to-top button shows; with 5 it appears once the first visible
     * row is the sixth or later.
     */
    private int showSize = 5;
    /**
     * Rows of every page loaded so far, in order. Positions from clicks, adapter callbacks and
     * events are indexes into this list.
     */
    private List<MyMeetBean.Appoint> mettList = new ArrayList<>();

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_my_server_lawyer);
        initTitle(R.drawable.ic_jt_left_white, "我的预约");
    }

    @Override
    protected void initView() {
        noDataTv = findViewById(R.id.noDataTv);
        topIv = findViewById(R.id.topIv);
        refreshLayout = findViewById(R.id.refreshLayout);
        lawyerRecyclerView = findViewById(R.id.lawyerRecyclerView);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(this);
        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the first row, then smooth-scrolls, and hides the button because the
                // list is now at the top.
                lawyerRecyclerView.scrollToPosition(0);
                lawyerRecyclerView.smoothScrollToPosition(0);
                topIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        // The first load uses state 0, so the spinner shows and page 1 is asked for.
        loadData(state);
    }

    @Override
    protected void initNav() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 获取数据
     *
     * @param state
     */
    private void loadData(int state) {
        // A pull shows the spinner by itself, but initData also arrives here, so state 0 turns the
        // spinner on directly.
        if (state == 0) {
            refreshLayout.setRefreshing(true);
            num = 1;
        } else if (state == 1) {
            num++;
        }
        // custId falls back to an empty string when no id is stored.
        OkHttpUtils.post().url("https://www.lawapp.example/aioAppoint/findAppoints.htmls")
                .addParams("pageNum", String.valueOf(num))
                .addParams("custId", (String) GetUserInfo.getData(MyMeetActivity.this, "id", ""))
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("my meet", response);
                        refreshLayout.setRefreshing(false);
                        // The list is cleared only for page 1. A refresh replaces the data, while
                        // later pages append to it. The adapter is told at once, so an answer that
                        // brings no rows leaves none of the old ones on screen.
                        if (num == 1) {
                            mettList.clear();
                            if (myMeetAdapter != null) {
                                myMeetAdapter.notifyDataSetChanged();
                            }
                        }
                        myMeetBean = gson.fromJson(response, MyMeetBean.class);
                        if ("1".equals(myMeetBean.getCode())) {//数据加载成功
                            // Rows from this page go after those of earlier pages; for page 1 the
                            // list was emptied just above.
                            mettList.addAll(myMeetBean.getAppoint());
                            // The check covers the whole list, so an empty later page still leaves
                            // the earlier rows visible.
                            if (mettList.size() > 0) {
                                if (myMeetAdapter == null) {
                                    setAdapter(mettList);
                                } else {
                                    myMeetAdapter.notifyDataSetChanged();
                                }
                                lawyerRecyclerView.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.INVISIBLE);
                            } else {
                                lawyerRecyclerView.setVisibility(View.INVISIBLE);
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                        } else if ("2".equals(myMeetBean.getCode())) {//已无更多数据
                            if (mettList.size() > 0) {
                                lawyerRecyclerView.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.INVISIBLE);
                            } else {
                                lawyerRecyclerView.setVisibility(View.INVISIBLE);
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                            // The page just asked for has no rows, so num steps back. For example,
                            // after page 3, scrolling to the end asks for page 4; a "2" reply puts
                            // num back to 3, and the next scroll asks for page 4 again.
                            num--;
                        } else if ("0".equals(myMeetBean.getCode())) {
                            showToast(getResources().getString(R.string.message_no_server));
                            // A failed next page steps num back too, so it is asked for again.
                            if (state == 1) {
                                num--;
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        refreshLayout.setRefreshing(false);
                        // Network errors undo the increment made for state 1. A refresh needs no
                        // undo because it already set num to 1. The state used here is the
                        // parameter captured at call time, not the field.
                        if (state == 1) {
                            num--;
                        }
                    }
                });
    }

    /**
     * 设置适配器
     * @param list
     */
    private void setAdapter(final List<MyMeetBean.Appoint> list) {
        // setAdapter runs only while myMeetAdapter is null, so the layout manager, the click
        // listeners and the scroll listener are set up once.
        manager = new LinearLayoutManager(MyMeetActivity.this);
        lawyerRecyclerView.setLayoutManager(manager);
        myMeetAdapter = new MyMeetAdapter(list);
        lawyerRecyclerView.setAdapter(myMeetAdapter);
        myMeetAdapter.setOnOrderSuccessClickListener(this);
        myMeetAdapter.setOnApproveClickListener(this);
        myMeetAdapter.setOnItemClickListener(new MyMeetAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every detail value is read from the row at the clicked position and sent as an
                // extra.
                Intent intent = new Intent(MyMeetActivity.this, UserMeetsDeatilActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("name", list.get(position).getLawyerName());//律师名称
                intent.putExtra("date", list.get(position).getCreateDate());//生成日期
                // When the province and city texts match, the city is left out so the same name is
                // not shown twice. Otherwise the address joins province, city and district.
                intent.putExtra("location", list.get(position).getLawyerProvinceDic()
                        .equals(list.get(position).getLawyerCityDic())
                        ? list.get(position).getLawyerProvinceDic() + list.get(position).getLawyerDistrictDic()
                        : list.get(position).getLawyerProvinceDic() + list.get(position).getLawyerCityDic() + list.get(position).getLawyerDistrictDic());//律师地址
                intent.putExtra("orderNum", list.get(position).getAppoNum());//预约编号
                intent.putExtra("type", list.get(position).getOrderType());//服务类型
                intent.putExtra("time", list.get(position).getAppoTime());//预约时间
                intent.putExtra("phone", list.get(position).getAppoMobile());//预约手机号
                intent.putExtra("caseContent", list.get(position).getCaseContent());//案件描述
                intent.putExtra("reason", list.get(position).getRefuseReason());//拒绝原因
                intent.putExtra("headUrl", list.get(position).getLawyerUrl());
                intent.putExtra("state", list.get(position).getAppostate());//当前状态码
                intent.putExtra("meetCount", list.get(position).getReDot()); //未读消息数
                intent.putExtra("position", position);//模块位置
                intent.putExtra("appoId", list.get(position).getAppoId());
                intent.putExtra("cancelShow", list.get(position).getCancelShow());
                AnimationUtil.startActivity(MyMeetActivity.this, intent);
            }
        });
        lawyerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Nothing happens until at least three rows are attached as child views, so a very
                // short list neither pages nor shows the back-to-top button.
                if (lawyerRecyclerView.getChildCount() >= 3) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {//表示什么都没有做，停在那里
                        //判断滑动时，当前列表的最后显示的itme的位置
                        int lastVisiblePos = manager.findLastVisibleItemPosition();
                        // Checks whether the last row is visible. With 10 items, a last visible
                        // position of 9 meets 9 >= 9, and the next page is asked for.
                        if (lastVisiblePos >= manager.getItemCount() - 1) {
                            state = 1;
                            loadData(state);
                        }
                        //滑动时置顶图片显示与隐藏
                        if (manager.findFirstVisibleItemPosition() < showSize) {
                            // A first visible position under showSize means the top rows are in
                            // view. For example, a first position of 2 hides the button; a first
                            // of 6 with a last of 9 shows it.
                            topIv.setVisibility(View.INVISIBLE);
                        } else if (manager.findLastVisibleItemPosition() >= showSize) {
                            topIv.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//正在被手指拖动
                        // While dragging, only the first visible position decides: 5 or more shows
                        // the button, anything less hides it.
                        int firsVisiblePos = manager.findFirstVisibleItemPosition();
                        if (firsVisiblePos >= showSize) {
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
        // Pull-to-refresh goes back to page 1 and replaces the whole list.
        state = 0;
        loadData(state);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate. Together with unregister in onDestroy, this keeps the
        // bus from delivering events to, or holding on to, a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取详情点击事件通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNotifyAdapter(MyMeetCountEvent event) {
        // The event's position must be a valid index into mettList. reDot is the unread count that
        // the detail screen receives as meetCount, and here it is set to 0 for that row.
        mettList.get(event.getPosition()).setReDot(0);

        // Runs on the main thread, so the list and the views change where the adapter reads them;
        // if no adapter exists yet, one is built.
        if (myMeetAdapter == null) {
            setAdapter(mettList);
        } else {
            myMeetAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMyMeetStatusNotify(MyMeetStatusEvent event) {
        // Type "1" stores the new evaluation state and marks the appointment state "3". Type "2"
        // copies the status into the appointment state. Other types change no row but still
        // refresh the list.
        if("1".equals(event.getType())){
            mettList.get(event.getPosition()).setAssessState(event.getStatus());
            mettList.get(event.getPosition()).setAppostate("3");
        }else if("2".equals(event.getType())){
            mettList.get(event.getPosition()).setAppostate(event.getStatus());
        }

        if (myMeetAdapter == null) {
            setAdapter(mettList);
        } else {
            myMeetAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 服务完成事件
     * @param view
     * @param position
     */
    @Override
    public void onOrderSuccess(View view, int position) {
        // Unlike onApprove, this first tells the server that the service is complete.
        loadOrderSuccess(position);
    }

    private void loadOrderSuccess(final int position) {
        // The dialog is closed at the start of onResponse, before parsing, so a reply that is not
        // valid JSON still closes it.
        LoadDialog.show(MyMeetActivity.this);
        // Sends appostate "3" for the row at position; the same "3" is written locally only after
        // the server answers code "1".
        OkHttpUtils.post().url("https://www.lawapp.example/newCustApp/amendAppoints.htmls")
                .addParams("appoId",mettList.get(position).getAppoId())
                .addParams("appoNum",mettList.get(position).getAppoNum())
                .addParams("appostate","3")
                .addParams("custId", (String) GetUserInfo.getData(MyMeetActivity.this, "id", ""))
                .addParams("epuipType",mettList.get(position).getEpuipTypeId())
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LoadDialog.dismiss(MyMeetActivity.this);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.optString("code"))){
                                // Local state follows the server, and then the evaluation screen
                                // opens with the same extras that onApprove sends.
                                mettList.get(position).setAppostate("3");
                                if (myMeetAdapter != null) {
                                    myMeetAdapter.notifyDataSetChanged();
                                }
                                Intent approveIntent = new Intent(MyMeetActivity.this,ServiceEvaluationActivity.class);
                                approveIntent.putExtra("type","1");
                                approveIntent.putExtra("position",position);
                                approveIntent.putExtra("amount",mettList.get(position).getAmount());
                                approveIntent.putExtra("orderNo",mettList.get(position).getAppoNum());
                                approveIntent.putExtra("lawyerId",mettList.get(position).getLawyerId());
                                AnimationUtil.startActivity(MyMeetActivity.this,approveIntent);
                            }else {
                                Toast.makeText(MyMeetActivity.this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed is only logged: no toast is shown and
                            // no row changes.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 查看评价回调事件
     * @param view
     * @param position
     */
    @Override
    public void onApprove(View view, int position) {
        // Opens the evaluation screen at once, with no server call, passing type "1", the
        // position, and the row's amount, number and lawyer id.
        Intent approveIntent = new Intent(MyMeetActivity.this,ServiceEvaluationActivity.class);
        approveIntent.putExtra("type","1");
        approveIntent.putExtra("position",position);
        approveIntent.putExtra("amount",mettList.get(position).getAmount());
        approveIntent.putExtra("orderNo",mettList.get(position).getAppoNum());
        approveIntent.putExtra("lawyerId",mettList.get(position).getLawyerId());
        AnimationUtil.startActivity(MyMeetActivity.this,approveIntent);
    }
}
