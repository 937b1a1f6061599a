/*
 * Receives the outcome of a request through two methods, one for a response and one for an error,
 * each taking an untyped object.
 */
package com.sl.lib.http;

public interface HttpCallback {

    public void onResponse(Object message);

    public void onError(Object message);

}
