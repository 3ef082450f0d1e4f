/*
 * Posts one auto-cancelling notification that says how many tasks are still unfinished today;
 * tapping it opens WelcomeActivity.
 */
package com.belrefen.timer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belrefen.easyride.kuaiji.WelcomeActivity;
import com.belrefen.util.AppUtil;

/**
 * 定时提醒主类
 */
public class TaskNotifier {

	public void showUnfinishedNotification(Context context, int unfinished) {

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(context, WelcomeActivity.class);
		// NEW_TASK is needed because the context may come from a broadcast receiver rather than an
		// activity; CLEAR_TOP closes any activities above a running WelcomeActivity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

		Notification notification = new Notification.Builder(context)
				.setSmallIcon(2130837940)
				.setTicker("今天还有" + unfinished + "个任务没完成!")
				.setContentTitle(AppUtil.getStringById(2131230834))
				.setContentText("今天还有" + unfinished + "个任务没完成!").setDefaults(-1)
				.setContentIntent(pIntent).setNumber(1).getNotification();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// The fixed id 1 makes each new reminder replace the previous one instead of stacking.
		manager.notify(1, notification);
	}
}
