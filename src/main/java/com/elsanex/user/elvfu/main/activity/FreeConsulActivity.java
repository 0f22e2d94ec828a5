/*
 * initData reads lid and the row position from the extras and fills the header from them, then
 * calls loadDetail. On code "1", showDetail overwrites the header fields that came back non-null
 * and rebuilds the reply list. sendReply posts the reply; on success it posts FreeConsulEvent,
 * clears the box and calls loadDetail again, so the list and count come from the server. Both
 * requests show LoadDialog and dismiss it in both onResponse and onError.
 */
package com.elsanex.user.elvfu.main.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseActivity;
import com.elsanex.user.elvfu.eventbus.FreeConsulEvent;
import com.elsanex.user.elvfu.userbean.FreeDetailBean;
import com.elsanex.user.elvfu.utils.GetUserInfo;
import com.elsanex.user.elvfu.utils.httputils.UserCallback;
import com.elsanex.user.elvfu.view.LoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 免费咨询详情: the question (from the orders list's extras, then from the server) and its
 * replies, loaded by lid, with a box to send a reply. A sent reply tells the orders list (by the
 * row position it passed) and reloads the replies.
 */
public class FreeConsulActivity extends BaseActivity {
    private TextView tv_title, tv_time, tv_content, tv_reply_num, tv_send;
    private ListView lv_replies;
    private EditText et_reply;
    /**
     * Sent as "" when the extra was missing.
     */
    private String lid;
    /**
     * -1 when the list passed no position; it is still posted in FreeConsulEvent.
     */
    private int position;
    /**
     * One Gson instance, reused for every detail response.
     */
    private Gson gson = new Gson();

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_free_consul);
        initTitle(R.drawable.ic_jt_left_white, "免费咨询");
    }

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(R.id.tv_content);
        tv_reply_num = findViewById(R.id.tv_reply_num);
        lv_replies = findViewById(R.id.lv_replies);
        et_reply = findViewById(R.id.et_reply);
        tv_send = findViewById(R.id.tv_send);
    }

    @Override
    protected void bindListener() {
        tv_send.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        lid = getIntent().getStringExtra("lid");
        position = getIntent().getIntExtra("position", -1);
        // The list row's values show at once; the loaded details replace them.
        tv_title.setText(getIntent().getStringExtra("textTitle"));
        tv_time.setText(getIntent().getStringExtra("time"));
        tv_content.setText(getIntent().getStringExtra("content"));
        // A missing "replayNum" extra shows as 0.
        setReplyNum(getIntent().getStringExtra("replayNum"));
        loadDetail();
    }

    @Override
    protected void initNav() {

    }

    private void setReplyNum(String num) {
        // For example "3" gives "回复 3", and null gives "回复 0".
        tv_reply_num.setText("回复 " + (num == null ? "0" : num));
    }

    /**
     * 加载咨询详情及回复
     */
    private void loadDetail() {
        LoadDialog.show(this);
        OkHttpUtils.post()
                .url("https://www.lawservice.example/aioc/findTextMsgById.htmls")
                .addParams("lid", lid == null ? "" : lid)
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("free consul detail", response);
                        // Dismissed before parsing, so the dialog is gone whatever the parse does.
                        LoadDialog.dismiss(FreeConsulActivity.this);
                        // Gson returns null for an empty body, which the check below turns into
                        // the failure toast.
                        FreeDetailBean bean = gson.fromJson(response, FreeDetailBean.class);
                        // The code is compared as the string "1"; any other or missing code counts
                        // as failure.
                        if (bean != null && "1".equals(bean.getCode())) {
                            showDetail(bean);
                        } else {
                            showToast("加载失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the loading dialog is closed here; no toast, and any other error
                        // handling is UserCallback's.
                        super.onError(call, e, id);
                        LoadDialog.dismiss(FreeConsulActivity.this);
                    }
                });
    }

    private void showDetail(FreeDetailBean bean) {
        // Only non-null fields replace the extras' values, so a partial response keeps the list
        // row's text.
        if (bean.getTextTitle() != null) {
            tv_title.setText(bean.getTextTitle());
        }
        if (bean.getLeaveTime() != null) {
            tv_time.setText(bean.getLeaveTime());
        }
        if (bean.getContent() != null) {
            tv_content.setText(bean.getContent());
        }
        // Built fresh on each load, so a reload after a reply replaces the whole list.
        List<Map<String, String>> rows = new ArrayList<>();
        if (bean.getReplays() != null) {
            for (FreeDetailBean.Replays replay : bean.getReplays()) {
                Map<String, String> row = new HashMap<>();
                String name = replay.getLawyerName() == null ? "" : replay.getLawyerName();
                String time = replay.getReplayTime() == null ? "" : replay.getReplayTime();
                // For example name "Li" and time "10:00" give "Li  10:00" with two spaces; missing
                // parts become "".
                row.put("name", name + "  " + time);
                row.put("message", replay.getMessage() == null ? "" : replay.getMessage());
                rows.add(row);
            }
        }
        // The count now comes from the replies actually received, for example 2 replies give "回复
        // 2", replacing the extras' replayNum.
        setReplyNum(String.valueOf(rows.size()));
        // Each row puts "name" into text1 and "message" into text2 of the built-in two-line item.
        lv_replies.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "message"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    /**
     * 发送回复
     */
    private void sendReply(String content) {
        LoadDialog.show(this);
        // Sends lid ("" when missing), the trimmed content, and custId read from GetUserInfo under
        // "id", defaulting to "".
        OkHttpUtils.post()
                .url("https://www.lawservice.example/aioc/replies.htmls")
                .addParams("lid", lid == null ? "" : lid)
                .addParams("content", content)
                .addParams("custId", (String) GetUserInfo.getData(this, "id", ""))
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("free consul reply", response);
                        LoadDialog.dismiss(FreeConsulActivity.this);
                        // Only the code is read, so a JSONObject is enough; an unparsable body
                        // just prints the trace, with no toast.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString gives "" for a missing code, which counts as failure.
                            if ("1".equals(jsonObject.optString("code"))) {
                                // The orders list raises this row's reply count by one.
                                EventBus.getDefault().post(new FreeConsulEvent(position));
                                // Cleared only on success, so the text stays in the box after a
                                // failure.
                                et_reply.setText("");
                                // Reloading brings the new reply and the new count from the
                                // server, rather than adding them here.
                                loadDetail();
                            } else {
                                showToast("回复失败，请重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        LoadDialog.dismiss(FreeConsulActivity.this);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send://发送
                // Trimmed, so a reply of only spaces shows the toast and nothing is sent.
                String content = et_reply.getText().toString().trim();
                if (content.length() == 0) {
                    showToast("回复内容不能为空");
                    return;
                }
                sendReply(content);
                break;
        }
    }
}
