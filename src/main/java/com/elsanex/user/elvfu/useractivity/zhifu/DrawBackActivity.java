/*
 * Submits a refund appeal for an order passed in by intent extras: orderNo, amount, type and
 * position. A full-screen popup, whose layout depends on type, lists the reasons to choose from.
 * Picking a row copies its text into appeReason and the reason label. Submitting requires
 * non-empty remarks, then POSTs the appeal. On a success code it posts an EventBus status event
 * for the caller's item at "position" and closes. initPopWindow must run inside initView before
 * the reason views are read, and it also sets newType, which updateData sends.
 */
package com.elsanex.user.elvfu.useractivity.zhifu;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsanex.elvfu.uikit.common.util.string.StringUtil;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseActivity;
import com.elsanex.user.elvfu.userbean.MyMeetStatusEvent;
import com.elsanex.user.elvfu.userbean.MyVideoStatusEvent;
import com.elsanex.user.elvfu.utils.GetUserInfo;
import com.elsanex.user.elvfu.utils.httputils.UserCallback;
import com.elsanex.user.elvfu.view.LoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//申请退款
public class DrawBackActivity extends BaseActivity {

    private EditText et_content;
    private RelativeLayout reason_layout;
    /**
     * tv_reason is bound to the view with id tv_password_status. The tv_pop* views belong to the
     * popup layout, not to the activity layout.
     */
    private TextView tvDrawBackMoney, tv_poptime, tv_popdistance, tv_outplace, tv_poppay, tv_popqita, tv_finish, tv_tran, tv_reason;
    private PopupWindow popupWindow;
    /**
     * These are the popup's rows. Each row's id has its own case in onClick.
     */
    private LinearLayout ll_poptime, ll_popdistance, ll_outplace, ll_poppay, ll_popqita, ll_quxiao;
    /**
     * newType is what gets sent as "type". initPopWindow derives it from the incoming type: "1"
     * and "2" give "1", and "3" gives "0".
     */
    private String orderNo, amount, appeReason, type, newType;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_draw_back);
        initTitle(R.drawable.ic_jt_left_white, "申请退款");
        // The extras are read once, before the views are built. initPopWindow inflates a layout
        // only when type is "1", "2" or "3".
        orderNo = getIntent().getStringExtra("orderNo");
        amount = getIntent().getStringExtra("amount");
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {
        et_content = findViewById(R.id.et_content);
        tv_finish = findViewById(R.id.tv_finish);
        reason_layout = findViewById(R.id.reason_layout);
        tv_finish = findViewById(R.id.tv_finish);
        tv_reason = findViewById(R.id.tv_password_status);
        tvDrawBackMoney = findViewById(R.id.tvDrawBackMoney);
        // This must run before tv_poptime is read, because initPopWindow is what assigns that
        // view.
        initPopWindow();
        // The first reason row's text becomes the default, so a submit without opening the popup
        // still sends a reason.
        tv_reason.setText(tv_poptime.getText().toString());
        appeReason = tv_poptime.getText().toString();
        tvDrawBackMoney.setText("退款金额：￥" + amount);
    }

    @Override
    protected void bindListener() {
        tv_finish.setOnClickListener(this);
        reason_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initNav() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reason_layout:
                // Tapping the reason row toggles the popup, centred over the screen.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.tv_finish:
                // Only the remarks are checked, since appeReason always holds at least the default
                // reason.
                if (StringUtil.isEmpty(et_content.getText().toString().trim())) {
                    Toast.makeText(DrawBackActivity.this, "请输入退款说明", Toast.LENGTH_SHORT).show();
                } else {
                    // newType is not passed in; updateData reads it from the field.
                    updateData(amount, appeReason, orderNo);
                }
                break;
            // Each reason row does the same thing: it copies its label text into appeReason and
            // the visible label, then closes the popup.
            case R.id.ll_poptime:
                appeReason = tv_poptime.getText().toString();
                tv_reason.setText(appeReason);
                popupWindow.dismiss();
                break;
            case R.id.ll_popdistance:
                appeReason = tv_popdistance.getText().toString();
                tv_reason.setText(appeReason);
                popupWindow.dismiss();
                break;
            case R.id.ll_outplace:
                appeReason = tv_outplace.getText().toString();
                tv_reason.setText(appeReason);
                popupWindow.dismiss();
                break;
            case R.id.ll_poppay:
                appeReason = tv_poppay.getText().toString();
                tv_reason.setText(appeReason);
                popupWindow.dismiss();
                break;
            case R.id.ll_popqita:
                appeReason = tv_popqita.getText().toString();
                tv_reason.setText(appeReason);
                popupWindow.dismiss();
                break;
            // Cancel closes the popup and keeps the reason chosen before.
            case R.id.ll_quxiao:
                popupWindow.dismiss();
                break;
        }
    }

    private void updateData(String amount, String appeReason, String orderNo) {
        // The dialog stays up until onResponse dismisses it.
        LoadDialog.show(this, "正在提交...");
        OkHttpUtils
                .post()
                .url("https://www.lawservice.example/appealCon/addAppeal.htmls")
                .addParams("appeUserId", (String) GetUserInfo.getData(this, "id", ""))
                .addParams("orderNo", orderNo)
                .addParams("appeReason", appeReason)
                .addParams("refundAmount", amount)
                .addParams("type", newType)
                .addParams("remarks", et_content.getText().toString().trim())
                .build()
                .execute(new UserCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        LoadDialog.dismiss(DrawBackActivity.this);
                        try {
                            JSONObject j = new JSONObject(response);
                            if ("1".equals(j.optString("code"))) {
                                // The original type is read again from the intent. "2" sends a
                                // video status event; "1" and "3" send a meeting status event.
                                // Both use the caller's position, which defaults to 0.
                                if ("2".equals(getIntent().getStringExtra("type"))) {
                                    EventBus.getDefault().post(new MyVideoStatusEvent(getIntent().getIntExtra("position", 0), "2", "0"));
                                } else {
                                    EventBus.getDefault().post(new MyMeetStatusEvent(getIntent().getIntExtra("position", 0), "2", "4"));
                                }
                                Toast.makeText(DrawBackActivity.this, "申请已提交", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(DrawBackActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON counts as a failure: the screen stays open with the
                            // same toast.
                            e.printStackTrace();
                            Toast.makeText(DrawBackActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    //创建popupWindow
    public void initPopWindow() {
        // All three layouts must contain every id looked up below, because the lookups are shared.
        View contentView = null;
        if ("1".equals(type)) {
            newType = "1";
            contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_drawback_yy, null);
        } else if ("2".equals(type)) {
            newType = "1";
            contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_drawback, null);
        } else if ("3".equals(type)) {
            newType = "0";
            contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_drawback_yy_cancle, null);
        }
        tv_tran = contentView.findViewById(R.id.tv_tran);
        ll_poptime = contentView.findViewById(R.id.ll_poptime);
        ll_popdistance = contentView.findViewById(R.id.ll_popdistance);
        ll_outplace = contentView.findViewById(R.id.ll_outplace);
        ll_poppay = contentView.findViewById(R.id.ll_poppay);
        ll_popqita = contentView.findViewById(R.id.ll_popqita);
        ll_quxiao = contentView.findViewById(R.id.ll_quxiao);
        tv_poptime = contentView.findViewById(R.id.tv_poptime);
        tv_popdistance = contentView.findViewById(R.id.tv_popdistance);
        tv_popqita = contentView.findViewById(R.id.tv_popqita);
        tv_outplace = contentView.findViewById(R.id.tv_outplace);
        tv_poppay = contentView.findViewById(R.id.tv_poppay);
        tv_tran.setOnClickListener(this);
        ll_poptime.setOnClickListener(this);
        ll_popdistance.setOnClickListener(this);
        ll_outplace.setOnClickListener(this);
        ll_poppay.setOnClickListener(this);
        ll_popqita.setOnClickListener(this);
        ll_quxiao.setOnClickListener(this);
        //设置PopupWindow的View
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        //点击外部关闭popwindow
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        // A background drawable is what lets outside touches and the back key dismiss a
        // PopupWindow on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }
}
