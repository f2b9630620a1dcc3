/*
 * Two callbacks, one for refreshing and one for loading more.
 */
package com.elrolio.common.xlistview;

public interface OnRefreshListener {      // 刷新时,回调接口
	void onRefresh();

	void onLoadMore();
}
