package com.belrefen.plan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.db.prefs.UserPrefs;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Backend;
import backend.TestBackend;

/** Test helpers of the plan and settings jobs: a logged-in student and waiting for the app's requests. */
public final class PlanTests {

	public static final String STUDENT = "20001";

	/** Logs the student in as the login screen leaves it: a session of the stand-in, stored in prefs; on Wi-Fi. */
	public static Backend login() throws Exception {
		Backend b = TestBackend.get();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// on Wi-Fi, as the settings' plan changes require
		shadowOf((android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
						org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
								android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
		JSONObject user = b.store.find("users", "student_id", STUDENT);
		UserInfo u = UserInfo.getInstance();
		u.setUsername(STUDENT);
		u.setSessionId(b.store.newSession(user));
		u.setFirstCourseId("1382");
		u.setSecondCourseId("1381");
		u.setFirstCourseTaskType("1");
		u.setSecondCourseTaskType("1");
		u.setNickname(user.getString("nick_name"));
		UserPrefs.saveAccount(u);
		return b;
	}

	/** Forgets the activities started so far. */
	public static void clearStarted() {
		while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	public interface Check {
		boolean ok() throws Exception;
	}

	/** Runs the main looper until the check holds (the app's requests answer on other threads). */
	public static void waitFor(Check check) throws Exception {
		for (int i = 0; i < 2500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (check.ok()) {
				return;
			}
			Thread.sleep(10);
		}
		assertTrue("timed out", check.ok());
	}

	private PlanTests() {
	}
}
