/*
 * Requests a learning plan from the task URL and turns the JSON reply into Curriculum modules plus
 * a StudentTaskInfo summary. The constructor's code goes to AbsNetTask and is also kept as type,
 * which picks the course id sent. parse resets the module list, records status and ret, and builds
 * data only when status is 100. Callers then read the results through the getters.
 */
package com.belrefen.course.task;

import android.content.Context;

import com.belrefen.constant.URLSet;
import com.belrefen.course.model.Curriculum;
import com.belrefen.course.model.StudentTaskInfo;
import com.belrefen.plan.mode.Task;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.network.AbsNetTask;
import com.belrefen.util.network.INetEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseRequest extends AbsNetTask {

	private int ret;
	private String result;
	private List<Curriculum> curriculums;
	private StudentTaskInfo studentTaskInfo;
	private Context c;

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

	/**
	 * Action name that setDefArg adds to the request parameters.
	 */
	private static final String ACT = "getLearningPlan";

	public List<Curriculum> getCurriculums() {
		return curriculums;
	}

	public StudentTaskInfo getStudentTaskInfo() {
		return studentTaskInfo;
	}

	private short type;

	public CourseRequest(INetEventListener listener, short code, Context c) {
		super(listener, code);
		url = URLSet.TASK_URL;
		this.type = code;
		toSleep = true;
		this.c = c;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		// Type 1 sends course "1381"; any other value sends "1382".
		map.put("course_id", type == 1 ? "1381" : "1382");

		KjUtils.setDefArg(map, ACT);
		return map;
	}

	@Override
	protected boolean parse(String result) throws Exception {

		// Calls getParams again to log, which builds a fresh map.
		MyLog.showLog(getParams(), url, result);

		// Reset first, so an empty reply or a status other than 100 leaves an empty list instead
		// of the previous one.
		curriculums = new ArrayList<Curriculum>();

		if (KjUtils.isStringEmpty(result))
			return super.parse(result);

		JSONObject jObj = new JSONObject(result);

		// Status arrives as a string and is parsed; a non-numeric value throws out of parse.
		setRet(Integer.parseInt(jObj.getString("status")));
		setResult(jObj.getString("ret"));

		// Any other status leaves studentTaskInfo as it was, which is null if no earlier reply set
		// it.
		if (getRet() == 100) {

			JSONObject dataObj = jObj.getJSONObject("data");

			JSONArray learningPlan = dataObj.getJSONArray("LearningPlan");

			JSONObject stiInfo = dataObj.getJSONObject("StudentTaskInfo");

			studentTaskInfo = new StudentTaskInfo();
			studentTaskInfo.setCompletionRate(stiInfo
					.getString("completionRate"));
			studentTaskInfo.setConfidence(String.valueOf(stiInfo
					.getInt("confidence")));
			studentTaskInfo.setDays(String.valueOf(stiInfo.getInt("days")));
			studentTaskInfo.setAverageDay(String.valueOf(stiInfo
					.getInt("averageDay")));

			for (int i = 0; i < learningPlan.length(); i++) {
				Curriculum curr = new Curriculum();
				JSONObject stiObj = (JSONObject) learningPlan.get(i);
				curr.setModule_title(stiObj.getString("module_title"));
				// isNull covers both a missing key and JSON null; such modules keep a null task
				// list and isFinish true.
				if (!stiObj.isNull("array_task")) {
					JSONArray array_task = stiObj.getJSONArray("array_task");
					List<Task> taskList = new ArrayList<Task>();
					for (int j = 0; j < array_task.length(); j++) {
						final Task task = new Task();
						JSONObject arrayTaskObj = (JSONObject) array_task.get(j);

						List<Task> notFinishTask = new ArrayList<Task>();
						task.parser(arrayTaskObj, c, notFinishTask, true);
						taskList.add(task);
						
						// One unfinished task clears the flag for good: finished, unfinished,
						// finished gives false.
						if(!task.getIsFinishTask()&&curr.isFinish)
							curr.isFinish=false;
					}
					curr.setArray_task(taskList);
				}
				curriculums.add(curr);
			}

		}

		return super.parse(result);
	}

	@Override
	protected void onGetException(Exception e) {
		MyLog.e(e.toString());
	}
}
