/*
 * Holds a student's task summary as strings: completion rate, confidence, days and average day.
 * CourseRequest fills it from the plan reply, turning the three integer fields into text.
 */
package com.belrefen.course.model;

public class StudentTaskInfo {
	private String confidence;
	private String completionRate;
	private String days;
	private String averageDay;

	public String getConfidence() {
		return confidence;
	}

	public void setConfidence(String confidence) {
		this.confidence = confidence;
	}

	public String getCompletionRate() {
		return completionRate;
	}

	public void setCompletionRate(String completionRate) {
		this.completionRate = completionRate;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getAverageDay() {
		return averageDay;
	}

	public void setAverageDay(String averageDay) {
		this.averageDay = averageDay;
	}

}
