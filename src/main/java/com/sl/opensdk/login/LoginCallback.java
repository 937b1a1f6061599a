/*
 * Receives the outcome of an open-platform login: a Session on success, or a bare failure.
 */
package com.sl.opensdk.login;

public interface LoginCallback {

    public void onOpenAccLoginSuc(Session openAccSession);

    public void onOpenAccLoginFail();
}
