/*
 * Shows a dialog built from the JSON "result" and the "pushType" carried by the starting intent.
 * pushType "4" shows a refund notice with its title and content. Any other type, including a null
 * one, shows a video meeting invitation with its title and room address. Accepting or refusing
 * posts the decision to the lawyer operation endpoint together with the stored lawyer id. The
 * activity is registered with EventBus from onCreate until onDestroy, so a TuiKuanBean event of
 * type "TK" can close it while it is open.
 */
package com.elsanex.user.elvfu.receiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.main.activity.UserMainActivity;
import com.elsanex.user.elvfu.manager.Constants;
import com.elsanex.user.elvfu.userbean.zhifu.TuiKuanBean;
import com.elsanex.user.elvfu.utils.GetUserInfo;
import com.elsanex.user.elvfu.utils.SystemUtils;
import com.elsanex.user.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushActivity extends Activity {
    private String result;
    private String pushType;
    private Dialog dialog = null;
    private Dialog mTuiKuanDialog = null;
    /**
     * Filled from "roomAddress" in onCreate. The accept callback later stores it under the
     * "address" key.
     */
    String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registers here so that tuiKuanFinish gets events. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);

        //接收Jpush传过来的数据
        Intent intent = getIntent();
        if (null != intent) {
            result = getIntent().getStringExtra("result");
            pushType = getIntent().getStringExtra("pushType");
            Log.e("devuser jp", String.valueOf(result));
        }
        if (result != null) {
            // Calling equals on the literal keeps a null pushType from throwing; a null type takes
            // the video branch.
            if ("4".equals(pushType)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString gives an empty string for a missing key, so the dialog still shows
                    // with blank text. If the JSON fails to parse, no refund dialog is shown.
                    showTuiKuanDialog(jsonObject.optString("msgTitle"), jsonObject.optString("msgContent"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String id = null;
                String msgTitle = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    id = jsonObject.optString("id");
                    msgTitle = jsonObject.optString("msgTitle");
                    //获取推送消息中的地址
                    address = jsonObject.optString("roomAddress");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("视频会议", String.valueOf(id));
                // This call is reached even when parsing failed. In that case id and msgTitle stay
                // null and address keeps its previous value.
                showVideoDialog(id, msgTitle, address);
            }
        }
    }

    //视频通信（同意）
    public void acceptVideo(String id, String isAccept) {
        Log.e("接受id", id);
        // Sends isAccept with the meeting id and lawyer id. The response arrives through
        // UserCallback.
        OkHttpUtils
                .post()
                .url(Constants.baseUrl + "app/lawyerOperation.htmls")
                .addParams("id", id)
                .addParams("isAccept", isAccept)
                .addParams("lawyerId", GetUserInfo.getLawyerId(this))
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("接受视频返回数据", response);
                        // The room address is saved only after the server answers, so a failed
                        // request leaves the stored value unchanged.
                        GetUserInfo.putData(JPushActivity.this, "address", address);
                    }
                });
    }

    //视频通信（拒绝）
    public void refuseVideo(String id, String isAccept) {
        Log.e("拒绝id", id);
        // Unlike acceptVideo, this request also sends meetingStuts "2".
        OkHttpUtils
                .post()
                .url(Constants.baseUrl + "app/lawyerOperation.htmls")
                .addParams("id", id)
                .addParams("isAccept", isAccept)
                .addParams("meetingStuts", "2")
                .addParams("lawyerId", GetUserInfo.getLawyerId(this))
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("拒绝视频返回数据", response);
                        GetUserInfo.putData(JPushActivity.this, "address", address);
                    }
                });
    }

    //视频通信
    public void showVideoDialog(final String id, String msgTitle, String adress) {
        // Kept in a field so the back-key listener and the button handlers see the same instance.
        // Setting it to null marks it as closed.
        dialog = new Dialog(this, R.style.Theme_ShareDialog);
        View view = View.inflate(this, R.layout.dialog_tongzhi, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(msgTitle);
        TextView addressTv = view.findViewById(R.id.addressTv);
        addressTv.setText(adress);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the named package's process is alive, the accept request is sent and this
                // activity closes. Otherwise no request is sent from here.
                boolean appAlive = SystemUtils.isAppAlive(JPushActivity.this, "com.elsanex.elvfu");
                if (appAlive) {
                    Log.i("NotificationReceiver", "the app process is alive");
                    acceptVideo(id, "1");
                    finish();
                } else {
                    Log.i("NotificationReceiver", "the app process is dead");
                    //获取APP的启动Intent并在新任务中打开主界面
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.elsanex.elvfu");
                    // Keeps the package's launch intent but redirects it to UserMainActivity.
                    launchIntent.setClass(JPushActivity.this, UserMainActivity.class);
                    // A new task is needed to start from outside a running app;
                    // RESET_TASK_IF_NEEDED brings up a clean task when an existing one is resumed.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(launchIntent);
                }
                dialog.dismiss();
                // Clearing the field lets the back-key listener stop consuming key events.
                dialog = null;
            }
        });
        view.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored address before the refusal is sent.
                GetUserInfo.putData(JPushActivity.this, "address", "");
                refuseVideo(id, "0");
                dialog.dismiss();
                dialog = null;
                finish();
            }
        });
        dialog.setContentView(view);
        // Together with the key listener, this means only the two buttons can close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent); // 隐藏背景边框
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog is not cancelled while the
                // field is set.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && dialog != null) {
                    return true;
                }
                return false;
            }
        });
        dialog.show();
    }

    //退款通知
    public void showTuiKuanDialog(String msgTitle, String msgContent) {
        // Built the same way as the video dialog but with one button, which closes both the dialog
        // and the activity.
        mTuiKuanDialog = new Dialog(this, R.style.Theme_ShareDialog);
        View view = View.inflate(this, R.layout.dialog_tuikuan, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(msgTitle);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(msgContent);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTuiKuanDialog.dismiss();
                mTuiKuanDialog = null;
                finish();
            }
        });
        mTuiKuanDialog.setContentView(view);
        mTuiKuanDialog.setCanceledOnTouchOutside(false);
        mTuiKuanDialog.getWindow().setBackgroundDrawableResource(R.color.transparent); // 隐藏背景边框
        mTuiKuanDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes back presses while the refund dialog is open, so only its button can
                // close it.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && mTuiKuanDialog != null) {
                    return true;
                }
                return false;
            }
        });
        mTuiKuanDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    //接收退款成功消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tuiKuanFinish(TuiKuanBean event) {
        // Only type "TK" closes the activity; other TuiKuanBean events are ignored.
        // ThreadMode.MAIN makes finish run on the UI thread.
        if ("TK".equals(event.getType())){
            finish();
        }
    }
}
