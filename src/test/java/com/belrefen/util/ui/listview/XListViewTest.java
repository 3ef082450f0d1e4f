/*
 * Tests XListView's pull-to-refresh and load-more callbacks under Robolectric. list() puts a
 * two-item list in a fresh activity, with a listener that counts calls in the shared refreshes and
 * loads fields. touch() feeds one synthetic motion event and then drains the main looper. One test
 * drags down and pulls again while refreshing. The other clicks the footer before and after
 * load-more is enabled, and after it is stopped.
 */
package com.belrefen.util.ui.listview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The pull-to-refresh list of the ranking, paper, record and FAQ pages. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	/**
	 * JUnit builds a new test instance for each test method, so both counters start at zero in
	 * every test.
	 */
	private int refreshes, loads;

	private XListView list() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b" }));
		list.setXListViewListener(new XListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		activity.setContentView(list);
		// Draining the looper here runs the layout pass, so headerHeight is measured before the
		// first test asserts it is above zero.
		ShadowLooper.idleMainLooper();
		return list;
	}

	private static void touch(XListView list, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// The arguments are downTime and eventTime (both now), the action, x fixed at 10, the
		// given y, and no meta state.
		list.onTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
		// A frame passes between events, so the header is laid out at its new height.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void pullingDownPastTheHeaderRefreshesOnce() {
		XListView list = list();
		assertEquals(true, list.headerHeight > 0);
		touch(list, MotionEvent.ACTION_DOWN, 10);
		// Moves land at y 60, 110, … 460; the next value, 510, exceeds 500. That is nine moves,
		// well past the header height, before the release at 500.
		for (int y = 60; y <= 500; y += 50) {
			touch(list, MotionEvent.ACTION_MOVE, y);
		}
		touch(list, MotionEvent.ACTION_UP, 500);
		assertEquals(1, refreshes);
		// A second pull while refreshing does not ask again.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 400);
		touch(list, MotionEvent.ACTION_UP, 400);
		assertEquals(1, refreshes);
		// Pulling down never calls onLoadMore, so loads stays zero after the refresh ends.
		list.stopRefresh();
		assertEquals(0, loads);
	}

	@Test
	public void footerLoadsMoreOnlyWhenEnabledAndNotLoading() {
		XListView list = list();
		// ListView wraps its adapter so that footer views come after the items, so position count
		// - 1 gives the footer rather than item "b".
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		assertEquals(0, loads);
		list.setPullLoadEnable(true);
		footer.performClick();
		// The second click comes while the first load is still running, so it adds no call.
		footer.performClick();
		assertEquals(1, loads);
		list.stopLoadMore();
		footer.performClick();
		// stopLoadMore ends the loading state, so the next click loads again, taking the count to
		// 2.
		assertEquals(2, loads);
	}
}
