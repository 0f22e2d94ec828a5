/*
 * Screen with an account box and an add button. A click hands the trimmed account to the IM
 * FriendService, then closes the screen.
 */
package com.elsanex.user.elvfu.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

/**
 * 添加好友: adds the typed account to the IM friends; the contacts page shows it on coming back.
 */
public class AddFriendActivity extends BaseActivity {
    private EditText et_account;
    private TextView tv_add;

    /**
     * NEW_TASK is added only when the caller is not an Activity, since a non-activity context
     * needs a task to start one in.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddFriendActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_add_friend);
        // Called right after setContentView because it looks up the title views in that layout.
        initTitle(R.drawable.ic_jt_left_white, "添加好友");
    }

    @Override
    protected void initView() {
        et_account = findViewById(R.id.et_account);
        tv_add = findViewById(R.id.tv_add);
    }

    @Override
    protected void bindListener() {
        tv_add.setOnClickListener(this);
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
            case R.id.tv_add://添加
                // Trimmed first, so an entry of spaces counts as empty and the service is not
                // called.
                String account = et_account.getText().toString().trim();
                if (account.length() == 0) {
                    showToast("账号不能为空");
                    return;
                }
                NIMClient.getService(FriendService.class).addFriend(account);
                // The success toast follows the addFriend call at once, without waiting for any
                // result from the service.
                showToast("添加成功");
                finish();
                break;
        }
    }
}
