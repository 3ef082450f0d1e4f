package com.belrefen.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.app.FeatureFlags;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.util.AppUtil;
import com.belrefen.util.DelayedToast;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import java.time.Duration;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowSystemClock;

import backend.Backend;
import backend.TestBackend;

/** Test helpers of the shell and pay jobs: a logged-in student and waiting for the app's requests. */
public final class ShellTests {

	public static final String STUDENT = "20001";

	/**
	 * The app's statics as a fresh start has them (one JVM runs every test, each with a new
	 * Application): no requests of earlier tests still queued on AsyncTask's serial executor (the
	 * app runs its requests one at a time there), prefs of this test's app, no user, no last click
	 * or toast, flags off.
	 */
	public static void fresh() throws Exception {
		settle();
		set(UserPrefs.class, "prefs", null);
		set(AppUtil.class, "lastClickTime", 0L);
		set(AppUtil.class, "helper", null);
		set(DelayedToast.class, "lastMessage", null);
		set(DelayedToast.class, "lastMessageId", 0);
		set(DelayedToast.class, "lastShownTime", 0L);
		UserPrefs.clearAccount();
		UserInfo.getInstance().clearInstance();
		for (int i = 1; i <= 10; i++) {
			FeatureFlags.class.getMethod("setFlag" + i, boolean.class).invoke(FeatureFlags.getInstance(), false);
		}
	}

	/**
	 * Lets the app's requests on AsyncTask's serial executor end, with those their results queue there
	 * (a plan load's result starts a lock check, whose result starts a reload), so none of them answers
	 * into the next steps or writes into records a test has just cleared.
	 */
	public static void settle() throws Exception {
		boolean more = true;
		for (int i = 0; i < 10 && more; i++) {
			CountDownLatch queued = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
			queued.await(120, TimeUnit.SECONDS);
			more = !shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Logs the student in as the login screen leaves it: a session of the stand-in, stored in prefs. */
	public static Backend login() throws Exception {
		Backend b = TestBackend.get();
		JSONObject user = b.store.find("users", "student_id", STUDENT);
		UserInfo u = UserInfo.getInstance();
		u.setUsername(STUDENT);
		u.setSessionId(b.store.newSession(user));
		u.setNickname(user.getString("nick_name"));
		u.setVipStatus(user.getInt("is_vip"));
		UserPrefs.saveAccount(u);
		return b;
	}

	public interface Check {
		boolean ok() throws Exception;
	}

	/** Runs the main looper until the check holds (the app's requests answer on other threads). */
	public static void waitFor(Check check) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (check.ok()) {
				return;
			}
			Thread.sleep(10);
		}
		assertTrue("timed out", check.ok());
	}

	/** Lets the app's clock run on, past its double-tap and repeated-toast windows. */
	public static void later() {
		ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ShellTests() {
	}
}
