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

import com.google.gson.Gson;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseActivity;
import com.elsanex.user.elvfu.useractivity.zhifu.ServiceEvaluationActivity;
import com.elsanex.user.elvfu.useradapter.MyVideoAdapter;
import com.elsanex.user.elvfu.userbean.MyVideoBean;
import com.elsanex.user.elvfu.userbean.MyVideoStatusEvent;
import com.elsanex.user.elvfu.utils.AnimationUtil;
import com.elsanex.user.elvfu.utils.GetUserInfo;
import com.elsanex.user.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的视频咨询列表界面
 */

public class VideosActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        MyVideoAdapter.OnApproveClickListener {
    private ImageView topIv;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView videoRecyclerView;
    private LinearLayoutManager manager;
    private TextView noDataTv;
    // 第一个可见条目达到此位置时显示置顶按钮
    private int showSize = 5;
    // 当前页码, 从1开始
    private int num = 1;
    // 0 刷新, 1 加载下一页
    private int state = 0;
    private MyVideoAdapter myVideoAdapter;
    private MyVideoBean myVideoBean;
    private Gson gson = new Gson();
    private List<MyVideoBean.Minutes> minutesList = new ArrayList<>();

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_videos);
        initTitle(R.drawable.ic_jt_left_white, "我的视频咨询");
    }

    @Override
    protected void initView() {
        noDataTv = (TextView) findViewById(R.id.noDataTv);
        topIv = (ImageView) findViewById(R.id.topIv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        videoRecyclerView = (RecyclerView) findViewById(R.id.videoRecyclerView);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(this);
        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoRecyclerView.scrollToPosition(0);
                videoRecyclerView.smoothScrollToPosition(0);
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
     * 加载视频咨询列表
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
                .url("https://www.lawservice.example/custApp/findVideos.htmls")
                .addParams("pageNum", String.valueOf(num))
                .addParams("custId", (String) GetUserInfo.getData(VideosActivity.this, "id", ""))
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("videos", response + "num" + num);
                        refreshLayout.setRefreshing(false);
                        if (num == 1) {
                            minutesList.clear();
                        }
                        myVideoBean = gson.fromJson(response, MyVideoBean.class);
                        if ("1".equals(myVideoBean.getCode())) {
                            minutesList.addAll(myVideoBean.getMinutes());
                            if (minutesList.size() > 0) {
                                if (myVideoAdapter == null) {
                                    setAdapter(minutesList);
                                } else {
                                    myVideoAdapter.notifyDataSetChanged();
                                }
                                videoRecyclerView.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.INVISIBLE);
                            } else {
                                videoRecyclerView.setVisibility(View.INVISIBLE);
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                        } else if ("2".equals(myVideoBean.getCode())) {
                            if (minutesList.size() > 0) {
                                videoRecyclerView.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.INVISIBLE);
                            } else {
                                videoRecyclerView.setVisibility(View.INVISIBLE);
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                            // 没有更多数据, 页码退回
                            num--;
                        } else if ("0".equals(myVideoBean.getCode())) {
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

    //    设置视频咨询列表的适配器
    private void setAdapter(final List<MyVideoBean.Minutes> list) {
        manager = new LinearLayoutManager(this);
        videoRecyclerView.setLayoutManager(manager);
        myVideoAdapter = new MyVideoAdapter(list);
        videoRecyclerView.setAdapter(myVideoAdapter);
        myVideoAdapter.setOnApproveClickListener(this);
        myVideoAdapter.setOnItemClickListener(new MyVideoAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0) {
                    return;
                }
                MyVideoBean.Minutes minutes = list.get(position);
                Intent intent = new Intent(VideosActivity.this, UserVideoDeatilActivity.class);
                intent.putExtra("position", position);//模块位置
                intent.putExtra("appState", minutes.getAppeState());//申诉状态
                intent.putExtra("amount", minutes.getAmount());
                intent.putExtra("orderNo", minutes.getOrderNo());
                intent.putExtra("lawyerId", minutes.getLawyerId());
                intent.putExtra("assessId", minutes.getAssessId());//评价状态
                intent.putExtra("isShowSs", minutes.getIsShowSs());//是否可申诉
                intent.putExtra("time", minutes.getTimeLength());//通话时长
                intent.putExtra("name", minutes.getLawyerName());//律师名称
                intent.putExtra("date", minutes.getInsertDate());
                intent.putExtra("location", minutes.getAddress());//律师地址
                intent.putExtra("orderNum", minutes.getOrderNo());//订单编号
                intent.putExtra("videoType", minutes.getVideoType());//订单类型
                intent.putExtra("headUrl", minutes.getLawyerUrl());
                AnimationUtil.startActivity(VideosActivity.this, intent);
            }
        });
        videoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 评价或申诉后更新对应条目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMyVideoStatusNotify(MyVideoStatusEvent event) {
        if (event.getPosition() < 0 || event.getPosition() >= minutesList.size()) {
            return;
        }
        MyVideoBean.Minutes minutes = minutesList.get(event.getPosition());
        if ("1".equals(event.getType())) {
            // 评价完成: "1" 隐藏评价按钮
            minutes.setAssessId(event.getStatus());
        } else if ("2".equals(event.getType())) {
            // 申诉已提交(status "0"): 显示视频申诉中, 不能再次申诉
            if ("0".equals(event.getStatus())) {
                minutes.setAppeState("1");
                minutes.setIsShowSs("0");
            }
        }
        if (myVideoAdapter == null) {
            setAdapter(minutesList);
        } else {
            myVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 评价按钮点击事件
     */
    @Override
    public void onApprove(View view, int position) {
        Intent approveIntent = new Intent(VideosActivity.this, ServiceEvaluationActivity.class);
        approveIntent.putExtra("type", "2");
        approveIntent.putExtra("position", position);
        approveIntent.putExtra("amount", minutesList.get(position).getAmount());
        approveIntent.putExtra("orderNo", minutesList.get(position).getOrderNo());
        approveIntent.putExtra("lawyerId", minutesList.get(position).getLawyerId());
        AnimationUtil.startActivity(VideosActivity.this, approveIntent);
    }
}
