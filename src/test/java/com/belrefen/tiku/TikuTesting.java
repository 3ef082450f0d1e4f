package com.belrefen.tiku;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.TikuActivity;
import com.belrefen.main.ShellTests;
import com.belrefen.plan.model.PlanTask;
import com.belrefen.plan.views.PlanVideoGroup;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.model.TikuSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Backend;
import backend.TestBackend;

/** Shared steps of the tiku tests: a logged-in student, mounted storage, the app's own starts. */
final class TikuTesting {

	static final Backend backend = TestBackend.get();

	/** A device with its card mounted, and student 20001 logged in with a session of the stand-in. */
	static void device() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the database helper outlives a test: start each one without the records of the last,
		// once the loads an earlier test's main screen started have ended
		ShellTests.settle();
		Context ctx = RuntimeEnvironment.getApplication();
		StudyDbManager.getPartDao(ctx).deleteAll();
		StudyDbManager.getDbTaskDao(ctx).deleteAll();
		StudyDbManager.getSubmitPaperDao(ctx).deleteAll();
		StudyDbManager.getDaoSession(ctx).getPaperFavoriteDao().deleteAll();
		// nor the papers and favourites an earlier test's sync left on the stand-in
		backend.store.data.remove("synced_papers");
		backend.store.data.remove("favorites");
		// and the parts it marked finished in the student's plan, which a later plan load would store as done
		JSONObject plan = backend.store.find("plans", "student_id", "20001");
		for (int i = 0; plan != null && i < plan.getJSONArray("tasks").length(); i++) {
			plan.getJSONArray("tasks").getJSONObject(i).put("finished", new JSONObject());
		}
		JSONObject user = backend.store.find("users", "student_id", "20001");
		UserInfo info = UserInfo.getInstance();
		info.setUsername("20001");
		info.setSessionId(backend.store.newSession(user));
		info.setFirstCourseId("1381");
		info.setSecondCourseId("1382");
		UserPrefs.saveAccount(info);
	}

	static void waitUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity that from started, skipping wait and tip dialogs. */
	static Intent started(final Activity from, final Class<?> cls) throws Exception {
		final Intent[] found = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null;) {
					if (i.getComponent().getClassName().equals(cls.getName())) {
						found[0] = i;
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Job "take a paper from the study plan": on the main screen, once its plan load has ended, the
	 * plan's row of the seeded task holding the paper, tapped as the student taps it; returns the exam
	 * screen the app opens.
	 */
	static TikuActivity takeFromPlan(int task) throws Exception {
		Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShellTests.settle();
		// the task row as the plan call answers it (unlocked) and the plan stores it
		JSONObject json = new JSONObject(backend.store.find("tasks", "task_id", task).toString()).put("lock", 1);
		PlanTask plan = new PlanTask();
		plan.fillFromJson(json, host, new ArrayList(), false);
		StudyDbManager.saveTask(host, plan);
		List plans = new ArrayList();
		plans.add(plan);
		PlanVideoGroup row = (PlanVideoGroup) LayoutInflater.from(host).inflate(R.layout.plan_video_group, null);
		row.initViews();
		for (int i = 0; i < plan.parts.size(); i++) {
			if (plan.parts.get(i).getState() == 2) {
				row.bindItem(0, plans, i, code -> { });
			}
		}
		row.findViewById(R.id.item_area).performClick();
		Intent in = started(host, TikuActivity.class);
		return open(TikuActivity.class, in);
	}

	/** Answers every question of the session paper with answers[i] ("" leaves it unanswered). */
	static void answer(String... answers) {
		List qs = TikuSession.getInstance().getPaper().questions;
		for (int i = 0; i < answers.length; i++) {
			((Question) qs.get(i)).setmUserAnswer(answers[i]);
		}
	}

	/** Job "submit": from the exam screen through the confirm page and its dialog; returns the report. */
	static TikuActivity submit(TikuActivity exam) throws Exception {
		exam.findViewById(R.id.test_submit_bt).performClick();
		TikuActivity confirm = open(TikuActivity.class, started(exam, TikuActivity.class));
		confirm.findViewById(R.id.button).performClick();
		CustDialogActivity dialog = open(CustDialogActivity.class, started(confirm, CustDialogActivity.class));
		dialog.findViewById(R.id.yes_button).performClick();
		return open(TikuActivity.class, started(confirm, TikuActivity.class));
	}

	static View click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull(v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return v;
	}

	private TikuTesting() {
	}
}
