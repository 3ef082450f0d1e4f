/*
 * Process-wide holder for the learning plan the server returned. ExamTimeRequest fills it on
 * status 100, and the study fragments and CreateLearningPlanRequest read it. Unlike StudyDateInfo,
 * getInstance takes no lock.
 */
package com.belrefen.setting.model;

public class StudyPlanInfo {

	/**
	 * 学习计划方案 信息
	 */
	private static StudyPlanInfo instance = null;

	private String startDay;
	private String endDay;
	private String examTime;
	/**
	 * Sent as template_days unless the template type is "2".
	 */
	private int studyDay;
	private int allTime;
	private int avgTime;
	/**
	 * Its first character is used as the template type when the study-way page restores the plan.
	 */
	private String templateInfo;
	/**
	 * Numeric text: the study-time page parses it into an int for SettingManager, and the
	 * study-way page binds its view with it.
	 */
	private String type;

	public static StudyPlanInfo getInstance() {
		if (instance == null) {
			instance = new StudyPlanInfo();
		}

		return instance;
	}

	public void setAvgTime(int avgTime) {
		this.avgTime = avgTime;
	}

	public void setExamTime(String examTime) {
		this.examTime = examTime;
	}

	/**
	 * Only drops the static reference. The next getInstance returns a new empty object, while
	 * references already held elsewhere keep the old data.
	 */
	public void reset() {
		instance = null;
	}

	public void setStudyDay(int studyDay) {
		this.studyDay = studyDay;
	}

	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}

	public String getExamTime() {
		return examTime;
	}

	public void setAllTime(int allTime) {
		this.allTime = allTime;
	}

	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}

	public String getStartDay() {
		return startDay;
	}

	public void setTemplateInfo(String templateInfo) {
		this.templateInfo = templateInfo;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEndDay() {
		return endDay;
	}

	public int getAvgTime() {
		return avgTime;
	}

	public int getStudyDay() {
		return studyDay;
	}

	public int getAllTime() {
		return allTime;
	}

	public String getTemplateInfo() {
		return templateInfo;
	}

	public String getType() {
		return type;
	}

}
