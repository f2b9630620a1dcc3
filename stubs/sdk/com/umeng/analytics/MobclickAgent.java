package com.umeng.analytics;

import android.content.Context;

/**
 * 友盟统计 (Umeng analytics) 的替身：页面统计，这里不做任何事
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
