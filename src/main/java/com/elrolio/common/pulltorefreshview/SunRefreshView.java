/*
 * Pull-to-refresh header drawable: it paints a town strip that slides and grows with the drag
 * percent, a tall tongs bitmap that follows the header offset and, only between start and stop, a
 * sun that swings about a pivot. The constructor posts initiateDimens to the parent so sizes and
 * bitmaps are built once the parent has a width; draw paints nothing until then. The parent drives
 * mTop through offsetTopAndBottom and mPercent through setPercent, while start runs an endless
 * animation on the parent whose frames feed setRotate, and stop clears it and resets percent and
 * rotation.
 */
package com.elrolio.common.pulltorefreshview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.elrolio.chaomeng.R;
import com.elrolio.common.utils.CommonUtils;

/**
 * 太阳渐变的下拉刷新控件
 */

public class SunRefreshView extends BaseRefreshView implements Animatable {

    /**
     * Sky height is this fraction of the width, e.g. 702 px for a 1080 px width; setBounds uses it
     * as the drawable's height.
     */
    private static final float SKY_RATIO = 0.65f;

    private static final float TOWN_RATIO = 0.05f;

    private static final int ANIMATION_DURATION = 1000;

    private static final float SUN_INITIAL_ROTATE_GROWTH = 1.2f;

    private static final float SUN_FINAL_ROTATE_GROWTH = 1.5f;

    private static final float SUN_FINAL_SCALE = 1.0f;

    private static final float TOWN_INITIAL_SCALE = 1.2f;

    private static final float TOWN_FINAL_SCALE = 1.3f;

    private static final float SKY_INITIAL_SCALE = 1.05f;

    /**
     * Below half the drag the town keeps its initial scale and only slides; above it the scale
     * moves from 1.2 toward 1.3.
     */
    private static final float SCALE_START_PERCENT = 0.5f;

    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    private Animation mAnimation;

    private float mSkyMoveOffset;

    private float mTownMoveOffset;

    private float mSkyTopOffset;

    private float mSunLeftOffset;

    private float mSunTopOffset;

    private float mTownInitialTopOffset;

    private float mTownFinalTopOffset;

    private int mSkyHeight;

    private int mTownHeight;

    private int mSunSize = CommonUtils.dip2px(30);


    private Bitmap mSun;

    private Bitmap mTown;

    private Bitmap mTongs;


    /**
     * Starts at minus the total drag distance and is shifted by offsetTopAndBottom; draw
     * translates the canvas by it.
     */
    private int mTop;

    private float mTongsLeftOffset;

    private float mTotalDragDistance;


    private float mPercent = 0.0F;
    private float mRotate = 0.0F;

    private int mScreenWidth;


    private Matrix mMatrix;

    private PullToRefreshView mParent;

    private boolean isRefreshing = false;

    /**
     * Set by start and cleared by stop; draw paints the sun only while it is true.
     */
    private boolean mIsCapture = false;

    public SunRefreshView(Context context, final PullToRefreshView parent) {
        super(context, parent);

        mParent = parent;

        mMatrix = new Matrix();

        setupAnimations();


        // Posting defers sizing until the parent has been laid out and reports a real width.
        parent.post(new Runnable() {
            @Override
            public void run() {
                initiateDimens(parent.getWidth());
            }
        });
    }

    public void initiateDimens(int width) {

        // Skip when the width is unknown or unchanged.
        if (width <= 0 || width == mScreenWidth) return;

        mScreenWidth = width;

        mSkyHeight = (int) (SKY_RATIO * mScreenWidth);
        mSkyTopOffset = mSkyHeight * 0.38f;
        mSkyMoveOffset = CommonUtils.dip2px(15);

        mTownHeight = (int) (TOWN_RATIO * mScreenWidth);
        mTownInitialTopOffset = mParent.getTotalDragDistance() - mTownHeight * TOWN_INITIAL_SCALE;
        mTownFinalTopOffset = mParent.getTotalDragDistance() - mTownHeight * TOWN_FINAL_SCALE;
        mTownMoveOffset = CommonUtils.dip2px(10);


        mSunLeftOffset = mScreenWidth * 0.5f;
        mSunTopOffset = mParent.getTotalDragDistance();

        mTop = -mParent.getTotalDragDistance();
        mTotalDragDistance = Math.abs(mTop);


        // Must follow the offset assignments above: createBitmaps subtracts from the sun offsets,
        // and resetting them here first keeps repeated calls from accumulating.
        createBitmaps();
    }


    private void createBitmaps() {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;


        mTown = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_refresh_bg, options);
        mTown = Bitmap.createScaledBitmap(mTown, mScreenWidth, mScreenWidth / 16, true);


