package com.pelvovik.bookstore.data;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;

/**
 * Posts forms to the backend over one shared client; the callback hears the reply on the thread
 * that made it (the main thread).
 */
public class HttpUtil {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static RequestHandle post(String url, MRequestParams params, JsonCallBack callBack) {
        return client.post(url, params, callBack);
    }

    public static RequestHandle post(String url, JsonCallBack callBack) {
        return client.post(url, callBack);
    }
}
