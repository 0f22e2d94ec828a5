/*
 * Requests an order from the server using the type and lawyerId from the intent plus the stored
 * customer id, and shows the order's amount in yuan. The pay button passes orderNo and the cent
 * amount to PayClient. initData starts loadOrder. orderNo stays empty until a reply with code "1"
 * arrives, and while it is empty, tapping pay requests the order again instead of paying. After a
 * successful payment, a ZhiFuEventBean carrying type, amount and orderNo is posted and the screen
 * closes; after a failed one, a toast is shown and the screen stays open.
 */
package com.elsanex.user.elvfu.useractivity.zhifu;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.billing.PayCallback;
import com.billing.PayClient;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseActivity;
import com.elsanex.user.elvfu.userbean.zhifu.ZhiFuEventBean;
import com.elsanex.user.elvfu.utils.GetUserInfo;
import com.elsanex.user.elvfu.utils.httputils.UserCallback;
import com.elsanex.user.elvfu.view.LoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import okhttp3.Call;

/**
 * 支付: asks the server for an order of the given type ("kszx" is the quick consultation), shows
 * its amount and pays it through the billing client. Paid: posts ZhiFuEventBean with the amount
 * still in cents and closes; unpaid: stays.
 */
public class PaymentActivity extends BaseActivity {
    private TextView tv_amount, tv_pay;
    private String type;
    /**
     * An empty string means no order yet, and onClick tests its length. optString returns "" for a
     * missing key, so the field stays non-null.
     */
    private String orderNo = "";
    /**
     * Amount in cents as the server sent it (an integer string, e.g. "1990").
     */
    private String amount = "";

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_payment);
        initTitle(R.drawable.ic_jt_left_white, "支付");
    }

    @Override
    protected void initView() {
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
    }

    @Override
    protected void bindListener() {
        tv_pay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The type may be absent from the intent; loadOrder then sends "" for it.
        type = getIntent().getStringExtra("type");
        loadOrder();
    }

    @Override
    protected void initNav() {

    }

    /**
     * 生成订单
     */
    private void loadOrder() {
        // The loading dialog is dismissed in both onResponse and onError, before any parsing is
        // attempted.
        LoadDialog.show(this);
        String lawyerId = getIntent().getStringExtra("lawyerId");
        OkHttpUtils.post()
                .url("https://www.lawservice.example/pay/orders.htmls")
                .addParams("type", type == null ? "" : type)
                .addParams("lawyerId", lawyerId == null ? "" : lawyerId)
                .addParams("custId", (String) GetUserInfo.getData(this, "id", ""))
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("pay orders", response);
                        LoadDialog.dismiss(PaymentActivity.this);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code "1" fills orderNo and amount. Any other code shows a toast
                            // and leaves both fields as they were.
                            if ("1".equals(jsonObject.optString("code"))) {
                                orderNo = jsonObject.optString("orderNo");
                                // The amount stays in cents as text. Only the label goes through
                                // toYuan; PayClient and the posted event receive the raw cents.
                                amount = jsonObject.optString("amount");
                                tv_amount.setText(toYuan(amount));
                            } else {
                                showToast("订单生成失败，请重试");
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON is only printed. orderNo stays empty, so
                            // the next tap on pay requests the order again.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        LoadDialog.dismiss(PaymentActivity.this);
                    }
                });
    }

    /**
     * Cents to a yuan label: "1990" -> "￥19.90".
     */
    private static String toYuan(String cents) {
        try {
            // The cents are split with integer division. For "1990": 1990 / 100 = 19 and 1990 %
            // 100 = 90, giving "￥19.90". For "5" the result is "￥0.05", because %02d pads to two
            // digits.
            long value = Long.parseLong(cents);
            return String.format(Locale.US, "￥%d.%02d", value / 100, value % 100);
        } catch (NumberFormatException e) {
            // Text that is not a whole number, such as "19.90" or "", is shown unchanged after the
            // currency sign.
            return "￥" + cents;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay://支付
                if (orderNo.length() == 0) {
                    // No order yet: ask for it again.
                    showToast("订单未生成");
                    loadOrder();
                    return;
                }
                // PayClient reports the outcome through onResult. Only paid == true closes the
                // screen.
                PayClient.pay(this, orderNo, amount, new PayCallback() {
                    @Override
                    public void onResult(boolean paid) {
                        if (paid) {
                            EventBus.getDefault().post(new ZhiFuEventBean(type, amount, orderNo));
                            finish();
                        } else {
                            showToast("支付未完成");
                        }
                    }
                });
                break;
        }
    }
}
