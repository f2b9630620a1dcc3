/*
 * A container that lets the user pull its content view down to start a refresh. It takes over a
 * downward drag only while not refreshing and while the content cannot scroll up, moves the
 * content by half the finger's travel up to the trigger distance, and feeds the drag fraction to
 * the sun header drawn behind it. Letting go past the trigger distance starts the header animation
 * and calls the listener; the app ends it with setRefreshing(false). mCurrentOffsetTop records how
 * far the content sits below its laid-out top, and every move goes through setTargetOffsetTop to
 * keep it right.
 */
package com.elrolio.common.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * 下拉刷新容器: 布局里放一个内容 view, 下拉超过 getTotalDragDistance 松手后刷新
 */
public class PullToRefreshView extends ViewGroup {

    /**
     * The content moves half as far as the finger: a 300 px finger move shifts it 150 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private final ImageView mRefreshView;
    private final SunRefreshView mSunView;
    /**
     * 120 dp in pixels: 240 px at density 2.
     */
    private final int mTotalDragDistance;
    private final int mTouchSlop;
    private View mTarget;
    /**
     * Distance in px of the content below its top; only setTargetOffsetTop changes it, and
     * onLayout applies it again.
     */
    private int mCurrentOffsetTop;
    private float mInitialMotionY;
    private boolean mIsBeingDragged;
    private boolean mRefreshing;
    private OnRefreshListener mListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTotalDragDistance = (int) (120 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshView = new ImageView(context);
        mSunView = new SunRefreshView(context, this);
        mRefreshView.setImageDrawable(mSunView);
        // 先加入刷新头, 内容 view 画在它上面
        addView(mRefreshView);
    }

    public int getTotalDragDistance() {
        return mTotalDragDistance;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 开始或结束刷新动画, 不回调 onRefresh
     */
    public void setRefreshing(boolean refreshing) {
        // A repeated call with the same value does nothing, so the offset is never shifted twice.
        if (mRefreshing == refreshing) return;
        mRefreshing = refreshing;
        if (refreshing) {
            mSunView.setPercent(1f, true);
            // Passes a delta: from offset 100 with distance 240, the content moves 140 and ends
            // exactly at 240.
            setTargetOffsetTop(mTotalDragDistance - mCurrentOffsetTop);
            mSunView.start();
        } else {
            mSunView.stop();
            // Moving by the negated offset brings the content back to 0 from wherever it stopped.
            setTargetOffsetTop(-mCurrentOffsetTop);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 1 because the constructor added the header as child 0 before the inflated
        // children; with no child from the layout getChildAt returns null and only the header is
        // shown.
        mTarget = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child, header included, is measured to exactly the container's own size.
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The header is resized to the container width on each layout pass.
        mSunView.initiateDimens(r - l);
        mRefreshView.layout(0, 0, r - l, b - t);
        if (mTarget != null) {
            // Laying out at mCurrentOffsetTop keeps a pulled or refreshing content view in place
            // when a relayout happens mid-drag.
            mTarget.layout(0, mCurrentOffsetTop, r - l, b - t + mCurrentOffsetTop);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, or while the content can still scroll toward its top, touches stay
        // with the content.
        if (mRefreshing || canScrollUp(mTarget)) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the touch slop starts a drag; an upward move never
                // does.
                if (ev.getY() - mInitialMotionY > mTouchSlop) mIsBeingDragged = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Returning true here sends the rest of the gesture to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) return false;
        // Example: start at y 100 and finger at y 700 gives dragTop 300.
        float dragTop = (ev.getY() - mInitialMotionY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 内容 view 没接的按下也从这里开始拖动
                mInitialMotionY = ev.getY();
                // Returning false when the content can scroll up leaves the rest of this gesture
                // to other handlers.
                return !canScrollUp(mTarget);
            case MotionEvent.ACTION_MOVE:
                // The fraction is not capped at 1: with distance 240 and dragTop 360 the header
                // gets 1.5 while the content stops at 240.
                mSunView.setPercent(Math.max(0, dragTop) / mTotalDragDistance, true);
                // Clamps the target position to 0..distance and passes its difference from the
                // current offset, because setTargetOffsetTop is relative.
                setTargetOffsetTop((int) Math.max(0, Math.min(dragTop, mTotalDragDistance)) - mCurrentOffsetTop);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real release refreshes; CANCEL always springs back. dragTop must strictly
                // exceed the distance, so at density 2 the finger has to travel more than 480 px.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dragTop > mTotalDragDistance) {
                    setRefreshing(true);
                    // setRefreshing(true) runs first, so the listener sees the view already
                    // refreshing; onRefresh is called only here, never from setRefreshing.
                    if (mListener != null) mListener.onRefresh();
                } else {
                    mSunView.setPercent(0, true);
                    setTargetOffsetTop(-mCurrentOffsetTop);
                }
                break;
        }
        return true;
    }

    /**
     * All moves are relative: content and header shift by the same delta and the running total is
     * updated, so callers pass the target minus mCurrentOffsetTop.
     */
    private void setTargetOffsetTop(int offset) {
        if (mTarget != null) mTarget.offsetTopAndBottom(offset);
        mSunView.offsetTopAndBottom(offset);
        mCurrentOffsetTop += offset;
        invalidate();
    }

    /**
     * 内容 view (或其中的列表) 还能向上滚动时不拦截下拉
     */
    private static boolean canScrollUp(View view) {
        // A missing or non-visible view counts as unable to scroll up, so pulling is allowed.
        if (view == null || view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(-1)) return true;
        // Descends into ordinary view groups to find any child that can scroll up, but a list is
        // judged only by its own canScrollVertically, so its rows are not checked.
        if (view instanceof ViewGroup && !(view instanceof AbsListView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    /**
     * Called when a release past the trigger distance starts refreshing; the app ends it with
     * setRefreshing(false).
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
