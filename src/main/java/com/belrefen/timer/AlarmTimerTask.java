/*
 * Timer task that, each time the push timer fires, sends the alarm broadcast, which AlarmReceiver
 * handles by counting unfinished tasks.
 */
package com.belrefen.timer;

import android.content.Context;
import android.content.Intent;

import java.util.TimerTask;

class AlarmTimerTask extends TimerTask
{
	final PushScheduler	scheduler;


	AlarmTimerTask(PushScheduler scheduler, Context context)
	{
		this.scheduler = scheduler;
		this.context = context;
	}

	private final Context	context;


	@Override
	public void run()
	{
		// 发送广播，触发事件
		Intent intent = new Intent("android.belrefen.alarm.action");
		context.sendBroadcast(intent);
	}

}
