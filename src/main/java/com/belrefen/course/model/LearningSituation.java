/*
 * Plain holder for three integer learning figures, study time, average time and finish percentage,
 * with getters and setters that neither convert nor check the values.
 */
package com.belrefen.course.model;

public class LearningSituation {
	private int studyTime;
	private int averageTime;
	private int finishPercentage;
	public int getStudyTime() {
		return studyTime;
	}
	public void setStudyTime(int studyTime) {
		this.studyTime = studyTime;
	}
	public int getAverageTime() {
		return averageTime;
	}
	public void setAverageTime(int averageTime) {
		this.averageTime = averageTime;
	}
	public int getFinishPercentage() {
		return finishPercentage;
	}
	public void setFinishPercentage(int finishPercentage) {
		this.finishPercentage = finishPercentage;
	}
}
