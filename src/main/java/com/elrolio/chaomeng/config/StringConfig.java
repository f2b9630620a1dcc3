/*
 * Collects string constants used as lookup keys for configuration values, user profile fields,
 * play records and recharge amounts, plus the Android package names of two chat apps. Being
 * compile-time constants, they are inlined wherever referenced, so changing one means recompiling
 * its users. PRE_ORDER_PAY and PRE_RECHARGE_PAY hold the same string, so both name one entry.
 */
package com.elrolio.chaomeng.config;

public final class StringConfig {

    /**
     * 首次支付信息
     */
    public static final String PRE_FIRST_RECHARGE = "first_recharge";
    /**
     * 充值方式
     */
    public static final String PRE_ORDER_PAY = "pay_recharge_arr";
    /**
     * 充值页面html
     */
    public static final String PRE_RECHARGE_HTML = "rechargehtml";

    /**
     * 充值方式
     */
    public static final String PRE_RECHARGE_PAY = "pay_recharge_arr";
    /**
     * 下载链接，内容提示
     */
    public static final String PRE_DOWNLOAD_CONTENT = "system_config";

    /**
     * 是否显示充值
     */
    public static final String SHOW_RECHARGE = "show_recharge";

    /**
     * 客服qq
     */
    public static final String PRE_SERVICE_QQ = "service_qq";

    /**
     * 用户信息
     */
    public static final String KEY_USER_UID = "uid";

    /**
     * Like KEY_USER_UID above, these name user record fields, and each value must match the field
     * name in the data it reads.
     */
    public static final String KEY_USER_TJR = "tjr";

    public static final String KEY_USER_SID = "sid";

    public static final String KEY_USER_NICKNAME = "nickname";

    public static final String KEY_USER_MOBILE = "mobile";

    public static final String KEY_USER_AVATAR = "avatar";

    public static final String KEY_USER_ALIPAY = "alipay";

    public static final String KEY_USER_REAL_NAME = "realName";

    public static final String KEY_USER_WMONEY = "wmoney";

    public static final String KEY_USER_INVITE_COUNT = "invite_count";

    public static final String KEY_USER_CATCH_COUNT = "catch_count";

    /**
     * 支付方式包名
     */
    public static final String KEY_PACKAGE_WECHAT = "com.tencent.mm";
    /**
     * These are Android application package names, not data keys, and changing one points at a
     * different app.
     */
    public static final String KEY_PACKAGE_QQ = "com.tencent.mobileqq";

    /**
     * 玩游戏的记录
     */
    public static final String KEY_PLAYING_TIME = "playing_time";
    /**
     * Pairs with KEY_PLAYING_TIME to name the two parts of a play record.
     */
    public static final String KEY_PLAYING_ROOM_ID = "playing_room_id";

    /**
     * 充值金额
     */
    public static final String KEY_RECHARGE_MONEY = "recharge_money";

    /**
     * 图片角度，图片
     */
    public static final String ANGLE = "angle";
    public static final String ICON = "icon";
}
