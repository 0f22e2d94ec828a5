/*
 * Handles the broadcast sent when the account is logged in elsewhere. It forwards the broadcast's
 * "msg" text to DistanceLoginHandleActivity, which it starts as a new activity.
 */
package com.elsanex.user.elvfu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsanex.user.elvfu.main.activity.DistanceLoginHandleActivity;

/**
 * 异地登录广播
 */
public class DistanceLoginReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String msg = intent.getStringExtra("msg");
        Intent intentLog = new Intent(context,DistanceLoginHandleActivity.class);
        // A receiver's Context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intentLog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentLog.putExtra("msg",msg);
        context.startActivity(intentLog);
    }

}
