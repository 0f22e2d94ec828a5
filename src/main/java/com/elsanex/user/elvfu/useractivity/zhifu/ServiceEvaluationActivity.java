/*
 * Lets the user rate a finished order and submit a written evaluation. The order number, lawyer id
 * and type arrive as intent extras; for types "1" and "2" an amount and a list position do too.
 * Two rating bars update the ability and quality levels kept in fields. The confirm button checks
 * the text before updateData posts everything to the server. On a success code the activity posts
 * a status event on EventBus for the type, shows a toast and closes.
 */
package com.elsanex.user.elvfu.useractivity.zhifu;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.elsanex.user.elvfu.view.RatingBar;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务评价的界面
 */

public class ServiceEvaluationActivity extends BaseActivity {

    private TextView tv_query, tv_time, tv_price, tv_feedback;
    /**
     * Both levels start at "5" and are sent as is when a bar is never touched; a rating change
     * replaces them with Float.toString output, so a rating of 4 becomes "4.0".
     */
    private String abilityLevel = "5", qualityLevel = "5";
    private EditText et_content;
    private RatingBar rb_one, rb_two;
    private String orderNo, lawyerId, type;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_service_evaluate);
        initTitle(R.drawable.ic_jt_left_white, "服务评价");
        // initView and updateData read these fields, so each holds null if its extra is absent.
        orderNo = getIntent().getStringExtra("orderNo");
        lawyerId = getIntent().getStringExtra("lawyerId");
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initNav() {

    }

    @Override
    protected void initView() {
        tv_time = findViewById(R.id.tv_time);
        tv_price = findViewById(R.id.tv_price);
        rb_one = findViewById(R.id.rb_one);
        rb_two = findViewById(R.id.rb_two);
        et_content = findViewById(R.id.et_content);
        tv_query = findViewById(R.id.tv_query);
        // For type "1" or "2" the time line is hidden and the price shows the amount extra after
        // the fee label; any other type leaves both views as laid out.
        if ("1".equals(type)) {
            tv_time.setVisibility(View.GONE);
            tv_price.setText("费用：￥" + getIntent().getStringExtra("amount"));
        } else if ("2".equals(type)) {
            tv_time.setVisibility(View.GONE);
            tv_price.setText("费用：￥" + getIntent().getStringExtra("amount"));
        }
        rb_one.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                abilityLevel = Float.toString(ratingCount);
            }
        });
        rb_two.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                qualityLevel = Float.toString(ratingCount);
            }
        });
    }

    @Override
    protected void bindListener() {
        // The activity itself is the click listener, so clicks on the confirm view land in onClick
        // below.
        tv_query.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_query://点击了确认
                // Blank or whitespace-only text is rejected here, but the 300 limit below counts
                // the untrimmed text, so leading or trailing spaces count toward it while
                // updateData sends the trimmed text.
                if (StringUtil.isEmpty(et_content.getText().toString().trim())) {
                    Toast.makeText(this, "评价不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (et_content.getText().toString().length() > 300) {
                        Toast.makeText(this, "评价不能超过300字符", Toast.LENGTH_SHORT).show();
                    } else {
                        //提交评价
                        updateData();
                    }
                }


                break;
            default:
                break;
        }
    }

    //提交评价
    private void updateData() {
        // onResponse below dismisses this dialog.
        LoadDialog.show(ServiceEvaluationActivity.this, "正在提交...");
        OkHttpUtils
                .post()
                .url("https://www.service.example/assess/addAssess.htmls")
                .addParams("custId", (String) GetUserInfo.getData(ServiceEvaluationActivity.this, "id", ""))
                .addParams("lawyerId", lawyerId)
                .addParams("assessContent", et_content.getText().toString().trim())
                .addParams("orderNo", orderNo)
                .addParams("abilityLevel", abilityLevel)
                .addParams("qualityLevel", qualityLevel)
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("debugTag", "服务评价" + response);
                        LoadDialog.dismiss(ServiceEvaluationActivity.this);
                        try {
                            JSONObject js = new JSONObject(response);
                            // Only a code of "1" counts as success; for any other code or
                            // unparsable JSON the dialog is already gone and the screen stays
                            // open.
                            if ("1".equals(js.optString("code"))) {
                                if ("1".equals(type)) {
                                    // The event carries the position extra, 0 when absent, plus
                                    // two fixed "1" values; type "1" posts a meet event and type
                                    // "2" a video event.
                                    EventBus.getDefault().post(new MyMeetStatusEvent(getIntent().getIntExtra("position", 0), "1", "1"));
                                } else if ("2".equals(type)) {
                                    EventBus.getDefault().post(new MyVideoStatusEvent(getIntent().getIntExtra("position", 0), "1", "1"));
                                }
                                Toast.makeText(ServiceEvaluationActivity.this, "评价完成", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }
}
