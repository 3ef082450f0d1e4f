/*
 * Fetches exam and study-time figures for the user's first and second course ids. On status 100 it
 * copies them into the shared StudyPlan instance, from which SetStudyTask reads exam_time and
 * study_day. getParams builds the request from the act value set in the constructor plus the
 * course ids. parse stores the status and message, then the plan data.
 */
package com.belrefen.setting.task;

import com.belrefen.account.model.UserInfo;
import com.belrefen.constant.URLSet;
import com.belrefen.setting.model.StudyPlan;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.network.AbsNetTask;
import com.belrefen.util.network.INetEventListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 学习计划
 * 
 */
public class StudyTimeTask extends AbsNetTask {

	public StudyTimeTask(INetEventListener listener, short tag) {
		super(listener, tag);
		url = URLSet.TASK_URL;
		toSleep = true;
		// Instance field initializers run before this body, so UNLOGIN_ACT already holds its
		// value.
		act = UNLOGIN_ACT;
	}

	/** 默认标示 */
	private final String UNLOGIN_ACT = "getExamTime";
	/** 默认标示 */
	private String act;
	/** 是否获取学习方式是否成功 */
	private int ret;
	/** 返回的信息 */
	private String result;

	private Map<String, String> map;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
	protected Map<String, String> getParams() {
		map = new HashMap<String, String>();
		KjUtils.setDefArg(map, act);
		map.put("first_course_id", UserInfo.getInstance().getFirst_course_id());
		map.put("second_course_id",
				UserInfo.getInstance().getSecond_course_id());

		return map;
	}

	@Override
	protected boolean parse(String strResult) throws Exception {
		MyLog.showLog(map, URLSet.TASK_URL, strResult);
		if (!KjUtils.isStringEmpty(strResult)) {
			JSONObject jObj = new JSONObject(strResult);
			setRet(Integer.parseInt(jObj.getString("status")));
			setResult(jObj.getString("ret"));

			// Only status 100 updates the plan; any other status leaves StudyPlan as it was. A
			// missing data object throws JSONException. A missing field inside data becomes 0 or
			// an empty string through optInt and optString.
			if (getRet() == 100) {
				JSONObject jData = jObj.getJSONObject("data");
				StudyPlan studyPlan = StudyPlan.getInstance();
				studyPlan.setAll_time(jData.optInt("all_time"));
				studyPlan.setAvg_time(jData.optInt("avg_time"));
				studyPlan.setEnd_day(jData.optString("end_day"));
				studyPlan.setExam_time(jData.optString("exam_time"));
				studyPlan.setStart_day(jData.optString("start_day"));
				studyPlan.setStudy_day(jData.optInt("study_day"));
				studyPlan.setTemplate_info(jData.optString("template_info"));
				studyPlan.setType(jData.optString("type"));
			}
		}

		return super.parse(strResult);
	}

	@Override
	protected void onGetException(Exception e) {
		// Only logs the exception text.
		MyLog.e(e.toString());
	}
}
