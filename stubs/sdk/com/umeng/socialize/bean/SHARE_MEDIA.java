package com.umeng.socialize.bean;

/**
 * 友盟分享 (Umeng social) 平台枚举的替身
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
