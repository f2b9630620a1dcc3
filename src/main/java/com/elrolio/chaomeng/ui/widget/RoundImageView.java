/*
 * Clips the ImageView drawing to a rounded rectangle whose corners are chosen one by one; until
 * setRadian is called every radius is 0, so the image draws as a plain rectangle.
 */
package com.elrolio.chaomeng.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可选择四个角是否圆角的图片
 */
public class RoundImageView extends ImageView {

    private final Path mPath = new Path();
    private final float[] mRadii = new float[8];

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 依次为左上、右上、右下、左下
     */
    public void setRadian(boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        float r = 10 * getResources().getDisplayMetrics().density;
        boolean[] corners = {leftTop, rightTop, rightBottom, leftBottom};
        for (int i = 0; i < 4; i++) {
            // Each corner takes an x and y radius pair in the order Path expects; at density 2,
            // setRadian(true, false, false, true) gives 20, 20, 0, 0, 0, 0, 20, 20.
            mRadii[2 * i] = mRadii[2 * i + 1] = corners[i] ? r : 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
