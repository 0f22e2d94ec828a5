/*
 * Shows one video consultation entirely from intent extras, with no network request. initView
 * reads the price, the rate and appeal flags and the appeal state, and initData fills the name,
 * date, location, order fields, duration, head image and status icon. The two buttons open the
 * evaluation or refund screen with type "2", passing the saved amount, order number and lawyer id.
 * While the screen is open, MyVideoStatusEvent posts received through EventBus can hide those
 * buttons or change the status text.
 */
package com.elsanex.user.elvfu.useractivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseActivity;
import com.elsanex.user.elvfu.useractivity.zhifu.DrawBackActivity;
import com.elsanex.user.elvfu.useractivity.zhifu.ServiceEvaluationActivity;
import com.elsanex.user.elvfu.userbean.MyVideoStatusEvent;
import com.elsanex.user.elvfu.utils.AnimationUtil;
import com.elsanex.user.elvfu.utils.TimeUtils;
import com.elsanex.user.elvfu.utils.glideimgload.GlideImgManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserVideoDeatilActivity extends BaseActivity {

    private TextView tvName;
    private TextView tvDate;
    private TextView tvLocation;
    private TextView tvOrderNum;
    private TextView tvOrderType;
    private TextView tvOrderTime;
    private ImageView ivPic;
    private ImageView ivStaus;
    private TextView tvStaus;
    private TextView tv_approve;
    private TextView tv_appeal;
    private TextView tv_money;
    private int position;
    /**
     * Kept only to forward to the evaluation and refund screens.
     */
    private String amount, orderNo;
    private String lawyerId;
    /**
     * Values "1" to "4" select a status text and colour; any other value leaves the layout text.
     */
    private String appState;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_user_video_detail);
        initTitle(R.drawable.ic_jt_left_white, "视频咨询详情");
    }

    @Override
    protected void initView() {
        appState = getIntent().getStringExtra("appState");
        tv_money = findViewById(R.id.tv_money);
        tv_approve = findViewById(R.id.tv_approve);
        tv_appeal = findViewById(R.id.tv_appeal);
        tvName = findViewById(R.id.tvName);
        tvDate = findViewById(R.id.tvDate);
        tvLocation = findViewById(R.id.tvLocation);
        tvOrderNum = findViewById(R.id.tvOrderNum);
        tvOrderType = findViewById(R.id.tvOrderType);
        tvOrderTime = findViewById(R.id.tvOrderTime);
        tvStaus = findViewById(R.id.tvStaus);
        ivPic = findViewById(R.id.ivPic);
        ivStaus = findViewById(R.id.ivStaus);
        position = getIntent().getIntExtra("position", 0);
        amount = getIntent().getStringExtra("amount");
        orderNo = getIntent().getStringExtra("orderNo");
        lawyerId = getIntent().getStringExtra("lawyerId");
        // An empty amount shows nothing instead of a bare "￥".
        if ("".equals(amount)) {
            tv_money.setText("");
        } else {
            tv_money.setText("￥" + amount);
        }
        // "1" hides the rate button and "0" shows it; isShowSs below works the opposite way round
        // ("1" shows). Any other value keeps the layout visibility.
        if ("1".equals(getIntent().getStringExtra("assessId"))) {
            tv_approve.setVisibility(View.GONE);
        } else if ("0".equals(getIntent().getStringExtra("assessId"))) {
            tv_approve.setVisibility(View.VISIBLE);
        }
        if ("1".equals(getIntent().getStringExtra("isShowSs"))) {
            tv_appeal.setVisibility(View.VISIBLE);
        } else if ("0".equals(getIntent().getStringExtra("isShowSs"))) {
            tv_appeal.setVisibility(View.GONE);
        }
        if ("1".equals(appState)) {
            tvStaus.setText("视频申诉中");
            tvStaus.setTextColor(getResources().getColor(R.color.home_red));
        } else if ("2".equals(appState)) {
            tvStaus.setText("申诉处理中");
            tvStaus.setTextColor(getResources().getColor(R.color.home_red));
        } else if ("3".equals(appState)) {
            tvStaus.setText("申诉已结束");
            tvStaus.setTextColor(getResources().getColor(R.color.home_color));
        } else if ("4".equals(appState)) {
            tvStaus.setText("视频已完成");
            tvStaus.setTextColor(getResources().getColor(R.color.home_color));
        }
    }

    @Override
    protected void bindListener() {
        tv_appeal.setOnClickListener(this);
        tv_approve.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The raw "time" extra goes through TimeUtils.getMiaoTime, and the returned string is
        // parsed as an integer below. The unconverted value is what the duration row displays.
        String successTime = TimeUtils.getMiaoTime(getIntent().getStringExtra("time"));
        tvName.setText(getIntent().getStringExtra("name") + "律师");
        tvDate.setText(getIntent().getStringExtra("date"));
        tvLocation.setText(getIntent().getStringExtra("location"));
        tvOrderNum.setText("订单编号:" + getIntent().getStringExtra("orderNum"));
        tvOrderType.setText("订单类型:" + getIntent().getStringExtra("videoType"));
        tvOrderTime.setText("通话时长:" + getIntent().getStringExtra("time"));
        GlideImgManager.loadRoundCornerImage(UserVideoDeatilActivity.this, getIntent().getStringExtra("headUrl"), ivPic);
        // A positive value shows ic_user_end and zero shows ic_user_no; a negative value leaves
        // the icon unchanged.
        if (Integer.parseInt(successTime) > 0) {
            ivStaus.setImageResource(R.drawable.ic_user_end);
        } else if (Integer.parseInt(successTime) == 0) {
            ivStaus.setImageResource(R.drawable.ic_user_no);
        }

    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Type "2" marks the request as coming from the video screen, whereas the meeting
            // screen sends "1".
            case R.id.tv_approve:
                //服务评价
                Intent intent = new Intent(this, ServiceEvaluationActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("position", position);
                intent.putExtra("amount", amount);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("lawyerId", lawyerId);
                AnimationUtil.startActivity(this, intent);
                break;
            case R.id.tv_appeal:
                //申诉退款
                Intent intent1 = new Intent(this, DrawBackActivity.class);
                intent1.putExtra("type", "2");
                intent1.putExtra("position", position);
                intent1.putExtra("orderNo", orderNo);
                intent1.putExtra("amount", amount);
                AnimationUtil.startActivity(this, intent1);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's lifetime and unregistered in onDestroy, so status events
        // are received only while the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Type "1" with status "1" hides the rate button, and type "2" with
     * status "0" sets "申诉中" and hides both buttons. Unlike the meeting screen, the appeal status
     * here is "0" rather than "4", and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMyVideoStatusNotify(MyVideoStatusEvent event) {
        if ("1".equals(event.getType())) {
            if ("1".equals(event.getStatus())) {
                tv_approve.setVisibility(View.GONE);
            }
        } else if ("2".equals(event.getType())) {
            if ("0".equals(event.getStatus())) {
                tvStaus.setText("申诉中");
                tv_approve.setVisibility(View.GONE);
                tv_appeal.setVisibility(View.GONE);
            }
        }
    }
}
