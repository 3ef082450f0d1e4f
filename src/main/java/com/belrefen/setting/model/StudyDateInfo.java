/*
 * Process-wide holder for the start day, end day and template type picked on the study pages. The
 * fragments write it, and CreateLearningPlanRequest reads it when it builds its parameters.
 */
package com.belrefen.setting.model;

/**
 * 功 能: 学习时长
 */

public class StudyDateInfo {

	private static StudyDateInfo instance = null;

	private String startDay;
	private String endDay;
	private String templateType;

	public static StudyDateInfo getInstance() {
		// The lock stops two first callers from each creating their own instance.
		synchronized (StudyDateInfo.class) {
			if (instance == null) {
				instance = new StudyDateInfo();
			}
		}
		return instance;
	}

	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}

	public String getStartDay() {
		return startDay;
	}

	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}

	public String getEndDay() {
		return endDay;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public String getTemplateType() {
		return templateType;
	}
}