        mSun = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_refresh_leo, options);
        mSun = Bitmap.createScaledBitmap(mSun, mSunSize, (int) (mSunSize * 0.8), true);

        mTongs = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_refresh_tongs, options);
        mTongs = Bitmap.createScaledBitmap(mTongs, mSunSize, mSunSize * 12, true);


        // Centers the sun horizontally and raises it by its size, e.g. width 1080 and size 90 give
        // left 540 - 45 = 495.
        mSunLeftOffset -= mSunSize / 2;
        mSunTopOffset -= mSunSize;
    }

    @Override
    public void setPercent(float percent, boolean invalidate) {
        // Only the invalidating call also turns the percent into the sun's rotation and redraws;
        // otherwise the percent is just stored for the next draw.
        setPercent(percent);
        if (invalidate) {
            setRotate(percent);
        }
    }

    @Override
    public void offsetTopAndBottom(int offset) {
        mTop += offset;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas c) {
        if (mScreenWidth > 0) {
            final int saveCount = c.save();
            c.translate(0, mTop);
            // The clip is in translated coordinates, so with drag distance 300 and mTop -100 the
            // visible band is screen rows 0 to 200.
            c.clipRect(0, -mTop, mScreenWidth, mParent.getTotalDragDistance());

            drawTown(c);
            drawTongs(c);

            if (mIsCapture) {
                drawSun(c);
            }

            c.restoreToCount(saveCount);
        }
    }

    private void drawSky(Canvas canvas) {


    }

    private void drawTown(Canvas canvas) {
        Matrix matrix = mMatrix;
        matrix.reset();


        float percent = Math.abs(mPercent);
        percent = Math.min(1f, percent);


        float scale;
        float translate;
        float targetTop;

        float scalePercentDelta = percent - SCALE_START_PERCENT;
        if (scalePercentDelta > 0) {
            // Example: percent 0.75 gives scalePercent 0.5, scale 1.25 and half the move offset;
            // percent 0.25 gives scale 1.2 and also half the offset, so the slide peaks at half
            // drag.
            float scalePercent = scalePercentDelta / (1.0f - SCALE_START_PERCENT);
            scale = TOWN_INITIAL_SCALE + (TOWN_FINAL_SCALE - TOWN_INITIAL_SCALE) * scalePercent;
            targetTop = mTownInitialTopOffset - (mTownFinalTopOffset - mTownInitialTopOffset) * scalePercent;
            translate = mTownMoveOffset * (1.0f - scalePercent);
        } else {
            float scalePercent = percent / SCALE_START_PERCENT;
            scale = TOWN_INITIAL_SCALE;
            targetTop = mTownInitialTopOffset;
            translate = mTownMoveOffset * scalePercent;
        }

        float height = mTownHeight * scale;
        float width = mScreenWidth * scale;
        float deltaW = width - mScreenWidth;
        float deltaH = height - mTownHeight;
        float left = -deltaW / 2;

        float top = targetTop - deltaH / 2;

        // The (1 - percent) term lowers the strip by up to the full drag distance at small drags
        // and vanishes at full drag; the absolute percent is capped at 1 above.
        top += translate + (1.0f - percent) * mParent.getTotalDragDistance();

        matrix.postScale(scale, scale);
        matrix.postTranslate(left, top);

        canvas.drawBitmap(mTown, matrix, null);

    }

    private void drawSun(Canvas canvas) {
        Matrix matrix = mMatrix;
        matrix.reset();

        float percent = mPercent;
        float scale = percent > 1 ? (9.0f + percent) / 10 : SUN_FINAL_SCALE;

        float left = mSunLeftOffset;
        // Together with the canvas translation in draw, the sun's screen position shifts by twice
        // mTop.
        float top = mSunTopOffset + mTop;
        float move = mSunSize / 2.0f;
        matrix.postTranslate(left, top);


        float x = left + move;
        float y = top + move;

        // swing the sun back and forth around its center
        double radians = 2 * Math.PI * (mRotate);
        Double sin = Math.sin(radians);
        // The angle is 50 times the sine: rotate 0.25 gives +50 degrees, 0.75 gives -50, and 0 or
        // 0.5 give none.
        matrix.postRotate((float) (sin * 50), x, y);

        canvas.drawBitmap(mSun, matrix, null);

    }

    private void drawTongs(Canvas canvas) {
        Matrix matrix = mMatrix;
        matrix.reset();

        float percent = mPercent;
        float scalePercentDelta = percent - SCALE_START_PERCENT;

        float left = mSunLeftOffset;
        // With drag distance 300 and mTop -100, top is 200 minus the tongs height minus half the
        // sun size, so the tongs' lower end descends as mTop rises toward zero.
        float top = (float) (Math.abs(mTotalDragDistance) - Math.abs(mTop) - mTongs.getHeight() - mSunSize * 0.5);

        matrix.preTranslate(left, top);

        canvas.drawBitmap(mTongs, matrix, null);

    }

    public void setPercent(float percent) {
        mPercent = percent;
    }

    public void setRotate(float percent) {
        mRotate = percent;
        invalidateSelf();
    }

    public void resetOriginals() {
        setPercent(0.0f);
        setRotate(0.0f);
    }


    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // The requested bottom is replaced so the drawable is always mSkyHeight tall; before
        // initiateDimens that height is 0.
        super.setBounds(left, top, right, top + mSkyHeight);
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void start() {
        // Resetting restarts the swing from zero; the animation changes nothing on the parent
        // itself, its frames only call setRotate, which invalidates this drawable.
        mAnimation.reset();
        isRefreshing = true;
        mParent.startAnimation(mAnimation);

        mIsCapture = true;

    }

    @Override
    public void stop() {
        mParent.clearAnimation();
        isRefreshing = false;
        // Returns percent and rotation to zero and redraws, so the next pull starts from the rest
        // pose.
        resetOriginals();

        mIsCapture = false;
    }

    private void setupAnimations() {
        mAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                setRotate(interpolatedTime);
            }
        };
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        mAnimation.setDuration(ANIMATION_DURATION);
    }
}
