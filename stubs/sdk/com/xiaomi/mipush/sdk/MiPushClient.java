package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * 小米推送客户端 (Xiaomi push MiPushClient) 的替身：没有推送服务，只记住别名
 */
public class MiPushClient {

    private static String sAlias;

    public static void registerPush(Context context, String appId, String appKey) {
    }

    /**
     * Unlike Xiaomi push, no onCommandResult reports this alias.
     */
    public static void setAlias(Context context, String alias, String category) {
        sAlias = alias;
    }

    public static void unsetAlias(Context context, String alias, String category) {
        sAlias = null;
    }

    /**
     * 当前别名（运行或测试查看）
     */
    public static String getAlias() {
        return sAlias;
    }
}
