// Stand-in for the OkHttpUtils wrapper library, which no registry serves: a GET whose parameters
// go in the query.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        checkUrl();
        HttpUrl.Builder target = OkHttpUtils.target(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            target.addQueryParameter(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder()
                .url(target.build())
                .get()
                .build();
        return new RequestCall(request);
    }
}
