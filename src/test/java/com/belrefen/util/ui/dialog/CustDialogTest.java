/*
 * Tests CustDialogActivity, which its static helpers start as an activity; each test builds it
 * from the intent its host started. A static listener set with setListener records each result
 * code. Yes and no report different codes, and tearing the dialog down reports one more. The wait
 * dialog shown by show() closes only through the static close().
 */
package com.belrefen.util.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The confirm dialog that settings, exam submit and the player open, and the results it reports. */
@RunWith(RobolectricTestRunner.class)
public class CustDialogTest {

	/**
	 * JUnit makes a new test instance for each test, so this list starts empty in each one.
	 */
	private final List<Integer> results = new ArrayList<Integer>();

	private ActivityController<CustDialogActivity> open() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CustDialogActivity.showText(host, "清理缓存？", null);
		// The listener is static and is set before the dialog activity is built from the started
		// intent.
		CustDialogActivity.setListener(new DialogListener() {
			@Override
			public void onDialogResult(int what, int type, long shownTime) {
				results.add(what);
			}
		});
		Intent started = Shadows.shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(CustDialogActivity.class, started).setup();
	}

	@Test
	public void yesReportsConfirmAndCloses() {
		CustDialogActivity dialog = open().get();
		dialog.findViewById(R.id.yes_button).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals(Integer.valueOf(1381), results.get(0));
		assertEquals(Integer.valueOf(1378), results.get(1));
	}

	@Test
	public void noReportsRefusalAndReleaseEndsIt() {
		ActivityController<CustDialogActivity> c = open();
		c.get().findViewById(R.id.no_button).performClick();
		// Tearing the activity down reports the third result, 1377, after the refusal's 1379.
		c.pause().stop().destroy();
		assertEquals(3, results.size());
		assertEquals(Integer.valueOf(1379), results.get(1));
		assertEquals(Integer.valueOf(1377), results.get(2));
	}

	@Test
	public void waitDialogIgnoresEarlyTapsAndClosesOnClose() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CustDialogActivity.show(host, R.string.loding);
		CustDialogActivity wait = Robolectric.buildActivity(CustDialogActivity.class,
				Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
		// An early tap on the list item must not close the wait dialog.
		wait.findViewById(R.id.dialog_lst_item).performClick();
		assertFalse(wait.isFinishing());
		CustDialogActivity.close();
		assertTrue(wait.isFinishing());
	}
}
