/*
 * Opens after an order ends without a lawyer responding. It immediately POSTs an appeal with a
 * fixed reason and remarks for the order number saved in user info, not one passed in the intent.
 * The description text starts with the promise of a refund. Any non-success code, unparseable
 * reply or request error replaces it with a failure message. The single button just closes the
 * screen.
 */
package com.elsanex.user.elvfu.useractivity.zhifu;

import android.view.View;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseActivity;
import com.elsanex.user.elvfu.utils.GetUserInfo;
import com.elsanex.user.elvfu.utils.httputils.UserCallback;
import com.elsanex.user.elvfu.view.LoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Files an appeal for the ended order as soon as the screen opens. The text promises the refund
 * until the appeal fails, then says so.
 */
public class OrderFinishActivity extends BaseActivity{
    private TextView tv_query,tv_desc;
    @Override
    protected void bindView() {
        setContentView(R.layout.activity_order_finish);
        initTitle(R.drawable.ic_jt_left_white,"订单结束");
    }

    @Override
    protected void initView() {
        tv_query = findViewById(R.id.tv_query);
        tv_desc= findViewById(R.id.tv_desc);
        // This text is set before initData sends the request, so a failure message from the
        // callback always overwrites it.
        tv_desc.setText("暂无在线律师响应\n钱款将在1-3个工作日内打回您的账上");
    }

    @Override
    protected void bindListener() {
        tv_query.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The order number comes from stored user data under "orderNo", with an empty string when
        // none is saved.
        updateData((String)GetUserInfo.getData(this,"orderNo",""));
    }
    private void updateData(String orderNo) {
        // Same endpoint as DrawBackActivity's appeal, but without the "type" and "refundAmount"
        // parameters.
        OkHttpUtils
                .post()
                .url("https://www.lawservice.example/appealCon/addAppeal.htmls")
                .addParams("orderNo", orderNo)
                .addParams("appeUserId",(String)GetUserInfo.getData(this,"id",""))
                .addParams("appeReason","视频连接失败或约见未调起")
                .addParams("remarks","视频连接失败或约见未调起")
                .build()
                .execute(new UserCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        LoadDialog.dismiss(OrderFinishActivity.this);
                        try {
                            JSONObject j = new JSONObject(response);
                            // A success code changes nothing on screen; any other answer says the
                            // appeal failed.
                            if(!"1".equals(j.optString("code"))){
                                showAppealFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showAppealFailed();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A network or HTTP failure shows the same message as a rejected appeal.
                        showAppealFailed();
                    }
                });
    }

    /**
     * Shared by all three failure paths. It keeps the first line of the text and replaces the
     * refund promise with advice to appeal from the video details.
     */
    private void showAppealFailed() {
        tv_desc.setText("暂无在线律师响应\n退款申请提交失败，请在视频详情中申诉");
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_query:
               // Closing does not wait for the appeal's answer.
               finish();
                break;
        }
    }
}
