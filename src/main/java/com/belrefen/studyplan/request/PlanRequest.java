/*
 * Fetches one course's learning plan over HTTP and parses it into PlanModules of PlanTasks plus
 * header figures. handleResponse fills status, ret, headerInfo and modules, saving each task to
 * the local study database as it goes, before handing off to the base class; the caller then reads
 * them through the getters.
 */
package com.belrefen.studyplan.request;

import android.content.Context;

import com.belrefen.app.ApiUrls;
import com.belrefen.plan.model.PlanTask;
import com.belrefen.studyplan.model.PlanHeaderInfo;
import com.belrefen.studyplan.model.PlanModule;
import com.belrefen.db.StudyDbManager;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.callback.HttpTask;
import com.belrefen.util.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanRequest extends HttpTask {

	private List modules;
	private Context context;
	private final String apiName = "getLearningPlan";
	private short courseType;
	private PlanHeaderInfo headerInfo;

	/**
	 * Stays 0 unless a non-empty response is parsed; callers treat 0 as no reply.
	 */
	private int status;
	private String ret;

	public int getCode() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	protected void onError(Exception e) {
		Logger.log(e.toString());
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getRet() {
		return ret;
	}

	@Override
	protected boolean handleResponse(String rsp) throws JSONException {
		Logger.logRequest(this.buildParams(), url, rsp);
		// Reset on every response, so an empty reply leaves an empty list, not the previous one.
		modules = new ArrayList();
		if (!AppUtil.isEmptyString(rsp)) {
			JSONObject jo = null;
			JSONObject data = null;
			JSONArray ja = null;
			jo = new JSONObject(rsp);
			// status arrives as a string and is parsed to an int; a non-numeric value throws
			// NumberFormatException.
			setStatus(Integer.parseInt(jo.getString("status")));

			setRet(jo.getString("ret"));

			if (getCode() == 100) {
				data = jo.getJSONObject("data");
				ja = data.getJSONArray("LearningPlan");
				
				// Header info is only built for status 100; other codes leave it null.
				JSONObject senderInfo = data.getJSONObject("StudentTaskInfo");
				headerInfo = new PlanHeaderInfo();
				headerInfo.setCompletionRate(senderInfo.getString("completionRate"));
				headerInfo.setConfidence(senderInfo.getInt("confidence")+"");
				headerInfo.setDays(senderInfo.getInt("days")+"");
				headerInfo.setAverageDay(senderInfo.getInt("averageDay")+"");
				
				for (int i = 0; i < ja.length(); i++) {
					PlanModule group = new PlanModule();

					JSONObject temp = (JSONObject) ja.get(i);
					/** 加载任务表头 */
					group.setTitle(temp.getString("module_title"));

					/** 加载任务组 */
					if (!temp.isNull("array_task")) {
						// A missing or null array_task leaves tasks null and allDone true.
						JSONArray array = temp.getJSONArray("array_task");
						List tasks = new ArrayList();

						for (int k = 0; k < array.length(); k++) {

							JSONObject item = (JSONObject) array.get(k);

							PlanTask task = new PlanTask();
							List teachers = new ArrayList();

							task.fillFromJson(item, context, teachers, true);
							StudyDbManager.saveTask(context, task);
							tasks.add(task);
							// allDone stays true only while every task so far is finished; the
							// first unfinished one clears it for good, e.g. done, done, open gives
							// false, and an empty array keeps it true.
							if (task.getFinished() && group.allDone)
								continue;
							group.allDone = false;
						}
						group.setTasks(tasks);
					}
					modules.add(group);
				}
			}
		}
		return super.handleResponse(rsp);
	}

	public PlanRequest(ResultCallback rcb, short type, Context context) {
		super(rcb, type);
		url = ApiUrls.TASK_PAGE_URL;
        courseType = type;
		delay = true;
		this.context = context;
	}

	@Override
	protected Map buildParams() {
		Map params = new HashMap();
		// course_id is sent as a string: 1381 for courseType 1, 1382 otherwise.
		params.put("course_id", courseType == 1 ? "1381" : "1382");
		AppUtil.putCommonParams(params, apiName);
		return params;
	}

	public List getModules() {
		return modules;
	}

	public PlanHeaderInfo getHeaderInfo(){
		return headerInfo;
	}
	

}
