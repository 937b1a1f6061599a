package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a sign-in, share and pay service no registry
 * here serves: a request sent to WeChat.
 */
public abstract class BaseReq {
    public String transaction;
}
