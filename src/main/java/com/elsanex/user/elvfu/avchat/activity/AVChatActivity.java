package com.elsanex.user.elvfu.avchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseActivity;
import com.elsanex.user.elvfu.userbean.CloseEvent;
import com.elsanex.user.elvfu.userbean.zhifu.VideoPingJiaBean;
import com.elsanex.user.elvfu.utils.GetUserInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.greenrobot.eventbus.EventBus;

/**
 * 通话界面: calls the account through the IM service, by video or audio, or shows a lawyer's
 * incoming call. Opening it closes the home tab's waiting dialog; hanging up (the button or back)
 * ends the call, stores its length as video_time and asks for the evaluation (VideoPingJiaBean,
 * videoType "2").
 */
public class AVChatActivity extends BaseActivity {
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_CALL_TYPE = "callType";
    private static final String KEY_SOURCE = "source";
    /** source of a lawyer's call that the IM service delivered */
    public static final int SOURCE_INCOMING = 2;

    private TextView tv_account, tv_call_type, tv_hangup;
    private long chatId, startTime;
    private boolean ended;

    /**
     * @param callType AVChatType value (VIDEO or AUDIO)
     * @param source   who opened the call screen (1: from the police screens, SOURCE_INCOMING)
     */
    public static void start(Context context, String account, int callType, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_CALL_TYPE, callType);
        intent.putExtra(KEY_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_avchat);
    }

    @Override
    protected void initView() {
        tv_account = findViewById(R.id.tv_account);
        tv_call_type = findViewById(R.id.tv_call_type);
        tv_hangup = findViewById(R.id.tv_hangup);
    }

    @Override
    protected void bindListener() {
        tv_hangup.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String account = getIntent().getStringExtra(KEY_ACCOUNT);
        AVChatType type = AVChatType.typeOfValue(getIntent().getIntExtra(KEY_CALL_TYPE, AVChatType.AUDIO.getValue()));
        boolean incoming = getIntent().getIntExtra(KEY_SOURCE, 0) == SOURCE_INCOMING;
        tv_account.setText((incoming ? "来电 " : "正在呼叫 ") + (account == null ? "" : account));
        tv_call_type.setText(type == AVChatType.VIDEO ? "视频通话" : "语音通话");
        // The call screen replaces the waiting-for-lawyer dialog.
        EventBus.getDefault().post(new CloseEvent("VIDEO"));
        if (account == null || account.length() == 0 || type == null) {
            // Nobody to call (no number, or an unknown call type): nothing to hang up either.
            ended = true;
            showToast("无法发起通话");
            finish();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        if (incoming) {
            GetUserInfo.putData(this, "fromType", "LS");
            chatId = AVChatManager.getInstance().getActiveChatId();
        } else {
            chatId = AVChatManager.getInstance().call(account, type);
        }
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hangup://挂断
                hangUp();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        hangUp();
    }

    /**
     * Ends the call once, posts the end-of-call event and closes the screen.
     */
    private void hangUp() {
        if (ended) {
            return;
        }
        ended = true;
        AVChatManager.getInstance().hangUp(chatId);
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        GetUserInfo.putData(this, "video_time", String.format("%02d:%02d", seconds / 60, seconds % 60));
        EventBus.getDefault().post(new VideoPingJiaBean("hangUp", "2"));
        finish();
    }
}
