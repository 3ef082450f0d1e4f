/*
 * Sends the createLearningPlan action and reads the status and message from the reply. Its
 * parameters come from four places: the type and reset flag given through setTypeAndReset, the
 * course ids and task types from UserInfo, the dates and template type from StudyDateInfo, and the
 * exam day from StudyPlanInfo. Both the setter and the StudyDateInfo fields therefore have to be
 * filled before the parameters are built. The response handler logs the same map that buildParams
 * created.
 */
package com.belrefen.setting.request;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.app.ApiUrls;
import com.belrefen.setting.model.StudyDateInfo;
import com.belrefen.setting.model.StudyPlanInfo;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.callback.HttpTask;
import com.belrefen.util.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateLearningPlanRequest extends HttpTask {

	private final String action = "createLearningPlan";
	private int status;
	private String message;
	private int type;
	private int isReset;

	/**
	 * Kept from buildParams so handleResponse can log what was sent; it stays null until
	 * buildParams has run.
	 */
	private Map params;

	public CreateLearningPlanRequest(ResultCallback callback, short requestCode) {
		super(callback, requestCode);
		url = ApiUrls.TASK_PAGE_URL;
		delay = true;
	}

	public int getCode() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Both stay 0 if this is never called.
	 */
	public void setTypeAndReset(int type, int isReset) {
		this.type = type;
		this.isReset = isReset;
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
		// An empty reply skips parsing and leaves status 0 and message null. A status that is not
		// numeric text makes Integer.parseInt throw NumberFormatException rather than
		// JSONException.
		if (!AppUtil.isEmptyString(result)) {
			JSONObject json = new JSONObject(result);
			setStatus(Integer.parseInt(json.getString("status")));
			setMessage(json.getString("ret"));
		}
		return super.handleResponse(result);
	}

	@Override
	protected Map buildParams() {
		params = new HashMap();
		AppUtil.putCommonParams(params, action);
		params.put("type", String.valueOf(type));
		params.put("first_course_id", UserInfo.getInstance().getFirstCourseId());
		params.put("second_course_id", UserInfo.getInstance()
				.getSecondCourseId());
		params.put("first_course_task_type", UserInfo.getInstance()
				.getFirstCourseTaskType());
		params.put("second_course_task_type", UserInfo.getInstance()
				.getSecondCourseTaskType());
		params.put("is_reset", String.valueOf(isReset));
		params.put("start_day", StudyDateInfo.getInstance().getStartDay());
		params.put("end_day", StudyDateInfo.getInstance().getEndDay());
		params.put("exam_day", StudyPlanInfo.getInstance().getExamTime());// 考试日期
		params.put("template_type", StudyDateInfo.getInstance()
				.getTemplateType());
		// Example: template "1" with a plan of 30 study days sends template_days=30, while
		// template "2" sends no template_days. A null template type throws NullPointerException
		// here.
		if (!StudyDateInfo.getInstance().getTemplateType().equals("2")) {
			params.put("template_days", String.valueOf(StudyPlanInfo
					.getInstance().getStudyDay()));
		}
		return params;
	}

}
