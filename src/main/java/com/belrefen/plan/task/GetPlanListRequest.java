/*
 * Loads the learning plan JSON from a per-student cache file, or fetches it from the server when
 * the cache is empty. It then parses the plan into Task objects on the background thread. Each
 * task is appended to the caller's list and stored in the database, and its parts are collected
 * into listPartTotal. Results are read afterwards through the getters, and onPostExecute closes
 * the dialog and passes status and ret to KjUtils.otherStatus.
 */
package com.belrefen.plan.task;

import android.content.Context;
import android.os.AsyncTask;

import com.belrefen.constant.URLSet;
import com.belrefen.db.GreenDaoUtils;
import com.belrefen.db.greendao.Part;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.plan.StudyPlanFragment;
import com.belrefen.plan.mode.Task;
import com.belrefen.util.KjUtils;
import com.belrefen.util.SdCard;
import com.belrefen.util.network.INetEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import webservice.GdWebservice;

/**
 * 获取学习计划列表
 * 
 */
public class GetPlanListRequest extends AsyncTask<Void, Void, String> {

	private INetEventListener uiLisn;
	private List<Task> taskList;
	private List<Part> listPartTotal = new ArrayList<Part>();
	/**
	 * Stays null unless learningList has at least one entry.
	 */
	private List<Task> notFinishTask = null;

	/**
	 * Nothing in this class reassigns this field. A Java boolean argument cannot be changed by
	 * Task.parser, so the getter returns true.
	 */
	private boolean todayTaskIsFinish = true;
	private Context context;
	private final String ACT = "getLearningPlan";
	private int status;
	private String ret;
	/**
	 * Computed once, in seconds, when the class loads, and not refreshed afterwards.
	 */
	public static long today = KjUtils.dateToTimeStamp(KjUtils.getTodayDate())/1000;
	private long examTime = 0;
	public static String planName = "";

	public GetPlanListRequest(List<Task> taskList,
			INetEventListener iNetEventListener, Context context) {
		this.context = context;
		this.taskList = taskList;
		this.uiLisn = iNetEventListener;

	}

	@Override
	protected String doInBackground(Void... params) {
		if (KjUtils.getVersionCode() > 10) {
			boolean isUpdate = SharedManager.getSharedBoolean(
					"updateDbTask", true);
			// The flag defaults to true, so the cached plan is deleted once and the flag is then
			// cleared.
			if (isUpdate) {
				String path = SdCard.getUserSetUrl(context, getPlanName());
				SdCard.deleteFile(path);
				SharedManager.setSharedBoolean("updateDbTask",
						false);
			}
		}

		String json = SdCard.readString(context, getPlanName());
		// A missing or empty cache triggers the network fetch.
		if (json == null || json.equals("")) {
			Map<String, String> map = new HashMap<String, String>();
			KjUtils.setDefArg(map, ACT);
			json = GdWebservice.getJsonPrintLog(map, URLSet.STUDY_PLAN_LIST);
			try {
				JSONObject job = new JSONObject(json);
				status = job.getInt("status");
				ret = job.optString("ret");

				// Only status 100 replies are cached. Failed replies are still passed to parser,
				// which ignores them.
				if (status == 100) {
					SdCard.saveStringData(context, planName, json);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		parser(json);
		return json;
	}

	/**
	 * Builds the cache name from the student id; for example, id 42 gives "plan42".
	 */
	public static String getPlanName() {
		planName = "plan" + SharedManager.getStudentId();
		return planName;
	}

	@Override
	protected void onPostExecute(String result) {

		CustDialogActivity.close();

		// status and ret are set only by a network fetch. After a cache hit they are still 0 and
		// null.
		if (result != null) {
			KjUtils.otherStatus(context, status, ret, uiLisn, (short) 0);
		}
	}

	public long getExamTime() {
		return examTime;
	}

	public List<Task> getTaskNotFinishList() {
		return notFinishTask;
	}

	public boolean getTodayTaskIsFinish() {
		return todayTaskIsFinish;
	}

	public List<Part> getPartTotal() {
		return listPartTotal;
	}

	public void start() {
		execute((Void) null);
	}

	/**
	 * Any status other than 100, or a null string, adds nothing.
	 */
	public void parser(String json) {
		if (json != null) {

			try {
				JSONObject job = new JSONObject(json);
				int status = job.getInt("status");

				switch (status) {
				case 100:
					job = job.getJSONObject("data");

					// 获取考试时间
					examTime = job.getLong("exam_time");

					// task解析
					JSONArray jrr = job.getJSONArray("learningList");
					if (jrr.length() > 0) {
						notFinishTask = new ArrayList<Task>();
						for (int i = 0; i < jrr.length(); i++) {
							JSONObject tmpJob = jrr.getJSONObject(i);
							Task t = new Task();
							t.parser(tmpJob, context, notFinishTask,
									todayTaskIsFinish);
							// Only updates while currentIndex is still 0, so the first task whose
							// start time matches currentData sets the index.
							if ((StudyPlanFragment.currentIndex == 0)
									&& StudyPlanFragment.currentData != null
									&& StudyPlanFragment.currentData.equals(t
											.getNewStartTimeStr())) {

								StudyPlanFragment.currentIndex = i;
							}

							GreenDaoUtils.insertOrRepleaseTask(context, t);

							// Collects every task's parts, in task order.
							listPartTotal.addAll(t.partList);
							// Appends to the caller's list without clearing it first.
							taskList.add(t);

						}
					}

					break;
				}
			} catch (JSONException je) {
				je.printStackTrace();
			}
		}

	}

}
