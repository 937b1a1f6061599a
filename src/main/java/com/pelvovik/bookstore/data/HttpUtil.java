/*
 * Wraps one static AsyncHttpClient that every request shares, so its settings and connection pool
 * are common to the whole app. Both post methods hand the request to the library and return its
 * RequestHandle, which a caller can keep to cancel the request. The JsonCallBack they pass sorts
 * the reply into success or failure.
 */
package com.pelvovik.bookstore.data;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Posts forms to the backend over one shared client; the callback hears the reply on the thread
 * that made it (the main thread).
 */
public class HttpUtil {
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        /**
         * Each request gets its own context over the client's: requests run side by side, and one
         * that shares the context reads the connection another has just let go ("Connection has
         * been shut down").
         */
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                       String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // The new BasicHttpContext takes the shared context as its parent. Attributes set on
            // the shared context are still found through the parent, while each request's own
            // attributes stay separate.
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    public static RequestHandle post(String url, MRequestParams params, JsonCallBack callBack) {
        return client.post(url, params, callBack);
    }

    /**
     * Sends a post with no form body; the callback sorts the reply the same way as with
     * parameters.
     */
    public static RequestHandle post(String url, JsonCallBack callBack) {
        return client.post(url, callBack);
    }
}
