/*
 * Sends the library's six reply callbacks to two outcomes. An object body with a success status
 * goes to the subclass's pullData. Every other case goes to fail, which shows a short toast.
 * Constructing it with a null Context makes failures silent.
 */
package com.pelvovik.bookstore.data;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The callback of one request. The backend answers with the envelope
 * {"data": ..., "requestTip": "..."} and a success status, or refuses with an error status and
 * the reason in requestTip. Only a success status with a JSON object is a success: the whole
 * envelope goes to pullData (its data may be null). Anything else (a refusal, a body that is no
 * envelope, no answer at all) is a failure, and with a Context the user is told: the requestTip
 * when the reply has one, else that the network failed.
 */
public abstract class JsonCallBack extends JsonHttpResponseHandler {
    private final Context context;

    public JsonCallBack(Context context) {
        this.context = context;
    }

    /**
     * A JSONException thrown here (a key the reply lacks) ends the handling of that reply.
     */
    protected abstract void pullData(JSONObject response) throws JSONException;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // A JSONException thrown by the subclass is only printed here; no toast is shown and
            // nothing else reacts.
            pullData(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        fail(null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        fail(null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        fail(errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        fail(null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        fail(null);
    }

    private void fail(JSONObject reply) {
        if (context == null) {
            return;
        }
        // Example: the reply {"requestTip":"x"} shows x. A missing or empty requestTip, or a null
        // reply, gives an empty tip and shows the network-failure text instead.
        String tip = reply == null ? "" : reply.optString("requestTip");
        Toast.makeText(context, tip.isEmpty() ? "网络连接失败，请稍后再试" : tip, Toast.LENGTH_SHORT).show();
    }
}
