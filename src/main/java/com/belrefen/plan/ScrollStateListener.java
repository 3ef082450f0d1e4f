/*
 * Lets the shared static plan adapter show everything only while the list is at rest. Idle sets
 * planAdapter.showAll true, while touch scrolling and flinging set it false. Nothing happens
 * before the fragment has created that adapter.
 */
package com.belrefen.plan;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ScrollStateListener implements OnScrollListener {
    final StudyPlanFragment planFragment;

    ScrollStateListener(StudyPlanFragment studyplanfragment) {
        super();
        planFragment = studyplanfragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int count, int totalCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (StudyPlanFragment.planAdapter != null) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                StudyPlanFragment.planAdapter.showAll = true;
            } else {
                StudyPlanFragment.planAdapter.showAll = false;
            }
        }
    }
}
