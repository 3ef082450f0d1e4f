package com.belrefen.setting;

import static com.belrefen.plan.PlanTests.login;
import static com.belrefen.plan.PlanTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.SettingActivity;
import com.belrefen.easyride.kuaiji.TransparentActivity;
import com.belrefen.plan.PlanTests;
import com.belrefen.setting.model.StudyPlanInfo;
import com.belrefen.setting.request.ExamTimeRequest;
import com.belrefen.util.ui.SwitchButton;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The settings jobs, each started as the app starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = login();
	}

	/**
	 * The page number is put as a short, matching the getShortExtra reads used on started intents;
	 * setup() takes the activity to its resumed state.
	 */
	public static SettingActivity open(int to) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("To", (short) to);
		return Robolectric.buildActivity(SettingActivity.class, i).setup().get();
	}

	/**
	 * Opens an intent that a page started, so the next page runs with the extras the app gave it.
	 */
	public static SettingActivity open(Intent i) {
		return Robolectric.buildActivity(SettingActivity.class, i).setup().get();
	}

	/** Runs the app's exam-time request, as the login presenters do before the setup pages. */
	public static void loadExamTime() throws Exception {
		// One-element arrays let the callback lambda record the result while the captured
		// variables stay effectively final.
		final ExamTimeRequest[] r = { null };
		final boolean[] done = { false };
		r[0] = new ExamTimeRequest(code -> done[0] = true, (short) 17);
		r[0].start();
		waitFor(() -> done[0]);
		// The request must end with code 100, the value these tests take as success.
		assertEquals(100, r[0].getCode());
	}

	/** First-time setup: plan dates, then study type; the plan is made on the server and the main page opens. */
	public static void setUpPlan() throws Exception {
		loadExamTime();
		SettingActivity time = open(11);
		// On the dates page, study_bt1 is chosen and confirmed; the started intent must target the
		// type page, To 13.
		time.findViewById(R.id.study_bt1).performClick();
		time.findViewById(R.id.confirm).performClick();
		Intent next = shadowOf(time).getNextStartedActivity();
		assertEquals(13, next.getShortExtra("To", (short) 0));
		SettingActivity type = open(next);
		type.findViewById(R.id.study_bt7).performClick();
		type.findViewById(R.id.confirm).performClick();
		// the wait dialog comes first, while the plan is made
		assertEquals(CustDialogActivity.class.getName(),
				shadowOf(type).getNextStartedActivity().getComponent().getClassName());
		// The plan is made asynchronously, so the start of the main page is polled for rather than
		// read at once.
		waitFor(() -> shadowOf(type).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(),
				shadowOf(type).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstTimeSetupMakesThePlan() throws Exception {
		setUpPlan();
		JSONObject plan = backend.store.find("plans", "student_id", "20001");
		// study_bt7 on the type page gives plan type "2" on the server, and the plan's start day
		// is also kept locally under startstudytime.
		assertEquals("2", plan.getString("type"));
		assertEquals(StudyPlanInfo.getInstance().getEndDay(), plan.getString("end_day"));
		assertEquals(plan.getString("start_day"), UserPrefs.getString2("startstudytime", ""));
		assertTrue(UserPrefs.getBoolean2("timer", false));
	}

	@Test
	public void settingsShowPlanAndChangeTypeAndEndDate() throws Exception {
		setUpPlan();
		StudyPlanInfo.getInstance().reset();
		SettingActivity s = open(14);
		TextView dates = (TextView) s.findViewById(R.id.study_plan_time);
		JSONObject plan = backend.store.find("plans", "student_id", "20001");
		// The page shows the start and end days with '-' turned to '/', joined by a single '-'.
		assertEquals(plan.getString("start_day").replace("-", "/") + "-" + plan.getString("end_day").replace("-", "/"),
				dates.getText().toString());
		waitFor(() -> !com.belrefen.util.AppUtil.isEmptyString(StudyPlanInfo.getInstance().getExamTime()));
		// This label goes with type "2", the type setup chose.
		assertEquals("紧凑", ((TextView) s.findViewById(R.id.user_study_type)).getText().toString());

		// change the type: the plan is made again with it
		PlanTests.clearStarted();
		s.findViewById(R.id.user_setup_download).performClick();
		SettingActivity type = open(shadowOf(s).getNextStartedActivity());
		type.findViewById(R.id.study_bt5).performClick();
		type.findViewById(R.id.right_1_btn).performClick();
		waitFor(type::isFinishing);
		assertEquals("3", backend.store.find("plans", "student_id", "20001").getString("type"));

		// change the end date to the day before the exam
		PlanTests.clearStarted();
		s.findViewById(R.id.user_setup_cache).performClick();
		// the new plan left no exam time: it is asked for again behind the wait dialog
		assertEquals(CustDialogActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
		Intent next = shadowOf(s).getNextStartedActivity();
		// To 10 is the end-date page; confirming it remakes the plan with template type "2" and
		// the end day held in StudyPlanInfo.
		assertEquals(10, next.getShortExtra("To", (short) 0));
		SettingActivity reset = open(next);
		reset.findViewById(R.id.right_1_btn).performClick();
		waitFor(reset::isFinishing);
		JSONObject again = backend.store.find("plans", "student_id", "20001");
		assertEquals("2", again.getString("template_type"));
		assertEquals(StudyPlanInfo.getInstance().getEndDay(), again.getString("end_day"));
	}

	@Test
	public void turningTheScreenOnTheStudyTimeAndTypePagesKeepsThem() throws Exception {
		loadExamTime();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("To", (short) 11);
		// recreate() destroys and rebuilds the activity as a screen turn does, so the clicks below
		// run on the rebuilt page.
		SettingActivity time = Robolectric.buildActivity(SettingActivity.class, i).setup().recreate().get();
		time.findViewById(R.id.study_bt1).performClick();
		time.findViewById(R.id.confirm).performClick();
		Intent next = shadowOf(time).getNextStartedActivity();
		assertEquals(13, next.getShortExtra("To", (short) 0));
		// The type page, also recreated, still has its study_bt7 button.
		assertNotNull(Robolectric.buildActivity(SettingActivity.class, next).setup().recreate().get().findViewById(R.id.study_bt7));
	}

	@Test
	public void clearCacheDeletesTheVideoFilesWithTheirSizesShown() throws Exception {
		File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v1.mp4");
		// Writes 2 × 1024 × 1024 zero bytes, which the page shows as 2M.
		java.nio.file.Files.write(video.toPath(), new byte[2 * 1024 * 1024]);
		DownloadItem part = new DownloadItem();
		part.setName("7001");
		part.setSize(701L);
		// A finished download record pointing at the file, so the page counts its size; name and
		// size are the keys findPart looks parts up by.
		part.setProgress(com.lidroid.xutils.http.HttpHandler.State.SUCCESS.value());
		part.setFileName(video.getPath());
		part.setMd5("20001");
		StudyDbManager.savePart(part);
		SettingActivity s = open(14);
		TextView size = (TextView) s.findViewById(R.id.user_downloaded_size);
		assertEquals("2M", size.getText().toString());
		s.findViewById(R.id.user_downloaded_layout).performClick();
		// The clear button starts a confirm dialog activity; yes is clicked on a built copy of it.
		Robolectric.buildActivity(CustDialogActivity.class, shadowOf(s).getNextStartedActivity()).setup().get()
				.findViewById(R.id.yes_button).performClick();
		// Deletion is asynchronous, so the file's removal and the 0M label are polled together.
		waitFor(() -> !video.exists() && "0M".equals(size.getText().toString()));
	}

	@Test
	public void wifiSwitchStoresTheSettingTheDownloadsRead() throws Exception {
		SettingActivity s = open(14);
		SwitchButton wifi = (SwitchButton) s.findViewById(R.id.setup_wifi_switch);
		assertTrue(wifi.isChecked());
		// Turning the switch off and on again must leave the wifi preference read back as true.
		wifi.setChecked(false);
		wifi.setChecked(true);
		assertTrue(UserPrefs.getBoolean2("wifi", false));
	}

	@Test
	public void wifiSwitchSettlesADragWhereItIsLetGoAndIgnoresACancel() throws Exception {
		SettingActivity s = open(14);
		SwitchButton wifi = (SwitchButton) s.findViewById(R.id.setup_wifi_switch);
		assertTrue(wifi.isChecked());
		// a scroll that takes the press away leaves the switch as it was
		touch(wifi, MotionEvent.ACTION_DOWN, 10);
		touch(wifi, MotionEvent.ACTION_CANCEL, 10);
		assertTrue(wifi.isChecked());
		// the thumb held and dragged from the on side past the centre: off
		touch(wifi, MotionEvent.ACTION_DOWN, 10);
		touch(wifi, MotionEvent.ACTION_MOVE, 25);
		// held past the 300 ms of a tap, by the wall clock the switch reads
		Thread.sleep(400);
		touch(wifi, MotionEvent.ACTION_UP, 25);
		assertFalse(wifi.isChecked());
		// a parent that offers its whole height gets the 20 px mask and 14 dp above and below
		wifi.measure(0, View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		// 20 + 14 + 14 = 48 at Robolectric's default density of 1.
		assertEquals(48, wifi.getMeasuredHeight());
	}

	private static void touch(View v, int action, float x) {
		// Down time and event time are 0, y is 10 and there is no meta state; only the action and
		// x vary between calls.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
	}

	@Test
	public void updateCheckAndCustomerService() throws Exception {
		SettingActivity s = open(14);
		s.findViewById(R.id.user_setup_online).performClick();
		// The update check ends in this toast text, which is polled because the check is
		// asynchronous.
		waitFor(() -> "没有更新".equals(ShadowToast.getTextOfLatestToast()));

		TextView right = (TextView) s.findViewById(R.id.titlebar_right_text);
		assertEquals("客服", right.getText().toString());
		right.performClick();
		assertEquals(View.VISIBLE, s.findViewById(R.id.user_overlay_cs).getVisibility());
		s.findViewById(R.id.user_call_cs).performClick();
		Intent call = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call intent carries the tel: URI of the service number.
		assertEquals(Uri.parse("tel:000-000-0000"), call.getData());
	}

	@Test
	public void feedbackPullUpPastTheLastPageKeepsTheRows() throws Exception {
		// The added row is removed in finally, so a failing check still leaves the shared list as
		// it was.
		JSONArray feedback = backend.store.list("feedback");
		feedback.put(new JSONObject().put("nickname", "阿美").put("avatar", "")
				.put("content", "题目有错字").put("ret", "已改正").put("stime", 1700000000L));
		try {
			pullUpPastTheLastPage();
		} finally {
			// the stand-in's store outlives the test
			feedback.remove(feedback.length() - 1);
		}
	}

	private void pullUpPastTheLastPage() throws Exception {
		// the main page sets up the image loader before the settings pages are reached
		com.belrefen.util.ImageLoaderHelper.initImageLoader(RuntimeEnvironment.getApplication());
		SettingActivity list = open(15);
		android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.gen_empty_data_container);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		com.belrefen.common.ui.SwipeRefreshLayout refresh = (com.belrefen.common.ui.SwipeRefreshLayout) list
				.findViewById(R.id.gen_empty_refresh_layout);
		// The first load's refresh must end before the pull-up, so that the new refresh can be
		// seen starting below.
		waitFor(() -> !refresh.isRefreshing());
		// a pull-up below the only row asks for page 2, which is empty
		for (android.support.v4.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
			// The pull-up is delivered straight to the list fragment's onRefresh with the bottom
			// direction.
			if (f instanceof com.belrefen.setting.fragment.SettingListFragment) {
				((com.belrefen.setting.fragment.SettingListFragment) f).onRefresh(refresh,
						com.belrefen.common.ui.RefreshDirection.BOTTOM);
			}
		}
		// Asking for page 2 starts the refresh at once; it ends when the empty reply arrives.
		assertTrue(refresh.isRefreshing());
		waitFor(() -> !refresh.isRefreshing());
		assertEquals(1, rows.getAdapter().getCount());
		// An empty later page must neither drop the existing row nor show the empty layout.
		assertEquals(View.GONE, list.findViewById(R.id.gen_empty_layout).getVisibility());
	}

	@Test
	public void feedbackListAndSendRefreshesTheList() throws Exception {
		backend.store.list("feedback").put(new JSONObject().put("nickname", "阿美").put("avatar", "")
				.put("content", "题目有错字").put("ret", "已改正").put("stime", 1700000000L));
		// the main page sets up the image loader before the settings pages are reached
		com.belrefen.util.ImageLoaderHelper.initImageLoader(RuntimeEnvironment.getApplication());
		// The controller is kept so the page can be taken through stop and restart later.
		org.robolectric.android.controller.ActivityController<SettingActivity> c = Robolectric.buildActivity(
				SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
						.putExtra("To", (short) 15)).setup();
		SettingActivity list = c.get();
		android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.gen_empty_data_container);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		list.findViewById(R.id.gen_btn_topright).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(TransparentActivity.class.getName(), next.getComponent().getClassName());
		TransparentActivity send = Robolectric.buildActivity(TransparentActivity.class, next).setup().get();
		((TextView) send.findViewById(R.id.tr_setting_etxt)).setText("视频能倍速播放吗");
		send.findViewById(R.id.tr_setting_submit).performClick();
		waitFor(send::isFinishing);
		JSONArray all = backend.store.list("feedback");
		assertEquals("视频能倍速播放吗", all.getJSONObject(all.length() - 1).getString("content"));

		// Leaving the page and coming back reloads the list with both rows, after which
		// NEED_REFRESH must be false.
		c.pause().stop().restart().start().resume();
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertFalse(com.belrefen.setting.fragment.SettingListFragment.NEED_REFRESH);
	}
}
