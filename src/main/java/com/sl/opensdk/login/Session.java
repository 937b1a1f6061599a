/*
 * An immutable value for one login's result: all four fields are final and set only by the
 * constructor, which checks neither the type nor the strings.
 */
package com.sl.opensdk.login;

/**
 * The account a third-party login gave: type 1 QQ, 2 WeChat, 3 Weibo, with its open id, access
 * token and the app id it was given for.
 */
public class Session {
    public final int type;
    public final String openId;
    public final String accessToken;
    public final String appId;

    public Session(int type, String openId, String accessToken, String appId) {
        this.type = type;
        this.openId = openId;
        this.accessToken = accessToken;
        this.appId = appId;
    }
}
