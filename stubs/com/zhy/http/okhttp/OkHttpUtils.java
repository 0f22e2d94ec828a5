// Stand-in for the OkHttpUtils wrapper library, which no registry serves: form POST and query GET
// builders over one shared okhttp3 client, answering on the main looper.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    /** System property naming a base URL (e.g. http://127.0.0.1:8089) that every request goes to. */
    public static final String SERVER_PROPERTY = "elvfu.server";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private OkHttpUtils() {
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    /**
     * The URL a request really goes to: with the property set, its scheme, host and port replace
     * those of the given URL (path and query kept); unset, the URL as given.
     */
    public static HttpUrl target(String url) {
        HttpUrl given = HttpUrl.get(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return given;
        }
        HttpUrl base = HttpUrl.get(server.trim());
        return given.newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
    }
}
