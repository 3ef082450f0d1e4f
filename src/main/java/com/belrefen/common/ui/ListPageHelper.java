package com.belrefen.common.ui;

import android.view.View;
import android.widget.ListView;

import com.belrefen.common.R$id;

/**
 * Finds the parts of an included gen_empty_listview in a page: the refresh layout, its list and the
 * view shown when there is nothing to list.
 */
public class ListPageHelper {

	private SwipeRefreshLayout refreshLayout;
	private ListView listView;
	private View emptyView;

	public void init(View root) {
		refreshLayout = (SwipeRefreshLayout) root.findViewById(R$id.gen_empty_refresh_layout);
		listView = (ListView) root.findViewById(R$id.gen_empty_data_container);
		emptyView = root.findViewById(R$id.gen_empty_layout);
		listView.setOnScrollListener(refreshLayout);
	}

	public SwipeRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	public ListView getListView() {
		return listView;
	}

	public void showEmpty(boolean empty) {
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	/** The settings list's name for showEmpty. */
	public void setShowEmpty(boolean empty) {
		showEmpty(empty);
	}
}
