/*
 * Client callbacks for a refresh request and a load-more request.
 */
package com.belrefen.util.ui.listview;

public interface XListViewListener {

    void onRefresh();

    void onLoadMore();
}
