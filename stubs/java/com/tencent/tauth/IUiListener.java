package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK (com.tencent.tauth), a sign-in and share service no registry here
 * serves: receives the outcome of a QQ call.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
