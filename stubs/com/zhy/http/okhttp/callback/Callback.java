// Stand-in for the OkHttpUtils wrapper library, which no registry serves: the answer of a request,
// parsed off the main thread and delivered on it.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Turns a 2xx answer into T; runs on an okhttp3 thread. A throw goes to onError. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onResponse(T response, int id);

    /** A non-2xx answer, an IO failure or a failed parse. */
    public abstract void onError(Call call, Exception e, int id);
}
