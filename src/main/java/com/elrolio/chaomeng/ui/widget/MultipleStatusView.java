/*
 * Keeps the children declared in layout XML as content and appends the status views from
 * view_multiple_status after them; each show call makes either all content children visible or
 * only the status view at index content count plus the status number. setOnRetryClickListener
 * works only after onFinishInflate has added the status views.
 */
package com.elrolio.chaomeng.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.elrolio.chaomeng.R;

/**
 * 在布局里的内容与加载中、空数据、出错、无网络几种状态之间切换
 */
public class MultipleStatusView extends FrameLayout {

    private int mContentCount;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局里的子 view 是内容, 其后加入四个状态 view: 加载中、空、出错、无网络
        mContentCount = getChildCount();
        inflate(getContext(), R.layout.view_multiple_status, this);
    }

    public void showContent() {
        show(-1);
    }

    public void showLoading() {
        show(0);
    }

    public void showEmpty() {
        show(1);
    }

    public void showError() {
        show(2);
    }

    public void showNoNetwork() {
        show(3);
    }

    /**
     * 点击无网络 view 时回调, 回调的 view id 为 msv_no_network_retry_view
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        findViewById(R.id.msv_no_network_retry_view).setOnClickListener(listener);
    }

    private void show(int status) {
        for (int i = 0; i < getChildCount(); i++) {
            // With two content children, showError passes 2, so only child 4 is visible;
            // showContent passes -1, which matches no status index and shows children 0 and 1.
            boolean visible = i < mContentCount ? status < 0 : i - mContentCount == status;
            getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
