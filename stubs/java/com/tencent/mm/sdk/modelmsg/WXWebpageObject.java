package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a sign-in, share and pay service no registry
 * here serves: a shared web page.
 */
public class WXWebpageObject {
    public String webpageUrl;
}
