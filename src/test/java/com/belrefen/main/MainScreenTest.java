/*
 * Checks the main screen's header, side menu and back key. open() starts the test backend, resets
 * the app's statics through fresh and builds a logged-out main screen. The header buttons choose
 * their route from the login state at the moment of the click, while the name and VIP badge change
 * only when the login broadcast arrives. The side pane is moved with the looper clock and
 * computeScroll, and quitting takes two back presses.
 */
package com.belrefen.main;

import static com.belrefen.main.ShellTests.fresh;
import static com.belrefen.main.ShellTests.later;
import static com.belrefen.main.ShellTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.SettingActivity;
import com.belrefen.util.ui.PagerEnabledSlidingPaneLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private static MainActivity open() throws Exception {
		TestBackend.get();
		fresh();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * Returns the next intent the click started, or null when it started none.
	 */
	private static Intent clickAndNext(MainActivity main, int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void theHeaderButtonsOpenTheirPagesOrTheLogin() throws Exception {
		MainActivity main = open();
		assertEquals(main.getString(R.string.unlogged_in), ((TextView) main.findViewById(R.id.user_name)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.vip_badge).getVisibility());
		// When logged out, the avatar, the user area and the account button all send To 1.
		assertEquals(1, clickAndNext(main, R.id.user_avatar).getShortExtra("To", (short) 0));
		assertEquals(1, clickAndNext(main, R.id.user_layout).getShortExtra("To", (short) 0));
		assertEquals(1, clickAndNext(main, R.id.btn_account).getShortExtra("To", (short) 0));
		Intent setting = clickAndNext(main, R.id.btn_setting);
		assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
		// The settings button sends To 14 whether or not a user is logged in.
		assertEquals(14, setting.getShortExtra("To", (short) 0));

		// login() only writes UserInfo and the prefs without sending a broadcast, yet the avatar
		// now sends To 7 and the account button To 11, so both read the login state at click time.
		login();
		Intent account = clickAndNext(main, R.id.user_avatar);
		assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
		assertEquals(7, account.getShortExtra("To", (short) 0));
		assertEquals(11, clickAndNext(main, R.id.btn_account).getShortExtra("To", (short) 0));
	}

	@Test
	public void theHeaderFollowsLoginAndLogout() throws Exception {
		MainActivity main = open();
		login();
		UserPrefs.putString2("is_vip", "1");
		// The header redraws only on the broadcast com.belrefen.loginout: the name comes from the
		// saved account, and the badge shows when the is_vip pref string is "1".
		main.sendBroadcast(new Intent("com.belrefen.loginout"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("小林", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.vip_badge).getVisibility());

		// Logging out clears the account and sets is_vip to "0", then the same broadcast puts back
		// the logged-out text and hides the badge.
		UserPrefs.clearAccount();
		UserPrefs.putString2("is_vip", "0");
		main.sendBroadcast(new Intent("com.belrefen.loginout"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.getString(R.string.unlogged_in), ((TextView) main.findViewById(R.id.user_name)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.vip_badge).getVisibility());
	}

	/** Lets the pane's slide run to its end, as the frames of a device would. */
	private static void slide(PagerEnabledSlidingPaneLayout pane) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Robolectric draws no frames, so the scroller is advanced by hand after the looper clock
		// has moved on.
		pane.computeScroll();
	}

	@Test
	public void theTabMenuButtonOpensTheMenuAndBackClosesIt() throws Exception {
		MainActivity main = open();
		PagerEnabledSlidingPaneLayout pane = (PagerEnabledSlidingPaneLayout) main.findViewById(R.id.sliding_menu);
		main.findViewById(R.id.menu7).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The menu button sits in the fragment placed in main_container, which here is the notice
		// page opened through menu7.
		main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView()
				.findViewById(R.id.btn_topl_img).performClick();
		slide(pane);
		assertTrue(pane.isOpen());
		// With the pane open, back closes it instead of finishing the activity.
		main.onBackPressed();
		slide(pane);
		assertFalse(pane.isOpen());
		assertFalse(main.isFinishing());
	}

	@Test
	public void backAsksTwiceBeforeQuitting() throws Exception {
		MainActivity main = open();
		// The first press only shows the exit toast.
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		Thread.sleep(100); // the app times the two presses by the wall clock (System.currentTimeMillis)
		main.onBackPressed();
		// The second press comes 100 ms after the first, inside the app's window, so the activity
		// finishes.
		assertTrue(main.isFinishing());
	}
}
