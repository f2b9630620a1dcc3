/*
 * Clips normal ImageView drawing to the largest centred circle, then strokes an optional ring on
 * top. With the default border width 0 no ring is drawn.
 */
package com.elrolio.chaomeng.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像, 可带描边
 */
public class CircleImageView extends ImageView {

    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth;
    private int mBorderColor;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Using the smaller half keeps the circle inside the view: 100 by 80 pixels gives centre
        // (50, 40) and radius 40.
        float r = Math.min(cx, cy);
        mPath.reset();
        mPath.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0) {
            mPaint.setStrokeWidth(mBorderWidth);
            mPaint.setColor(mBorderColor);
            // The stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside the circle; width 4 draws at radius 38, covering 36 to 40.
            canvas.drawCircle(cx, cy, r - mBorderWidth / 2f, mPaint);
        }
    }
}
