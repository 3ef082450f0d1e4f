/*
 * Robolectric tests of the daily reminder about unfinished plan tasks. The open-timer broadcast
 * makes PushScheduler build a java.util.Timer, and a repeated broadcast followed by cancel() must
 * leave the first timer cancelled. The alarm broadcast then reads the cached plan and posts
 * notification 1, counting the tasks due by today whose part is unfinished. With no logged-in
 * account, the alarm posts nothing.
 */
package com.belrefen.timer;

import static com.belrefen.plan.PlanTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.plan.PlanTests;
import com.belrefen.plan.task.LearningPlanTask;
import com.belrefen.util.AppUtil;
import com.belrefen.util.FileCache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily "unfinished tasks" reminder: the open-timer broadcast schedules it, the alarm shows it. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	@Test
	public void openTimerSchedulesAndAlarmNotifiesUnfinishedTasks() throws Exception {
		PlanTests.login();
		Application app = RuntimeEnvironment.getApplication();
		UserPrefs.putString2("push_time", "9:00");
		app.sendBroadcast(new Intent("com.belrefen.opentimer.action"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The timer built by the first broadcast, kept so it can be checked after the second.
		java.util.Timer first = PushScheduler.getInstance().timer;
		assertNotNull(first);
		// a plan made again sends the broadcast again
		app.sendBroadcast(new Intent("com.belrefen.opentimer.action"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		PushScheduler.getInstance().cancel();
		// java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
		// reaching fail means the first timer survived. In that case it is cancelled there so it
		// does not keep running.
		try {
			// a cancelled timer takes no task
			first.schedule(new java.util.TimerTask() {
				@Override
				public void run() {
				}
			}, 60000);
			first.cancel();
			fail("the first timer still fires its daily reminder");
		} catch (IllegalStateException e) {
		}

		// a cached plan with two tasks due by today, one of them unfinished
		long today = AppUtil.parseDateToMillis(AppUtil.getToday()) / 1000;
		// Task 601 started yesterday and is unfinished (finish date 0). Task 602 started today and
		// was finished today, so one task is left, the 1 in the text.
		JSONArray list = new JSONArray()
				.put(task("601", today - 86400, 0))
				.put(task("602", today, today));
		// Writes the cache file under the name LearningPlanTask builds, holding status 100 and an
		// exam time 90 days ahead.
		FileCache.writeFile(app, LearningPlanTask.buildCacheName(), new JSONObject().put("status", 100)
				.put("data", new JSONObject().put("exam_time", today + 90 * 86400).put("learningList", list)).toString());

		app.sendBroadcast(new Intent("android.belrefen.alarm.action"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// waitFor polls until notification 1 has been posted.
		waitFor(() -> shadowOf(nm).getNotification(1) != null);
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals("今天还有1个任务没完成!", shadowOf(n).getContentText().toString());
	}

	@Test
	public void noReminderWithoutLogin() throws Exception {
		// Clears the account so the alarm runs with no one logged in.
		UserPrefs.clearAccount();
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("android.belrefen.alarm.action"));
		// A fixed wait, since no event marks that nothing was shown.
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(nm).getNotification(1));
	}

	/**
	 * Builds one plan task row with a single part of type 1, whose id is the task id plus "1" (601
	 * gives 6011). The task starts and was last modified on day; finished is the part's finish
	 * date, 0 when it has none.
	 */
	static JSONObject task(String id, long day, long finished) throws Exception {
		return new JSONObject().put("task_id", id).put("start_time", day).put("modify_time", day)
				.put("course_id", 1382).put("module_id", "m").put("lock", 1)
				.put("part_list", new JSONArray().put(new JSONObject().put("part_id", id + "1")
						.put("part_type", 1).put("part_finishDate", finished)));
	}
}
