/*
 * Mirrors the plan list's scroll state into the shared adapter's idle flag: true only while the
 * list is at rest, false while it is being dragged or flung.
 */
package com.belrefen.studyplan;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
	final StudyPlanFragment fragment;

	ScrollListener(StudyPlanFragment obj) {
		this.fragment = obj;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (fragment.planAdapter != null) {

			if (scrollState == SCROLL_STATE_IDLE) {
				fragment.planAdapter.idle = true;
			} else {
				fragment.planAdapter.idle = false;

			}
		}	
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		
	}
	
	
}
