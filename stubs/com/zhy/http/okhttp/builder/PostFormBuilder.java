// Stand-in for the OkHttpUtils wrapper library, which no registry serves: a POST whose parameters
// go in a form body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    public RequestCall build() {
        checkUrl();
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // FormBody refuses null; a missing value goes as an empty one
            body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request request = new Request.Builder()
                .url(OkHttpUtils.target(url))
                .post(body.build())
                .build();
        return new RequestCall(request);
    }
}
