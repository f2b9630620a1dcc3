/*
 * Lets any thread request a toast: each call posts to a main-looper Handler, where
 * AppToast.showText runs. The resource overload resolves its string on the main thread when the
 * post runs, not at call time.
 */
package com.elrolio.common.notification;

import android.os.Handler;
import android.os.Looper;

import com.elrolio.chaomeng.AppApplication;

public class Notification {

    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 显示toast 通知
     */
    public static void showToastMsg(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AppToast.showText(msg);
            }
        });
    }

    public static void showToastMsg(final int resId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String msg = AppApplication.getStringById(resId);
                AppToast.showText(msg);
            }
        });
    }
}
