/*
 * Counts unfinished plan tasks off the main thread, then posts a reminder on the main thread when
 * the count is positive. The count comes from parsing the cached plan file with LearningPlanTask,
 * using the context the receiver stored before starting this task.
 */
package com.belrefen.timer;

import android.os.AsyncTask;

import com.belrefen.plan.task.LearningPlanTask;
import com.belrefen.util.AppUtil;
import com.belrefen.util.FileCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于统计未完成的剩余任务
 *
 */
class CheckUnfinishedTask extends AsyncTask<Void, Void, Integer>
{

	CheckUnfinishedTask(AlarmReceiver alarmReceiver)
	{
		receiver = alarmReceiver;
	}
	final AlarmReceiver	receiver;


	@Override
	protected Integer doInBackground(Void... params)
	{
		// Stays 0 when the user is not logged in or the task list is null, so no notification
		// follows.
		int count = 0;

		// 客户端注册完成，则直接进入
		if (AppUtil.isLoggedIn())
		{
			final List cacheFile = new ArrayList();
			LearningPlanTask task = new LearningPlanTask(
					cacheFile,
					null,
					receiver.context);
			task
					.parsePlan(FileCache.readFile(receiver.context, LearningPlanTask.buildCacheName()));

			List<?> taskModels = task.getTaskList();
			if (null != taskModels)
				count = taskModels.size();
		}

		return count;
	}


	@Override
	protected void onPostExecute(Integer result)
	{
		if (result > 0)
		{
			final TaskNotifier notifier = new TaskNotifier();
			notifier.showUnfinishedNotification(receiver.context, result);
		}
	}

}
