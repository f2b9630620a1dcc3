/*
 * Writes error-level log lines under one fixed tag; a null message is logged as the text null.
 */
package com.elrolio.common.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    private static final String TAG = "chaomeng";

    public static void e(String msg) {
        // Log.e 不接受 null
        Log.e(TAG, String.valueOf(msg));
    }
}
