/*
 * Fixes a GridView at two columns and routes its scrolling through a LoadMoreScrollListener whose
 * enabled flag, refresh listener and loading flag are set by setMode, setXListViewListener and
 * onRefreshComplete.
 */
package com.elrolio.common.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.elrolio.common.xlistview.LoadMoreScrollListener;
import com.elrolio.common.xlistview.OnRefreshListener;

/**
 * 两列的网格, 滑到底部时加载更多
 */
public class XStaggerView extends GridView {

    public enum Mode {DISABLED, PULL_FROM_END}

    private final LoadMoreScrollListener mLoadMore = new LoadMoreScrollListener();

    public XStaggerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(2);
        setOnScrollListener(mLoadMore);
    }

    public void setMode(Mode mode) {
        // Only PULL_FROM_END turns the flag on; DISABLED turns it off.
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
