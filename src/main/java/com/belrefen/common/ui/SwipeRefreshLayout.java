/*
 * Turns the support library's pull-down gesture and a list's scroll events into RefreshListener
 * calls tagged TOP or BOTTOM. The layout is its own gesture listener. It must also be the list's
 * scroll listener, as ListPageHelper.init sets up, for BOTTOM loads to fire. The direction field
 * and the spinner's refreshing state govern both paths.
 */
package com.belrefen.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.belrefen.common.R$styleable;

/**
 * Pull-to-refresh around a list: pulling down at the top reports TOP, scrolling to the end of the
 * list reports BOTTOM, as far as the direction allows.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout
		implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

	private RefreshDirection direction = RefreshDirection.BOTH;
	private RefreshListener listener;

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.SwipeRefreshLayout);
		// The attribute indexes values(), so 0, 1 and 2 give TOP, BOTTOM and BOTH; without it 2
		// selects BOTH, and a value outside 0 to 2 throws.
		setDirection(RefreshDirection.values()[a.getInt(R$styleable.SwipeRefreshLayout_direction, 2)]);
		a.recycle();
		// This is the support class's own listener slot; the setOnRefreshListener below is an
		// overload taking RefreshListener, not an override.
		super.setOnRefreshListener(this);
	}

	public void setDirection(RefreshDirection direction) {
		this.direction = direction;
		// Only the pull-down gesture is turned off for BOTTOM; loading at the list's end is
		// checked separately in onScrollStateChanged.
		setEnabled(direction != RefreshDirection.BOTTOM);
	}

	public void setOnRefreshListener(RefreshListener l) {
		listener = l;
	}

	/** Shows the spinner while the activity loads. */
	public void showRefreshing(Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setRefreshing(true);
			}
		});
	}

	/** The settings list's name for showRefreshing. */
	public void attachActivity(Activity activity) {
		showRefreshing(activity);
	}

	@Override
	public void onRefresh() {
		if (listener != null) {
			listener.onRefresh(this, RefreshDirection.TOP);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 20 items, a stop at idle with position 19 visible starts a load; setting
		// refreshing before the call makes later idle events skip until the listener clears it.
		if (scrollState == SCROLL_STATE_IDLE && direction != RefreshDirection.TOP && !isRefreshing()
				&& listener != null && view.getCount() > 0
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			setRefreshing(true);
			listener.onRefresh(this, RefreshDirection.BOTTOM);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
