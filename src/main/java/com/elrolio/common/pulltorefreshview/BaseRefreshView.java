/*
 * Base drawable for the pull-to-refresh header: subclasses draw the header and take the drag
 * fraction and vertical shifts from PullToRefreshView, while this class keeps the context and
 * always reports itself translucent.
 */
package com.elrolio.common.pulltorefreshview;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 下拉刷新头部的 Drawable 基类
 */
public abstract class BaseRefreshView extends Drawable {

    private final Context mContext;

    public BaseRefreshView(Context context, PullToRefreshView layout) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * percent 为下拉距离与 getTotalDragDistance 之比
     */
    public abstract void setPercent(float percent, boolean invalidate);

    public abstract void offsetTopAndBottom(int offset);

    /**
     * setAlpha and setColorFilter on this drawable change nothing.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
