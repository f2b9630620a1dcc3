/*
 * Scroll listener that asks for the next page when scrolling stops with the last item on screen.
 * Its owner sets the public fields: mEnabled allows loading and mListener receives onLoadMore,
 * while mLoading is set here and cleared by the owner once the page is done.
 */
package com.elrolio.common.xlistview;

import android.widget.AbsListView;

/**
 * 列表滑到底部时加载更多（XListView、XStaggerView 共用）
 */
public class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    public boolean mEnabled; // PULL_FROM_END
    public OnRefreshListener mListener;
    public boolean mLoading;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停止滑动时最后一项可见即加载下一页, 加载结束前只触发一次
        int count = view.getCount();
        if (scrollState == SCROLL_STATE_IDLE && mEnabled && !mLoading && mListener != null
                && count > 0 && view.getLastVisiblePosition() == count - 1) {
            mLoading = true;
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
