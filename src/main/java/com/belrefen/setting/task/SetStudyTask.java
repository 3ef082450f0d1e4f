/*
 * Asks the server to create or reset a learning plan. It sends the type and reset flag from
 * setData, course ids from the shared user info, and dates and template values from the shared
 * StudyTimePlan and StudyPlan objects. getParams only reads those shared objects, so they must
 * already be filled; StudyPlan, for example, is filled by StudyTimeTask's parse. parse stores the
 * status and message from the reply.
 */
package com.belrefen.setting.task;

import com.belrefen.account.model.UserInfo;
import com.belrefen.constant.URLSet;
import com.belrefen.setting.model.StudyPlan;
import com.belrefen.setting.model.StudyTimePlan;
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
public class SetStudyTask extends AbsNetTask {

	public SetStudyTask(INetEventListener listener, short tag) {
		super(listener, tag);
		url = URLSet.TASK_URL;
		toSleep = true;
	}

	/** 默认标示 */
	private final String ACT = "createLearningPlan";
	/** 是否获取学习方式是否成功 */
	private int ret;
	/** 返回的信息 */
	private String result;
	/** 学习类型 */
	private int type;
	/** 重设计划 */
	private int is_reset;

	/**
	 * Kept from getParams so that parse can log the exact parameters sent.
	 */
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

	public void setData(int type, int is_reset) {
		this.type = type;
		this.is_reset = is_reset;
	}

	@Override
	protected Map<String, String> getParams() {
		map = new HashMap<String, String>();
		KjUtils.setDefArg(map, ACT);
		map.put("type", String.valueOf(type));
		map.put("first_course_id", UserInfo.getInstance().getFirst_course_id());
		map.put("second_course_id",
				UserInfo.getInstance().getSecond_course_id());
		map.put("first_course_task_type", UserInfo.getInstance()
				.getFirst_course_task_type());
		map.put("second_course_task_type", UserInfo.getInstance()
				.getSecond_course_task_type());
		map.put("is_reset", String.valueOf(is_reset));
		map.put("start_day", StudyTimePlan.getInstance().getStart_day());
		map.put("end_day", StudyTimePlan.getInstance().getEnd_day());
		map.put("exam_day", StudyPlan.getInstance().getExam_time());
		map.put("template_type", StudyTimePlan.getInstance().getTemplate_type());
		// getTemplate_type must not be null here. Template days are sent only when the type is not
		// "2". With type "1" and 30 study days, template_days is "30"; with "2" the key is left
		// out.
		if (!StudyTimePlan.getInstance().getTemplate_type().equals("2")) {
			map.put("template_days",
					String.valueOf(StudyPlan.getInstance().getStudy_day()));
		}

		return map;
	}

	@Override
	protected boolean parse(String strResult) throws Exception {
		MyLog.showLog(map, URLSet.TASK_URL, strResult);
		if (!KjUtils.isStringEmpty(strResult)) {
			JSONObject jObj = new JSONObject(strResult);
			// A non-numeric status throws NumberFormatException. An empty reply skips parsing and
			// leaves ret and result at their previous values.
			setRet(Integer.parseInt(jObj.getString("status")));
			setResult(jObj.getString("ret"));

		}
		return super.parse(strResult);
	}
}
