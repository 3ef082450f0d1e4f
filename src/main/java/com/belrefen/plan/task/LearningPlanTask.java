/*
 * Fetches the learning plan on a background thread and turns it into PlanTask rows. If the server
 * response is empty, it falls back to a cache file kept per student. requestPlan runs in
 * doInBackground and may first delete the cache once. It then posts the request, records status
 * and message, and writes the response back to the cache only when it came from the network with
 * status 100. Finally it calls parsePlan, which appends rows to the caller's planItems list, fills
 * taskList and learningTasks, saves each row to the database and may set
 * StudyPlanFragment.listPosition. onPostExecute closes the progress dialog and reports status and
 * message to the callback.
 */
package com.belrefen.plan.task;

import android.content.Context;
import android.os.AsyncTask;

import com.belrefen.app.ApiUrls;
import com.belrefen.app.FeatureFlags;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadGroup;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.plan.StudyPlanFragment;
import com.belrefen.plan.model.PlanTask;
import com.belrefen.util.AppUtil;
import com.belrefen.util.FileCache;
import com.belrefen.util.callback.ResultCallback;

import com.belrefen.util.callback.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearningPlanTask extends AsyncTask<Void, Void, String> {

	private Context							context;
	/**
	 * 状态码
	 */
	private int								status;

	/**
	 * Today's date in seconds since the epoch: the millisecond value is divided by 1000. It is
	 * computed once, when the class is loaded.
	 */
	public static long lastUpdateTime = AppUtil.parseDateToMillis(AppUtil
			.getToday()) / 1000;

	/**
	 * 消息
	 */
	private String							message;

	private ResultCallback					listener;

	/**
	 * Overwritten on every buildCacheName call, so it holds the name for the student who was
	 * current at the last call.
	 */
	public static String currentCacheName = "";

	private List							planItems;

	private List							learningTasks = new ArrayList<Object>();

	/**
	 * Stays null unless a status-100 response carries at least one plan row.
	 */
	private List							taskList		= null;

	public List getTaskList() {
		return taskList;
	}

	public boolean isUseCache() {
		return useCache;
	}

	public void start() {
		// AsyncTask runs an instance once; calling start a second time on the same object throws
		// IllegalStateException.
		execute(new Void[] { null });
	}

	/**
	 * Passed to every PlanTask.fillFromJson call; nothing in this class changes it from true.
	 */
	private boolean useCache = true;

	private long examTime = 0;

	/**
	 * Prefixing the student id gives each student a separate cache file, so one student's plan is
	 * never read back for another.
	 */
	public static String buildCacheName() {
		currentCacheName = "plan" + UserPrefs.getStudentId();
		return currentCacheName;
	}

	public LearningPlanTask(List planItems,
			ResultCallback callback, Context context) {
		this.context = context;
		this.planItems = planItems;
		this.listener = callback;
	}

	private final String action = "getLearningPlan";

	protected String requestPlan(Void... params) {
		if (AppUtil.getAppVersionCode() > 10) {
			// The preference defaults to true, so on the first run above version code 10 the
			// cached plan is deleted. The flag is then cleared, so later runs keep the cache.
			if (UserPrefs.getBoolean2("updateDbTask", true)) {
				FileCache.deleteFile(FileCache.getStoragePath(context, buildCacheName()));
				UserPrefs.putBoolean2("updateDbTask", false);

			}
		}
		HashMap<String, String> getparams = new HashMap<String, String>();
		AppUtil.putCommonParams(getparams, action);

		String response = HttpUtil.postText(ApiUrls.TASK_URL,
				getparams);

		// Decides below whether the response may be written to the cache; cached text that was
		// read back is never written again.
		boolean isFromNetwork = true;
		if (AppUtil.isEmptyString(response)) {
			isFromNetwork = false;
			response = FileCache.readFile(context, buildCacheName());
		}

		// A parse failure here is only printed. status and message keep their earlier values (0
		// and null on a new task), and parsePlan still runs on the same text.
		try {
			JSONObject object = new JSONObject(response);
			status = object.getInt("status");
			message = object.optString("ret");
			// Only a successful network answer replaces the cache, so a failed response never
			// overwrites a good cached plan.
			if (status == 100 && isFromNetwork) {
				FileCache.writeFile(context, buildCacheName(), response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		parsePlan(response);

		return response;
	}

	protected void handleResult(String result) {
		CustDialogActivity.close();
		// A null result skips the callback but the dialog is still closed. status and message were
		// set in doInBackground, which AsyncTask finishes before onPostExecute.
		if (result != null) {
			AppUtil.handleCallback(context, status, message, listener,
					(short) 0);
		}
	}

	public long getExamTime() {
		return examTime;
	}

	public void parsePlan(String result) {
		if (result != null) {
			try {
				JSONObject object = new JSONObject(result);
				switch (object.getInt("status")) {
				case 100:
					JSONObject data = object.getJSONObject("data");
					// exam_time is required. If it is missing, getLong throws, and the catch below
					// abandons the whole plan with no rows added.
					examTime = data.getLong("exam_time");
					JSONArray plans = data.getJSONArray("learningList");
					if (plans.length() > 0) {
						// Each successful parse replaces taskList with a new list instead of
						// adding to the old one.
						taskList = new ArrayList<PlanTask>();
						for (int i = 0; i < plans.length(); i++) {
							JSONObject oTask = plans.getJSONObject(i);
							PlanTask planTask = new PlanTask();
							planTask.fillFromJson(oTask, context, taskList,
									useCache);

							// 0 doubles as "not yet set", so a match at row 0 keeps the search
							// open. With matches at rows 0 and 3 the result is 3; with matches at
							// rows 1 and 3 it stays 1.
							if (StudyPlanFragment.listPosition == 0) {

								if (StudyPlanFragment.startDate != null
										&& StudyPlanFragment.startDate
												.equals(planTask
														.getStudyTimeText())) {
									StudyPlanFragment.listPosition = i;
								}
							}
							// The row is saved first. When it still has no id, the stored
							// DownloadGroup is found by the row name read as a number, and its id
							// is copied onto the row. This needs getName to hold a decimal number.
							StudyDbManager.saveTask(context, planTask);
							if (planTask.getId() == 0) {
								DownloadGroup task = StudyDbManager.findTask(
										context, Long.valueOf(planTask
												.getName()));
								if (task != null) {
									planTask.setId(task.getId());
								}
							}
							// learningTasks collects the parts of every row and is never cleared,
							// so a second parse on the same instance adds the parts again.
							learningTasks.addAll(planTask.parts);
							// planItems is the list passed to the constructor; rows are appended
							// to it, so the caller sees them without a getter.
							planItems.add(planTask);
						}
						// The sync's flag 10 is cleared only when at least one plan row was parsed: the
						// rows now hold the server's answer, later loads keep them.
						FeatureFlags.getInstance().setFlag10(false);
					}
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected String doInBackground(Void... params) {

		return requestPlan(params);
	}

	public List getLearningTasks() {
		return learningTasks;
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

}
