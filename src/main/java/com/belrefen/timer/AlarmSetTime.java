/*
 * Schedules a daily broadcast of the "android.belrefen.alarm.action" intent, either through
 * AlarmManager or through a java.util.Timer. A single shared instance keeps the last AlarmManager
 * and PendingIntent so cancelAlarm can cancel what was scheduled, and cancelTimer likewise stops
 * the last Timer. calTriggerAtMillis turns the stored "push_time" preference into a delay from the
 * current time of day.
 */
package com.belrefen.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.belrefen.db.shared.SharedManager;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;

import java.util.Timer;
import java.util.TimerTask;

public class AlarmSetTime {
	private AlarmManager am = null;
	private PendingIntent sender = null;
	private static AlarmSetTime alarmSetTime = null;

	public static AlarmSetTime getInstance() {
		if (alarmSetTime == null)
			alarmSetTime = new AlarmSetTime();
		return alarmSetTime;
	}

	// Delay in milliseconds from now until the configured daily push time
	public long calTriggerAtMillis(Context context) {
		String pTime = SharedManager.getSharedPreData("push_time",
				DEFALT_PUSH_TIME);
		if (KjUtils.isStringEmpty(pTime)) {
			pTime = DEFALT_PUSH_TIME;
		}
		// The push time must contain a colon, as in "9:00" or "21:30".
		int pHour = Integer.valueOf(pTime.substring(0, pTime.indexOf(":")));
		int pMinuts = Integer.valueOf(pTime.substring(pTime.indexOf(":") + 1,
				pTime.length()));

		Time t = new Time();
		t.setToNow();
		int cHour = t.hour;
		int cMinuts = t.minute;
		int cSeconds = t.second;

		long pTime_mill = pHour * 60 * 60 * 1000 + pMinuts * 60 * 1000;
		long cTiem_mill = cHour * 60 * 60 * 1000 + cMinuts * 60 * 1000 + cSeconds
				* 1000;
		
		long setTime = 0;
		// Example with "9:00": at 10:30:00 the delay is 32,400,000 + 86,400,000 - 37,800,000 =
		// 81,000,000 ms; at 8:00:00 it is 3,600,000 ms; exactly 9:00:00 gives 0.
		if (cTiem_mill > pTime_mill) {
			if (pTime_mill + DEFAUL_TINTERVAL_MILLIS >= cTiem_mill) {
				setTime = pTime_mill + DEFAUL_TINTERVAL_MILLIS - cTiem_mill;
			}
		} else {
			setTime = pTime_mill - cTiem_mill;
		}
		return setTime;
	}

	public void setLoopAlarmTime(Context context, long triggerAtMillis,
			long intervalMillis) {
		am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("android.belrefen.alarm.action");
		// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this action, and both setters
		// use request code 0.
		sender = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis,
				intervalMillis, sender);
	}

	public void setSingleAlarmTime(Context context, long triggerAtMillis) {
		am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("android.belrefen.alarm.action");
		sender = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
	}

	Timer timer = null;

	public void setTimer(final Context context) {
		timer = new Timer();
		MyLog.i("间隔时间：" + calTriggerAtMillis(context));
		// Fires first after the computed delay, then every 24 hours on the Timer's background
		// thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Intent intent = new Intent("android.belrefen.alarm.action");
				context.sendBroadcast(intent);
			}
		}, calTriggerAtMillis(context), AlarmSetTime.getInstance().DEFAUL_TINTERVAL_MILLIS);
	}

	public void cancelAlarm() {
		if (am != null && sender != null) {
			am.cancel(sender);
		}
	}

	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}
	/**
	 * One day in milliseconds, used both as the repeat period and to roll a passed push time to
	 * the next day.
	 */
	public final long DEFAUL_TINTERVAL_MILLIS = 1000l*60 * 60 * 24;
	public final long TEST_TINTERVAL_MILLIS =  1000l*60 * 60 * 1;
	public final String DEFALT_PUSH_TIME = "9:00";
}
