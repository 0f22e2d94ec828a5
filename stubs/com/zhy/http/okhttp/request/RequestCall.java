// Stand-in for the OkHttpUtils wrapper library, which no registry serves: runs a built request on
// the shared okhttp3 client and hands the outcome to a Callback on the main looper.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Enqueues the request on the shared okhttp3 client. A non-2xx answer, an IO failure or a throwing
 * parse reaches onError; otherwise the parse runs off the main thread and onResponse follows on
 * the main looper.
 */
public class RequestCall {

    private final Request request;
    private final int id;

    public RequestCall(Request request) {
        this(request, 0);
    }

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public Request getRequest() {
        return request;
    }

    public <T> Call execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Call call = OkHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(main, callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(main, callback, call,
                                new IOException("request failed, response's code is : " + response.code()));
                        return;
                    }
                    // the parse step runs here, off the main thread
                    final T result = callback.parseNetworkResponse(response, id);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendError(main, callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
        return call;
    }

    private void sendError(Handler main, final Callback<?> callback, final Call call, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
