/*
 * Scroll listener that hides one view while the list is at or near the top and shows it once
 * scrolled further down. It also exposes a scrolling flag that is set for any scroll state and
 * cleared on idle.
 */
package com.belrefen.util.ui.listview;

import android.view.View;
import android.widget.AbsListView;

import com.belrefen.util.AnimUtils;

/**
 * 处理列表滑动事件，按滚动位置显示或隐藏视图
 */
public final class ListScrollHandler implements AbsListView.OnScrollListener {

    private View footerView;

    public boolean scrolling;

    public ListScrollHandler(View v) {
        footerView = v;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (footerView != null) {
            // Example: first visible position 0 or 1 hides the view, while position 2 or more
            // shows it. This runs on every scroll callback, so the animation calls repeat.
            if (firstVisibleItem == 0 || firstVisibleItem == 1) {
                AnimUtils.hideWithAnimation(footerView);
            } else {
                AnimUtils.showWithAnimation(footerView);
            }
        }

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch, fling and unknown states leave scrolling true; only the idle branch clears it.
        scrolling = true;
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                scrolling = false;
                // Idle is stricter than onScroll: only position 0 re-hides the view here.
                if (null != footerView && view.getFirstVisiblePosition() == 0) {
                    AnimUtils.hideWithAnimation(footerView);
                }
                break;
            default:

                break;

        }

    }

}
