/*
 * Checks how the app starts: the launcher activity named in the manifest, the three-page guide on
 * a first run, the splash on later runs, and the main screen whose seven menu entries each show
 * their own page. The boolean pref updateMessage decides between guide and splash. Clicking start
 * sets it, and when it is already true the welcome activity starts the main screen after a delay.
 * Further tests cover a recreated welcome activity and the application finishing a registered
 * activity.
 */
package com.belrefen.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belrefen.course.fragment.RecordListFragment;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.MyApplication;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.WelcomeActivity;
import com.belrefen.faq.fragment.FaqListFragment;
import com.belrefen.home.NoticeFragment;
import com.belrefen.plan.StudyPlanFragment;
import com.belrefen.ranking.view.RankingFragment;
import com.belrefen.tiku.exam.PaperListFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * MENU and PAGES are parallel by index; menu2 and menu3 both show a PaperListFragment, but as
	 * two separate instances.
	 */
	private static final int[] MENU = { R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4, R.id.menu5,
			R.id.menu6, R.id.menu7 };
	private static final Class[] PAGES = { StudyPlanFragment.class, PaperListFragment.class,
			PaperListFragment.class, FaqListFragment.class, RecordListFragment.class,
			RankingFragment.class, NoticeFragment.class };

	/** Starts what the launcher starts: the manifest's MAIN/LAUNCHER activity. */
	private static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Resolving the launch intent through the package manager makes the test follow the
		// manifest rather than naming the welcome activity itself.
		Class<? extends Activity> c = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(c, launcher).setup().get();
	}

	/**
	 * Returns the first fragment in the manager's list that is not hidden, or null if every
	 * fragment is hidden. This relies on the main screen hiding all the pages it is not showing.
	 */
	private static Fragment shownPage(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (!f.isHidden()) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void firstRunGoesThroughTheGuideToMainWhereEachTabOpensItsPage() throws Exception {
		// Starts the test backend before the main screen's pages begin their requests.
		TestBackend.get();
		Activity welcome = launch();
		assertTrue(welcome instanceof WelcomeActivity);
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
		View start = welcome.findViewById(R.id.btn_start);
		assertEquals(3, pager.getAdapter().getCount());
		// The start button stays gone until the pager reaches its last page, index 2 of 3.
		assertEquals(View.GONE, start.getVisibility());
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertTrue(welcome.isFinishing());
		assertTrue(UserPrefs.getBoolean2("updateMessage", false));

		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(StudyPlanFragment.class, shownPage(main).getClass());
		// Clicking from menu7 down to menu1 builds every page and leaves the plan page showing at
		// the end.
		for (int i = MENU.length - 1; i >= 0; i--) {
			main.findViewById(MENU[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Fragment page = shownPage(main);
			assertEquals(PAGES[i], page.getClass());
			assertTrue(page.isVisible());
		}
		// each page is built once and kept
		Fragment plan = shownPage(main);
		main.findViewById(MENU[6]).performClick();
		main.findViewById(MENU[0]).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Both clicks run before the looper idles, and the plan page is still the same instance,
		// so pages are reused, not rebuilt.
		assertTrue(plan == shownPage(main));
		// Seven fragments: one per menu entry, including the two PaperListFragment pages.
		assertEquals(7, main.getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void laterRunsShowTheSplashThenMain() throws Exception {
		UserPrefs.putBoolean2("updateMessage", true);
		Activity welcome = launch();
		assertTrue(((TextView) welcome.findViewById(R.id.welcomeTextView)).getText().length() > 0);
		// Nothing starts at once; idling the looper clock for 1500 ms runs the delayed start, so
		// the splash delay is at most that long.
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(MainActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void turningTheScreenDuringTheGuideKeepsItGoing() throws Exception {
		UserPrefs.putBoolean2("updateMessage", false);
		// recreate() destroys and rebuilds the activity as a screen turn would, and the guide
		// still has three pages and shows its start button.
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().recreate().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.btn_start).getVisibility());
	}

	@Test
	public void anActivityCreatedBeforeTheWelcomePageFinishesTheOthers() {
		// Only built, not created. Registering it by hand with the application and then creating
		// any other Activity is enough to make it finish.
		Activity earlier = Robolectric.buildActivity(Activity.class).get();
		MyApplication.getInstance().registerActivity(earlier);
		Robolectric.buildActivity(Activity.class).create();
		assertTrue(earlier.isFinishing());
	}
}
