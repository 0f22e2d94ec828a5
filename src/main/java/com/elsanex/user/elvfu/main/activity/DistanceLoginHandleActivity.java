/*
 * Has no content view of its own: bindView builds a Dialog from dialog_distance_login, and the
 * later BaseActivity steps wire up and fill that dialog. The screen closes three ways. OK
 * dismisses the dialog and finishes; a cancel finishes through the cancel listener; onDestroy
 * dismisses a dialog that is still showing.
 */
package com.elsanex.user.elvfu.main.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseActivity;

/**
 * 异地登录提示: opened by DistanceLoginReceiver; shows its "msg" in the notice dialog, whose OK
 * (or back) closes the screen.
 */
public class DistanceLoginHandleActivity extends BaseActivity {
    private Dialog dialog;
    private View dialogView;
    private TextView tv_content, tv_ok;

    @Override
    protected void bindView() {
        // The screen is only the dialog: no layout of its own.
        dialog = new Dialog(this, R.style.Theme_ShareDialog);
        dialogView = View.inflate(this, R.layout.dialog_distance_login, null);
        dialog.setContentView(dialogView);
    }

    @Override
    protected void initView() {
        // Looked up in dialogView, since the activity itself holds no layout to search.
        tv_content = dialogView.findViewById(R.id.tv_content);
        tv_ok = dialogView.findViewById(R.id.tv_ok);
    }

    @Override
    protected void bindListener() {
        tv_ok.setOnClickListener(this);
        // Touches outside are turned off in initData, so this cancel comes from the back key.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra leaves the text empty.
        tv_content.setText(getIntent().getStringExtra("msg"));
        Window window = dialog.getWindow();
        // The window is made transparent so only the dialog layout's own background shows.
        window.setBackgroundDrawableResource(R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                dialog.dismiss();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
