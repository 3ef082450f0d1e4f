/*
 * Posts a notification saying how many tasks remain today; tapping it opens WelcomeActivity.
 */
package com.belrefen.timer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.WelcomeActivity;
import com.belrefen.util.KjUtils;

public class CustomLocalNotification {
	private static final int NOTIFICATION_FLAG = 1;

	@SuppressWarnings("deprecation")
	public void createNotification(Context context, int count) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, WelcomeActivity.class);
		// NEW_TASK is needed because the context may not be an activity; CLEAR_TOP brings an
		// existing WelcomeActivity forward by clearing activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, 0);

		Notification notify = new Notification.Builder(context)
				.setSmallIcon(R.drawable.small_ic_launcher)
				.setTicker("今天还有" + count + "个任务没完成!")
				.setContentTitle(KjUtils.getString(R.string.app_name))
				.setContentText("今天还有" + count + "个任务没完成!")
				.setDefaults(Notification.DEFAULT_ALL)
				.setContentIntent(pendingIntent).setNumber(1).getNotification();
		// Auto-cancel removes the notification once tapped; the fixed id 1 makes each call replace
		// the previous notification instead of stacking.
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		manager.notify(NOTIFICATION_FLAG, notify);
	}

}
