/*
 * One module of a plan: its title, task list and allDone, which PlanRequest clears if any task is
 * unfinished.
 */
package com.belrefen.studyplan.model;

import java.util.List;

public class PlanModule {

	private String title;
	private List tasks;

	public boolean allDone = true;
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTasks(List tasks) {
		this.tasks = tasks;
	}

	public List getTasks() {
		return tasks;
	}

}
