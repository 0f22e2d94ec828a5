// Stand-in for the OkHttpUtils wrapper library, which no registry serves: what the POST and GET
// builders share (the URL and the parameters in the order added).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {

    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public B url(String url) {
        this.url = url;
        return self();
    }

    public B addParams(String key, String val) {
        params.put(key, val);
        return self();
    }

    public abstract RequestCall build();

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    protected void checkUrl() {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("url can not be null.");
        }
    }
}
