/*
 * Receives SwipeRefreshLayout load requests, with the layout and TOP or BOTTOM.
 */
package com.belrefen.common.ui;

public interface RefreshListener {

	void onRefresh(SwipeRefreshLayout refreshLayout, RefreshDirection direction);
}
