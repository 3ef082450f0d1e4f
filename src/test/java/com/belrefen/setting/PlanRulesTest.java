package com.belrefen.setting;

import static com.belrefen.plan.PlanTests.login;
import static com.belrefen.plan.PlanTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.SettingActivity;
import com.belrefen.plan.PlanHelper;
import com.belrefen.plan.task.LearningPlanTask;
import com.belrefen.setting.model.StudyPlanInfo;
import com.belrefen.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The rules the plan jobs rest on: dates against today and the exam, an expired session, no network. */
@RunWith(RobolectricTestRunner.class)
public class PlanRulesTest {

	private Backend backend;

	@Before
	public void setUp() throws Exception {
		// a logout of an earlier test's expired session must not land on this test's login
		com.belrefen.main.ShellTests.fresh();
		backend = login();
	}

	/**
	 * Today as seconds plus whole days: day(-1) is yesterday, and day(60) adds 60 × 86400 =
	 * 5,184,000 seconds; the long literal keeps the product in long arithmetic.
	 */
	static String day(int fromToday) {
		return AppUtil.formatIsoDate(AppUtil.parseDateToMillis(AppUtil.getToday()) / 1000 + fromToday * 86400L);
	}

	/** Picks a date in the open date dialog and returns the prompt shown, or null when none is. */
	static String pick(SettingActivity a, int button, String date) {
		a.findViewById(button).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((DatePicker) d.findViewById(R.id.datePicker)).updateDate(AppUtil.getYear(date), AppUtil.getMonth(date) - 1,
				AppUtil.getDay(date));
		d.findViewById(R.id.dialog_affirm_bt).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		// If confirming raised no new dialog, the latest one is still the date dialog, and that
		// case is returned as null.
		return prompt == d ? null : ((TextView) prompt.findViewById(R.id.dialog_title)).getText().toString();
	}

	@Test
	public void studyDatesAreCheckedAgainstTodayAndTheExam() throws Exception {
		backend.store.data.put("exam_day", day(60));
		SettingJobsTest.loadExamTime();
		SettingActivity a = SettingJobsTest.open(11);
		a.findViewById(R.id.study_bt3).performClick();
		// The picks run in order against the dates set so far: once the end is day 20, start day
		// 21 and end day 0 are both refused, and start day 5 is accepted.
		assertEquals("开始日期不能早于今天", pick(a, R.id.start_bt, day(-1)));
		assertEquals("结束日期不能晚于考试日期", pick(a, R.id.end_bt, day(61)));
		assertNull(pick(a, R.id.end_bt, day(20)));
		assertEquals("开始日期不能晚于结束日期", pick(a, R.id.start_bt, day(21)));
		assertEquals("结束日期必须晚于开始日期", pick(a, R.id.end_bt, day(0)));
		assertNull(pick(a, R.id.start_bt, day(5)));
		// Day 5 to day 20 counted inclusively gives 20 − 5 + 1 = 16 days.
		assertEquals("共16天", ((TextView) a.findViewById(R.id.study_txt24)).getText().toString().split(" ")[0]);
	}

	@Test
	public void serverRefusesAnEndDateAtOrAfterTheExam() throws Exception {
		backend.store.data.put("exam_day", day(30));
		org.json.JSONArray plans = backend.store.list("plans");
		while (plans.length() > 0) { // no plan yet: one made by another test is dropped
			plans.remove(0);
		}
		SettingJobsTest.loadExamTime();
		SettingActivity a = SettingJobsTest.open(11);
		a.findViewById(R.id.study_bt3).performClick();
		// The local exam time is moved to day 40 so that end day 35 passes the page's own check,
		// then set back to day 30 before confirming, so only the server, whose exam day is 30, can
		// refuse it.
		StudyPlanInfo.getInstance().setExamTime(day(40));
		assertNull(pick(a, R.id.end_bt, day(35)));
		a.findViewById(R.id.confirm).performClick();
		SettingActivity type = SettingJobsTest.open(shadowOf(a).getNextStartedActivity());
		StudyPlanInfo.getInstance().setExamTime(day(30));
		type.findViewById(R.id.confirm).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("结束日期必须早于考试日期",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
		assertNull(backend.store.find("plans", "student_id", "20001"));
	}

	@Test
	public void expiredSessionLeadsToLogin() throws Exception {
		UserInfo.getInstance().setSessionId("expired");
		SettingActivity s = SettingJobsTest.open(14);
		// An empty exam time means the download button must first fetch it, and that request is
		// the one that meets the expired session.
		StudyPlanInfo.getInstance().setExamTime("");
		com.belrefen.plan.PlanTests.clearStarted();
		s.findViewById(R.id.user_setup_download).performClick();
		// the wait dialog of the exam-time request comes first
		assertEquals(com.belrefen.easyride.kuaiji.CustDialogActivity.class.getName(),
				shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
		Intent i = shadowOf(s).getNextStartedActivity();
		assertEquals(AccountActivity.class.getName(), i.getComponent().getClassName());
	}

	@Test
	public void withoutNetworkProgressStaysLocalAndThePlanComesFromItsCache() throws Exception {
		SettingJobsTest.setUpPlan();
		Context app = RuntimeEnvironment.getApplication();
		List items = new ArrayList();
		LearningPlanTask online = new LearningPlanTask(items, null, app);
		online.start();
		waitFor(() -> items.size() == 8);

		// With no active network, the save below stays local: the server's finished set stays
		// empty, while the local part gets a non-zero lastModified.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		DownloadItem part = (DownloadItem) online.getLearningTasks().get(0);
		new PlanHelper(app).saveProgress(part);
		Thread.sleep(300);
		JSONObject plan = backend.store.find("plans", "student_id", "20001");
		assertEquals(0, plan.getJSONArray("tasks").getJSONObject(0).getJSONObject("finished").length());
		assertFalse(StudyDbManager.findPart(app, Long.parseLong(part.getName()), part.getSize()).getLastModified() == 0);

		// the server gives nothing back: the cached copy of the last good reply is read
		UserPrefs.putString2("studentId", "20001");
		List cached = new ArrayList();
		LearningPlanTask offline = new LearningPlanTask(cached, null, app);
		offline.parsePlan(com.belrefen.util.FileCache.readFile(app, LearningPlanTask.buildCacheName()));
		assertEquals(8, cached.size());
	}
}
