/*
 * Shows app messages in one shared, lazily built Toast with a custom layout and throttles it: a
 * call within 800 ms of the last shown toast only replaces the text.
 */
package com.elrolio.common.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;

/**
 * 统一toast弹出样式
 */
public class AppToast {

    /**
     * Kept statically with the Toast so later calls reuse the same inflated view, which is built
     * from the application context.
     */
    @SuppressLint("StaticFieldLeak")
    private static TextView mText;

    private static Toast mToast;

    private static long showTime = 0;

    /**
     * 显示通知
     *
     * @param msg
     */
    public static void showText(CharSequence msg) {

        if (!TextUtils.isEmpty(msg)) {

            if (mToast == null) {
                LayoutInflater layoutInflater = (LayoutInflater) AppApplication.sContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                FrameLayout root = new FrameLayout(AppApplication.sContext);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                root.setLayoutParams(params);
                // Inflating against a FrameLayout root without attaching lets the layout's own
                // width and height parameters apply.
                View toastView = layoutInflater.inflate(R.layout.view_toast, root, false);
                mText = toastView.findViewById(R.id.tv_my_toast);
                mToast = new Toast(AppApplication.sContext);
                mToast.setView(toastView);
                mToast.setDuration(Toast.LENGTH_SHORT);
            }

            // The text is set even when the show below is skipped, so a toast still on screen
            // switches to the newest message.
            mText.setText(msg);

            // Example: shown at 1000 ms, a call at 1500 ms is skipped because 1800 > 1500, while a
            // call at 1800 ms shows again.
            long curTime = System.currentTimeMillis();
            if (showTime + 800 <= curTime) {  // 防止为显示导致多次弹出消息
                showTime = curTime;
                mToast.show();
            }

        }
    }
}
