package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 屏幕适配库 AutoLayout (com.zhy) AutoRelativeLayout 的替身：不做尺寸换算的普通 RelativeLayout
 */
public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
