/*
 * Holds three integer course statistics that StudyPlanFragment writes into the header view as
 * total days, average hours and task progress.
 */
package com.belrefen.studyplan.model;

public class TaskStatistics {

	public int getAllDay() {
		return allDay;
	}

	public void setAllDay(int allDay) {
		this.allDay = allDay;
	}

	public int getAverageHour() {
		return averageHour;
	}

	public void setAverageHour(int averageHour) {
		this.averageHour = averageHour;
	}

	public int getTaskProgress() {
		return taskProgress;
	}

	public void setTaskProgress(int taskProgress) {
		this.taskProgress = taskProgress;
	}

	private int taskProgress;
	private int allDay;
	private int averageHour;

}
