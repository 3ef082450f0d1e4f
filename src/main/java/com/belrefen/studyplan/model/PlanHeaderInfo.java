/*
 * Holds the four header figures parsed from a plan response, each kept as a string; PlanRequest
 * turns the integer fields into strings by concatenation.
 */
package com.belrefen.studyplan.model;

public class PlanHeaderInfo {

	private String confidence;
	private String completionRate;
	private String days;
	private String averageDay;

	public void setConfidence(String confidence) {
		this.confidence = confidence;
	}
	public void setCompletionRate(String completionRate) {
		this.completionRate = completionRate;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public void setAverageDay(String averageDay) {
		this.averageDay = averageDay;
	}

}
