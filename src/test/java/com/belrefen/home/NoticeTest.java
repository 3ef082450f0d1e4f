/*
 * Checks the notice tab (menu7) of the main screen. It loads pages of ten, adds two more on a
 * bottom refresh, and returns to ten on a top refresh. Clicks on rows go by row: row 0 opens
 * AccountActivity with To 10, row 1 opens To 11, row 3 shows the invalid-link toast, and row 2
 * opens its web link only once a browser can take it. A fresh, logged-in main screen is built
 * first, and every click first moves the app's clock past its double-tap window.
 */
package com.belrefen.home;

import static com.belrefen.main.ShellTests.fresh;
import static com.belrefen.main.ShellTests.later;
import static com.belrefen.main.ShellTests.login;
import static com.belrefen.main.ShellTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrefen.common.ui.RefreshDirection;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	/**
	 * Depth-first search that returns the first ListView in the tree, or null when there is none.
	 */
	static ListView findList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = findList(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/**
	 * Offsets by the header count so that i counts data rows from 0.
	 */
	private static NoticeItem item(ListView list, int i) {
		return (NoticeItem) list.getAdapter().getItem(i + list.getHeaderViewsCount());
	}

	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The app runs its requests one at a time, the plan tab's first: a notice page may wait for them. */
	private static void await(ListView list, int n) throws Exception {
		// Retries waitFor up to five times, each up to about 400 × 10 ms, and swallows each
		// timeout; only the final assertEquals fails the test.
		for (int k = 0; k < 5 && rows(list) != n; k++) {
			try {
				waitFor(() -> rows(list) == n);
			} catch (AssertionError e) {
			}
		}
		assertEquals(n, rows(list));
	}

	private static void click(ListView list, int i) {
		// Without moving the clock on, the app's double-tap guard would drop a click that follows
		// the previous one too soon.
		later();
		list.performItemClick(null, i + list.getHeaderViewsCount(), 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void noticesComePageByPageAndOpenTheirLinks() throws Exception {
		fresh();
		login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.menu7).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Index 1 because the plan page, the one shown first, is created before the notice page.
		NoticeFragment notices = (NoticeFragment) main.getSupportFragmentManager().getFragments().get(1);
		ListView list = findList(notices.getView());
		await(list, 10);
		assertEquals("开通VIP", item(list, 0).getTitle());

		// A bottom refresh appends the next page, here two more notices; a top refresh reloads
		// only the first page.
		notices.onRefresh(notices.refreshLayout, RefreshDirection.BOTTOM);
		await(list, 12);
		notices.onRefresh(notices.refreshLayout, RefreshDirection.TOP);
		await(list, 10);

		click(list, 0);
		Intent vip = shadowOf(main).getNextStartedActivity();
		assertEquals(AccountActivity.class.getName(), vip.getComponent().getClassName());
		assertEquals(10, vip.getShortExtra("To", (short) 0));
		click(list, 1);
		assertEquals(11, shadowOf(main).getNextStartedActivity().getShortExtra("To", (short) 0));
		click(list, 3);
		assertEquals(main.getString(R.string.notice_invalid_url), ShadowToast.getTextOfLatestToast());

		// Drains earlier intents, so the null below can only come from the click on row 2.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		click(list, 2); // with no browser on the device nothing opens
		assertNull(shadowOf(main).getNextStartedActivity());

		// Registers a resolver for an http VIEW intent in the DEFAULT and BROWSABLE categories;
		// with it, the click on row 2 starts an intent with the notice's URL, aimed at that
		// package.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "com.example.browser.Browser";
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
		view.addCategory(Intent.CATEGORY_DEFAULT);
		view.addCategory(Intent.CATEGORY_BROWSABLE);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);
		click(list, 2);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals("http://www.example.com/exam", open.getDataString());
		assertEquals("com.example.browser", open.getComponent().getPackageName());
	}
}
