package com.elrolio.common.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

import com.elrolio.common.xlistview.OnRefreshListener;

/**
 * 两列的网格, 滑到底部时加载更多
 */
public class XStaggerView extends GridView implements AbsListView.OnScrollListener {

    public enum Mode {DISABLED, PULL_FROM_END}

    private Mode mMode = Mode.DISABLED;
    private OnRefreshListener mListener;
    private boolean mLoading;

    public XStaggerView(Context context) {
        this(context, null);
    }

    public XStaggerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(2);
        setOnScrollListener(this);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setXListViewListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 加载结束, 再滑到底部时可以再次加载
     */
    public void onRefreshComplete() {
        mLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停止滑动时最后一项可见即加载下一页, 加载结束前只触发一次
        if (scrollState == SCROLL_STATE_IDLE && mMode == Mode.PULL_FROM_END && !mLoading && mListener != null
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            mLoading = true;
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
