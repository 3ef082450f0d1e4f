/*
 * Holds one shared scheduler that runs a java.util.Timer, which fires AlarmTimerTask once a day at
 * the user's push time. schedule cancels any earlier timer and computes the delay until the next
 * push time. That delay comes from the stored "H:MM" preference, with 9:00 as the default. From
 * there the task repeats every 24 hours.
 */
package com.belrefen.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.text.format.Time;

import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;

import java.util.Timer;

public class PushScheduler
{

	private static PushScheduler instance = null;


	public static PushScheduler getInstance()
	{
		if (null == instance)
		{
			instance = new PushScheduler();
		}

		return instance;
	}

	Timer timer;

	private AlarmManager	alarmManager	= null;
	private PendingIntent	pendingIntent	= null;

	// 毫秒
	public final long dayIntervalMillis = 24 * 60 * 60 * 1000;
	public final long hourMillis = 60 * 60 * 1000;
	public final String defPush = "9:00";


	/**
	 * 计算延迟时间，即到达推送时间的间隔
	 * 
	 * @param context
	 * @return
	 */
	public long computeDelayUntilPush(Context context)
	{
		// 获得目标时间间隔
		String intervalTime1 = defPush;

		String intervalTime = UserPrefs.getString2("push_time", defPush);
		if (!AppUtil.isEmptyString(intervalTime))
			intervalTime1 = intervalTime;

		// The hour is the text before the first colon and the minute is the text after it; a value
		// without a colon, or with non-digits, makes these parses throw.
		int hourInterval = Integer.valueOf(intervalTime1.substring(
				0,
				intervalTime1.indexOf(":")));
		int minitueInterval = Integer.valueOf(intervalTime1.substring(
				intervalTime1.indexOf(":") + 1,
				intervalTime1.length()));

		// 获得当前时间
		Time t = new Time();
		t.setToNow();
		int hour = t.hour;
		int minitue = t.minute;
		int second = t.second;

		long intervalMillis = hourInterval * 60 * 60 * 1000 + minitueInterval
				* 60 * 1000;
		long currentMillis = hour * 60 * 60 * 1000 + minitue * 60 * 1000 + second * 1000;

		long delayMillis = 0;

		// 计算时间差
		if (currentMillis > intervalMillis)// 已经过了目标时间，推迟到明天
		{
			delayMillis = intervalMillis + dayIntervalMillis - currentMillis;
			if (delayMillis < 0)
				delayMillis = 0;
		}
		else
			delayMillis = intervalMillis - currentMillis;// 目标时间还未到

		return delayMillis;
	}


	public void cancel()
	{
		if (null != timer)
			timer.cancel();
	}


	public void schedule(Context context)
	{
		// Each call cancels the earlier Timer before creating a new one.
		cancel();
		timer = new Timer();

		Logger.debug("间隔时间：" + computeDelayUntilPush(context));
		timer.schedule(
				new AlarmTimerTask(this, context),
				computeDelayUntilPush(context),
				getInstance().dayIntervalMillis);

	}
}
