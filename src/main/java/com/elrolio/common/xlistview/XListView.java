/*
 * ListView that loads more at the bottom through its own LoadMoreScrollListener: setMode turns
 * loading on or off, setXListViewListener names who loads, and onRefreshComplete must follow each
 * page before reaching the bottom can load again.
 */
package com.elrolio.common.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 滑到底部时加载更多的 ListView
 */
public class XListView extends ListView {

    public enum Mode {DISABLED, PULL_FROM_END}

    private final LoadMoreScrollListener mLoadMore = new LoadMoreScrollListener();

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor; a later setOnScrollListener call would replace it and stop
        // loading more.
        setOnScrollListener(mLoadMore);
    }

    public void setMode(Mode mode) {
        // DISABLED only clears the flag; a load already under way is not affected.
        mLoadMore.mEnabled = mode == Mode.PULL_FROM_END;
    }

    public void setXListViewListener(OnRefreshListener listener) {
        mLoadMore.mListener = listener;
    }

    /**
     * 加载结束, 再滑到底部时可以再次加载
     */
    public void onRefreshComplete() {
        mLoadMore.mLoading = false;
    }
}
