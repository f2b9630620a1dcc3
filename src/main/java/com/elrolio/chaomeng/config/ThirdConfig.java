/*
 * Gathers identifiers for third-party login, sharing and push: per-platform app ids and keys,
 * platform name tags, WeChat OAuth parameters, QQ share parameter names and integer share-type
 * codes. Every member is a static final constant, so the WeChat token URL is assembled at compile
 * time from the app id, the secret and a replace token.
 */
package com.elrolio.chaomeng.config;

/**
 * 第三方配置
 */
public class ThirdConfig {
    // WeChat
    public static final String WECHAT = "wechat";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_KEY = "YOUR_WX_APP_KEY";

    // WeChat friend
    public static final String WECHAT_FRIEND = "wechat_friend";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * OAuth scope that asks WeChat for the user's profile information rather than only a silent
     * login.
     */
    public static final String WECHAT_SCOPE = "snsapi_userinfo";
    public static final String WECHAT_SHARE_WEBPAGE = "webpage";

    public static final String WECHAT_STATE = "wechat_xiushe_sdk";
    public static final String WECHAT_STATE_SHARE = "wechat_share";
    public static final String WECHAT_STATE_LOGIN = "wechat_login";

    /**
     * Token inside the access-token URL; it must be swapped for the authorization code, for
     * example with String.replace, before the request is sent.
     */
    public static final String WECHAT_REPLACE_CODE = "{code}";
    /**
     * Built only from constants, so it is folded at compile time; the result embeds the app secret
     * and ends with grant_type=authorization_code.
     */
    public static final String WECHAT_GET_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
            + WECHAT_APP_ID + "&secret=" + WECHAT_APP_SECRET + "&code=" + WECHAT_REPLACE_CODE + "&grant_type=authorization_code";

    // QQ & QZONE
    public static final String QQ = "qq";
    public static final String QZONE = "qzone";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    public static final String QQ_PARAM_TITLE = "title";
    public static final String QQ_PARAM_SUMMARY = "summary";
    public static final String QQ_PARAM_TARGET_URL = "targetUrl";
    public static final String QQ_PARAM_APP_SOURCE = "source";
    public static final String QQ_PARAM_APPNAME = "appname";
    public static final String QQ_PARAM_URL = "url";

    // WeiBo
    public static final String WEIBO = "weibo";
    public static final String SINA = "sina";
    /**
     * Must equal the callback address registered for the Weibo app, since OAuth rejects mismatched
     * redirects.
     */
    public static final String SINA_REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
    public static final String SINA_APP_ID = "YOUR_SINA_APP_ID";
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";

    // Moments
    public static final String MOMENTS = "moments";
    public static final String ALL = "all";

    /**
     * Share target codes run from 0 to 4, one per platform, and ALL has no integer counterpart.
     */
    public static final int TYPE_SHARE_QQ = 0;
    public static final int TYPE_SHARE_QZONE = 1;
    public static final int TYPE_SHARE_MOMENTS = 2;
    public static final int TYPE_SHARE_WECHAT = 3;
    public static final int TYPE_SHARE_WEIBO = 4;

    public static final String MI_APP_ID = "YOUR_MI_APP_ID";
    public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";


}
