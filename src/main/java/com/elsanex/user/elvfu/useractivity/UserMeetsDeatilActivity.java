/*
 * Shows the details of one lawyer-meeting appointment and lets the user confirm it is complete,
 * rate the service, appeal for a refund or cancel. The appointment id comes either from the "id"
 * key of a JSON "result" extra when type is "two", or from a plain "appoId" extra. initData passes
 * that id to loadData, which fetches the record into meetDetailBean and calls setPushData to fill
 * the views and choose which buttons show. The click handlers and updateData all read
 * meetDetailBean, so they depend on a successful load having happened first. MyMeetStatusEvent
 * posts can hide buttons or change the state text while the screen is open, which is why onCreate
 * registers with EventBus and onDestroy unregisters.
 */
package com.elsanex.user.elvfu.useractivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseActivity;
import com.elsanex.user.elvfu.useractivity.zhifu.DrawBackActivity;
import com.elsanex.user.elvfu.useractivity.zhifu.ServiceEvaluationActivity;
import com.elsanex.user.elvfu.userbean.MeetDetailBean;
import com.elsanex.user.elvfu.userbean.MyMeetCountEvent;
import com.elsanex.user.elvfu.userbean.MyMeetStatusEvent;
import com.elsanex.user.elvfu.userbean.ReadCountEvent;
import com.elsanex.user.elvfu.utils.AnimationUtil;
import com.elsanex.user.elvfu.utils.GetUserInfo;
import com.elsanex.user.elvfu.utils.glideimgload.GlideImgManager;
import com.elsanex.user.elvfu.utils.httputils.UserCallback;
import com.elsanex.user.elvfu.view.LoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMeetsDeatilActivity extends BaseActivity {

    private TextView tvName;
    private TextView dateTv;
    private TextView tvLocation;
    private TextView tvOrderNum;
    private TextView tvOrderType;
    private TextView tvOrderTime;
    private TextView tvPhone;
    private TextView tvDesc;
    private TextView tvShowView;
    private TextView tvReason;
    private ImageView picIv;
    private ImageView ivStaus;
    private TextView tv_appeal;
    private TextView tv_success;
    private TextView tv_approve;
    private TextView tv_money;
    private TextView tv_state;
    private TextView tv_cancle;
    private TextView tvDrawBackResult;
    /**
     * "two" means the id arrives inside a JSON "result" extra; that value also skips the
     * meet-count decrement in loadData.
     */
    private String type = "";
    /**
     * Appointment id, sent to both the detail query and the completion update.
     */
    private String appoId = "";
    /**
     * Position from the caller, forwarded to the evaluation and refund screens and in
     * MyMeetCountEvent.
     */
    private int position;
    /**
     * Null until the first successful detail response and replaced on each load.
     */
    private MeetDetailBean meetDetailBean;
    /**
     * Taken from the intent (default 0) and posted back unchanged in MyMeetCountEvent.
     */
    private int meetCount;
    private JSONObject resultJson;
    private Gson gson = new Gson();

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_user_meets_detail);
        initTitle(R.drawable.ic_jt_left_white, "预约会见详情");
    }

    @Override
    protected void initView() {
        // May be null if the extra is absent; every check is written as "two".equals(type), so
        // null falls to the appoId branch.
        type = getIntent().getStringExtra("type");
        position = getIntent().getIntExtra("position", 0);
        meetCount = getIntent().getIntExtra("meetCount", 0);
        tvName = findViewById(R.id.tvName);
        dateTv = findViewById(R.id.dateTv);
        tvLocation = findViewById(R.id.tvLocation);
        tvOrderNum = findViewById(R.id.tvOrderNum);
        tvOrderType = findViewById(R.id.tvOrderType);
        tvOrderTime = findViewById(R.id.tvOrderTime);
        tvPhone = findViewById(R.id.tvPhone);
        tvDesc = findViewById(R.id.tvDesc);
        tvShowView = findViewById(R.id.tvShowView);
        tvReason = findViewById(R.id.tvReason);
        tv_cancle = findViewById(R.id.tv_cancle);
        picIv = findViewById(R.id.picIv);
        ivStaus = findViewById(R.id.ivStaus);
        tv_appeal = findViewById(R.id.tv_appeal);
        tv_success = findViewById(R.id.tv_success);
        tv_approve = findViewById(R.id.tv_approve);
        tv_money = findViewById(R.id.tv_money);
        tv_state = findViewById(R.id.tv_state);
        tvDrawBackResult = findViewById(R.id.tvDrawBackResult);
    }

    @Override
    protected void bindListener() {
        tv_appeal.setOnClickListener(this);
        tv_approve.setOnClickListener(this);
        tv_success.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // optString returns "" when "id" is missing, so loadData then runs with an empty id; if
        // the JSON cannot be parsed, nothing is loaded and the views keep their layout defaults.
        if ("two".equals(type)) {
            try {
                resultJson = new JSONObject(getIntent().getStringExtra("result"));
                appoId = resultJson.optString("id");
                loadData(appoId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            appoId = getIntent().getStringExtra("appoId");
            loadData(appoId);
        }
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_success:
                //确认完成
                updateData();
                break;
            case R.id.tv_approve:
                //服务评价
                Intent intent = new Intent(this, ServiceEvaluationActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("position", position);
                intent.putExtra("amount", meetDetailBean.getAmount());
                intent.putExtra("orderNo", meetDetailBean.getAppoNum());
                intent.putExtra("lawyerId", meetDetailBean.getLawyerId());
                AnimationUtil.startActivity(this, intent);
                break;
            case R.id.tv_appeal:
                //申诉退款
                Intent intent2 = new Intent(this, DrawBackActivity.class);
                intent2.putExtra("type", "1");
                intent2.putExtra("position", position);
                intent2.putExtra("orderNo", meetDetailBean.getAppoNum());
                intent2.putExtra("amount", meetDetailBean.getAmount());
                AnimationUtil.startActivity(this, intent2);
                break;
            case R.id.tv_cancle:
                //取消预约
                Intent intent3 = new Intent(this, DrawBackActivity.class);
                intent3.putExtra("type", "3");
                intent3.putExtra("position", position);
                intent3.putExtra("orderNo", meetDetailBean.getAppoNum());
                intent3.putExtra("amount", meetDetailBean.getAmount());
                AnimationUtil.startActivity(this, intent3);
                break;
        }
    }

    /**
     * Posts appostate "3" with the appointment id and number, the customer id from stored user
     * info and the equipment type id. On code "1" the views are changed locally rather than
     * reloaded, and the evaluation screen is opened at once; any other code shows a retry toast.
     */
    private void updateData() {
        LoadDialog.show(this);
        OkHttpUtils
                .post()
                .url("https://www.app-service.example/newCustApp/amendAppoints.htmls")
                .addParams("appoId", appoId)
                .addParams("appoNum", meetDetailBean.getAppoNum())
                .addParams("appostate", "3")
                .addParams("custId", (String) GetUserInfo.getData(this, "id", ""))
                .addParams("epuipType", meetDetailBean.getEpuipTypeId())
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LoadDialog.dismiss(UserMeetsDeatilActivity.this);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Mirrors case "3" of setPushData so the screen matches the new state
                            // without another request, and also hides the appeal button.
                            if ("1".equals(jsonObject.optString("code"))) {
                                tv_state.setText("预约已完成");
                                tv_state.setTextColor(getResources().getColor(R.color.home_color));
                                tv_success.setVisibility(View.GONE);
                                // assessState "0" (not yet rated) shows the rating button, "1"
                                // hides it, and any other value leaves it as it was.
                                if ("0".equals(meetDetailBean.getAssessState())) {
                                    tv_approve.setVisibility(View.VISIBLE);
                                } else if ("1".equals(meetDetailBean.getAssessState())) {
                                    tv_approve.setVisibility(View.GONE);
                                }
                                tv_appeal.setVisibility(View.GONE);
                                // Opens the evaluation screen with the same extras the tv_approve
                                // click sends.
                                Intent intent1 = new Intent(UserMeetsDeatilActivity.this, ServiceEvaluationActivity.class);
                                intent1.putExtra("type", "1");
                                intent1.putExtra("position", position);
                                intent1.putExtra("amount", meetDetailBean.getAmount());
                                intent1.putExtra("orderNo", meetDetailBean.getAppoNum());
                                intent1.putExtra("lawyerId", meetDetailBean.getLawyerId());
                                AnimationUtil.startActivity(UserMeetsDeatilActivity.this, intent1);
                            } else {
                                Toast.makeText(UserMeetsDeatilActivity.this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Posts the id with isCust "1" and maps the whole response onto MeetDetailBean with Gson. A
     * code of "1" renders the record; any other code shows a retry toast and leaves the views
     * unchanged.
     */
    public void loadData(String appoId) {
        OkHttpUtils
                .post()
                .url("https://www.app-service.example/aioAppoint/findAppointsById.htmls")
                .addParams("appoId", appoId)
                .addParams("isCust", "1")
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("appdebug", response);
                        meetDetailBean = gson.fromJson(response, MeetDetailBean.class);
                        if ("1".equals(meetDetailBean.getCode())) {
                            // Unless opened with type "two", the stored "meetCount" drops by one
                            // on each successful load (a stored 3 becomes 2). The IM SDK's total
                            // unread count and the caller's meetCount and position are then posted
                            // to subscribers.
                            if (!"two".equals(type)) {
                                int count = (int) GetUserInfo.getData(UserMeetsDeatilActivity.this, "meetCount", 0);
                                GetUserInfo.putData(UserMeetsDeatilActivity.this, "meetCount", count - 1);
                                EventBus.getDefault().post(new ReadCountEvent("", NIMClient.getService(MsgService.class).getTotalUnreadCount()));
                                EventBus.getDefault().post(new MyMeetCountEvent(meetCount, position));
                            }
                            setPushData();
                        } else {
                            showToast("请求失败，请重试");
                        }

                    }
                });
    }

    private void setPushData() {
        // An empty amount shows nothing rather than a lone "￥".
        if ("".equals(meetDetailBean.getAmount())) {
            tv_money.setText("");
        } else {
            tv_money.setText("￥" + meetDetailBean.getAmount());
        }
        tvName.setText(meetDetailBean.getLawyerName() + "律师");
        dateTv.setText(meetDetailBean.getCreateDate());
        // The lawyer's province, city and district are joined with no separator.
        tvLocation.setText(meetDetailBean.getLawyerProvinceDic() + meetDetailBean.getLawyerCityDic() + meetDetailBean.getLawyerDistrictDic());
        tvOrderNum.setText("订单编号:" + meetDetailBean.getAppoNum());
        tvOrderType.setText("订单类型:" + meetDetailBean.getOrderType());
        // The appointment time is followed by "日内", so a value of 3 reads "会见时间:3日内".
        tvOrderTime.setText("会见时间:" + meetDetailBean.getAppoTime() + "日内");
        tvPhone.setText("联系电话:" + meetDetailBean.getAppoMobile());
        tvDesc.setText("案件描述:" + meetDetailBean.getCaseContent());
        // State "2" is the declined case, so the refusal reason row and tvShowView are shown only
        // then.
        if ("2".equals(meetDetailBean.getAppostate())) {
            tvShowView.setVisibility(View.VISIBLE);
            tvReason.setVisibility(View.VISIBLE);
            tvReason.setText("拒绝原因:" + meetDetailBean.getRefuseReason());
        } else {
            tvShowView.setVisibility(View.GONE);
            tvReason.setVisibility(View.GONE);
        }
        // tvShowView is shared with the refusal block above. The else hides it only when the state
        // is not "2"; otherwise this block would undo what the previous one showed.
        if ("6".equals(meetDetailBean.getAppostate())) {
            tvShowView.setVisibility(View.VISIBLE);
            tvDrawBackResult.setVisibility(View.VISIBLE);
            tvDrawBackResult.setText("申诉结果：" + meetDetailBean.getProcesResult());
        } else {
            // tvShowView stays visible while the refusal reason is shown
            if (!"2".equals(meetDetailBean.getAppostate())) {
                tvShowView.setVisibility(View.GONE);
            }
            tvDrawBackResult.setVisibility(View.GONE);
        }
        GlideImgManager.loadRoundCornerImage(this, meetDetailBean.getLawyerUrl(), picIv);
        // For appeShow and cancelShow, "1" shows the button, "0" hides it, and any other value
        // keeps the current visibility.
        if ("0".equals(meetDetailBean.getAppeShow())) {
            tv_appeal.setVisibility(View.GONE);
        } else if ("1".equals(meetDetailBean.getAppeShow())) {
            tv_appeal.setVisibility(View.VISIBLE);
        }
        if ("0".equals(meetDetailBean.getCancelShow())) {
            tv_cancle.setVisibility(View.GONE);
        } else if ("1".equals(meetDetailBean.getCancelShow())) {
            tv_cancle.setVisibility(View.VISIBLE);
        }
        // Sets the state text, its colour, and the complete and rate buttons from appostate. Only
        // "7" shows the complete button and only "3" can show the rate button; a value outside "0"
        // to "8" leaves the layout defaults.
        switch (meetDetailBean.getAppostate()) {
            case "0":
                //已邀请律师
                tv_state.setTextColor(getResources().getColor(R.color.home_color));
                tv_state.setText("已邀请律师");
                tv_success.setVisibility(View.GONE);
                tv_approve.setVisibility(View.GONE);
                break;
            case "1":
                //律师已接受
                tv_state.setTextColor(getResources().getColor(R.color.home_color));
                tv_state.setText("律师已接受");
                tv_success.setVisibility(View.GONE);
                tv_approve.setVisibility(View.GONE);
                break;
            case "2":
                //律师未接受
                tv_state.setTextColor(getResources().getColor(R.color.home_red));
                tv_state.setText("律师未接受");
                tv_success.setVisibility(View.GONE);
                tv_approve.setVisibility(View.GONE);
                break;
            case "3":
                //预约已完成
                tv_state.setTextColor(getResources().getColor(R.color.home_color));
                tv_state.setText("预约已完成");
                tv_success.setVisibility(View.GONE);
                // Same assessState rule as in updateData.
                if ("0".equals(meetDetailBean.getAssessState())) {
                    tv_approve.setVisibility(View.VISIBLE);
                } else if ("1".equals(meetDetailBean.getAssessState())) {
                    tv_approve.setVisibility(View.GONE);
                }
                break;
            case "4":
                //退款申诉中
                tv_state.setTextColor(getResources().getColor(R.color.home_red));
                tv_state.setText("退款申诉中");
                tv_success.setVisibility(View.GONE);
                tv_approve.setVisibility(View.GONE);
                break;
            case "5":
                //退款处理中
                tv_state.setTextColor(getResources().getColor(R.color.home_red));
                tv_state.setText("退款处理中");
                tv_success.setVisibility(View.GONE);
                tv_approve.setVisibility(View.GONE);
                break;
            case "6":
                //退款已结束
                tv_state.setTextColor(getResources().getColor(R.color.home_color));
                tv_state.setText("退款已结束");
                tv_success.setVisibility(View.GONE);
                tv_approve.setVisibility(View.GONE);
                break;
            case "7":
                //律师已确认
                tv_state.setTextColor(getResources().getColor(R.color.home_color));
                tv_state.setText("律师已确认");
                tv_success.setVisibility(View.VISIBLE);
                tv_approve.setVisibility(View.GONE);
                break;
            case "8":
                //预约已失效
                tv_state.setTextColor(getResources().getColor(R.color.order_cancle));
                tv_state.setText("预约已失效");
                tv_success.setVisibility(View.GONE);
                tv_approve.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life so MyMeetStatusEvent reaches it; onDestroy
        // unregisters so the bus stops delivering to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread so the views can be changed directly. Type "1" with status "1"
     * hides the rate button, and type "2" with status "4" switches to "退款申诉中" and hides all four
     * action buttons. The text colour is left unchanged, and other combinations are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMyMeetStatusNotify(MyMeetStatusEvent event) {
        if ("1".equals(event.getType())) {
            if ("1".equals(event.getStatus())) {
                tv_approve.setVisibility(View.GONE);
            }
        } else if ("2".equals(event.getType())) {
            if ("4".equals(event.getStatus())) {
                tv_state.setText("退款申诉中");
                tv_success.setVisibility(View.GONE);
                tv_approve.setVisibility(View.GONE);
                tv_appeal.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
            }
        }
    }
}
