/*
 * Holds one shared study-plan record whose fields are filled from a server reply and read back
 * when a plan is created. getInstance creates the single instance on its first call and returns
 * that same object afterwards. clearData drops the reference, so the next getInstance call starts
 * with empty fields.
 */
package com.belrefen.setting.model;

/** 学习方式 */
public class StudyPlan {
	/** 考试日期 */
	private String exam_time;
	/** 开始时间 */
	private String start_day;
	/** 结束时间 */
	private String end_day;
	/** 平均时间 */
	private int avg_time;
	/** 学习天数 */
	private int study_day;
	/** 总时长 */
	private int all_time;
	/** 计划类型 */
	private String template_info;
	/** 学习方式 */
	private String type;

	/**
	 * Shared instance. It is null until the first getInstance call, and null again after
	 * clearData.
	 */
	private static StudyPlan studyPlan = null;

	public static StudyPlan getInstance() {
		if (studyPlan == null) {
			studyPlan = new StudyPlan();
		}

		return studyPlan;
	}

	/**
	 * This clears only the static reference. The object it is called on, and any caller still
	 * holding it, keeps its field values.
	 */
	public void clearData() {
		studyPlan = null;
	}

	public String getExam_time() {
		return exam_time;
	}

	public void setExam_time(String exam_time) {
		this.exam_time = exam_time;
	}

	public String getStart_day() {
		return start_day;
	}

	public void setStart_day(String start_day) {
		this.start_day = start_day;
	}

	public String getEnd_day() {
		return end_day;
	}

	public void setEnd_day(String end_day) {
		this.end_day = end_day;
	}

	public int getAvg_time() {
		return avg_time;
	}

	public void setAvg_time(int avg_time) {
		this.avg_time = avg_time;
	}

	public int getStudy_day() {
		return study_day;
	}

	public void setStudy_day(int study_day) {
		this.study_day = study_day;
	}

	public int getAll_time() {
		return all_time;
	}

	public void setAll_time(int all_time) {
		this.all_time = all_time;
	}

	public String getTemplate_info() {
		return template_info;
	}

	public void setTemplate_info(String template_info) {
		this.template_info = template_info;
	}

	/** 学习方式 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
