/*
 * Dispatches two broadcast actions: the alarm action starts a background count of unfinished plan
 * tasks, and the open-timer action reschedules the daily push timer.
 */
package com.belrefen.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver
{

	Context	context;


	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Stored before the task starts, because CheckUnfinishedTask reads the context through
		// this field.
		this.context = context;
		if ("android.belrefen.alarm.action".equals(intent.getAction()))
		{
			new CheckUnfinishedTask(this).execute();
		}
		else if ("com.belrefen.opentimer.action".equals(intent.getAction()))
		{
			PushScheduler.getInstance().schedule(context.getApplicationContext());
		}

	}

}
