/*
 * Collects the identifiers used for third-party login and payment: request codes, OAuth parameter
 * names and scopes, account-type codes, and app ids. It also holds broadcast action and permission
 * names. Several ids are read from string resources through AndroidUtil when the class is first
 * initialized. Some fields are non-final statics, which act as shared state that any caller can
 * reassign.
 */
package com.sl.opensdk;

import com.sl.lib.android.AndroidUtil;

/**
 * 第三方开放平台相关常量字符串
 */
public class Constants {

    /**
     * Both ints are compile-time constants, so callers get them inlined, and reading them does not
     * initialize this class.
     */
    public static final int WX_REQ_CODE = 132190;
    public static final int WX_RESU_CODE = 4123;
    public static final String WX_OPEN_ID = "openid";
    public static final String WX_ACCESS_TOKEN = "access_token";
    public static final String WX_SCOPE = "snsapi_userinfo";
    public static final String WX_STATE_STR = "dsfdsgfdhrefdsfgdghfdvgsdfdsrew324552werdew231rewfgf";
    public static final String WX_API = "https://api.weixin.qq.com/sns/oauth2/";

    /**
     * The account-type codes run from 0 to 3, one per login source.
     */
    public static final int ACCOUNT_TYPE_PHONE = 0;
    public static final int ACCOUNT_TYPE_QQ = 1;
    public static final int ACCOUNT_TYPE_WX = 2;
    public static final int ACCOUNT_TYPE_WEIBO = 3;

    /**
     * These run once, during static initialization, so each keeps whatever AndroidUtil.getString
     * returns at first use of the class.
     */
    public static final String MCH_ID = AndroidUtil.getString(R.string.wx_mch_id);
    public static final String API_KEY = AndroidUtil.getString(R.string.wx_api_key);
    public static final String QQ_APPID = AndroidUtil.getString(R.string.qq_app_id);
    public static final String WB_APPID = AndroidUtil.getString(R.string.wb_app_id);
    public static final String WX_APPID = AndroidUtil.getString(R.string.wx_app_id);
    public static final String WB_REDIRECT_URL = AndroidUtil.getString(R.string.wb_REDIRECT_URL);
    /**
     * A mutable static flag that is shared by all callers.
     */
    public static boolean WB_LOGIN = false;

    // 商户PID
    public static final String PARTNER = "YOUR_PARTNER_ID";
    // 商户私钥
    public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";

    public static String RESTORE_ACTION = "com.sl.restore.ACTION_RESTORE";
    public static final String ACTION_EXIT = "fdsgrewgfdsgfg";
    public static final String EXIT_PERMISSION = "com.pelvovik.bookstore.SL_DSFSDAFDGDG";

    public static String WX_ACTION = "com.sl.opensdk.ACTION_HDSJHERWFHJSJDFa";
    public static String WX_STATE = "JHWJE321G";
    public static String WX_CODE = "DFGDSFDSE";
    public static String PERMISSION_WX = "com.sl.opensdk.SL_SFFSUIEWSDJDFSKa";
    /**
     * A single comma-separated scope list, joined at compile time from string pieces with no
     * spaces between entries.
     */
    public static final String WB_SCOPE = "email,direct_messages_read,direct_messages_write,"
            +"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
}
