/*
 * Fetches the user's plan for the current first and second course and copies it into the
 * StudyPlanInfo singleton. The plan fields are overwritten only when the status is 100; any other
 * status only records the status and message. onError only logs, so failures are not passed on
 * from this class.
 */
package com.belrefen.setting.request;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.app.ApiUrls;
import com.belrefen.setting.model.StudyPlanInfo;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.callback.HttpTask;
import com.belrefen.util.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamTimeRequest extends HttpTask {

	private final String actionLabel = "getExamTime";
	private String actionName;
	private int status;
	private String message;

	private Map params;

	public ExamTimeRequest(ResultCallback callback, short requestCode) {
		super(callback, requestCode);
		url = ApiUrls.TASK_PAGE_URL;
		delay = true;
		actionName = "getExamTime";
	}

	public int getCode() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Only logs the exception; super.onError is not called.
	 */
	@Override
	protected void onError(Exception e) {
		Logger.log(e.toString());
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	protected boolean handleResponse(String result) throws JSONException {
		Logger.logResponse(params, ApiUrls.TASK_PAGE_URL, result);
		if (!AppUtil.isEmptyString(result)) {
			JSONObject json = new JSONObject(result);
			setStatus(Integer.parseInt(json.getString("status")));
			setMessage(json.getString("ret"));
			// Status 100 is taken as success, and then the "data" object must be present or
			// getJSONObject throws JSONException. Each field is read with opt*, so a missing key
			// leaves 0 or an empty string instead of failing.
			if (getCode() == 100) {
				JSONObject jsonTime = json.getJSONObject("data");
				StudyPlanInfo stu = StudyPlanInfo.getInstance();
				stu.setAllTime(jsonTime.optInt("all_time"));
				stu.setAvgTime(jsonTime.optInt("avg_time"));
				stu.setEndDay(jsonTime.optString("end_day"));
				stu.setExamTime(jsonTime.optString("exam_time"));
				stu.setStartDay(jsonTime.optString("start_day"));
				stu.setStudyDay(jsonTime.optInt("study_day"));
				stu.setTemplateInfo(jsonTime.optString("template_info"));
				stu.setType(jsonTime.optString("type"));
			}
		}
		return super.handleResponse(result);
	}

	@Override
	protected Map buildParams() {
		params = new HashMap();
		AppUtil.putCommonParams(params, actionName);
		params.put("first_course_id", UserInfo.getInstance().getFirstCourseId());
		params.put("second_course_id", UserInfo.getInstance()
				.getSecondCourseId());
		return params;
	}

}
