package com.elsanex.user.elvfu.utils.httputils;

import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The app's request callback: subclasses handle onResponse; a failed request is logged here, and
 * subclasses that override onError call super first.
 */
public abstract class UserCallback extends StringCallback {

    private static final String TAG = "UserCallback";

    @Override
    public void onError(Call call, Exception e, int id) {
        String url = (call != null && call.request() != null) ? call.request().url().toString() : "";
        Log.e(TAG, "请求失败 " + url + " : " + e, e);
    }
}
