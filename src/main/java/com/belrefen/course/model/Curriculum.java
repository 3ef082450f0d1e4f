/*
 * Holds one course module: its title, its tasks (null when none were sent), and an isFinish flag
 * that starts true until a parser clears it.
 */
package com.belrefen.course.model;

import com.belrefen.plan.mode.Task;

import java.util.List;

public class Curriculum {
	private String module_title;
	private List<Task> array_task;
	public boolean isFinish=true;
	public String getModule_title() {
		return module_title;
	}
	public void setModule_title(String module_title) {
		this.module_title = module_title;
	}
	public List<Task> getArray_task() {
		return array_task;
	}
	public void setArray_task(List<Task> array_task) {
		this.array_task = array_task;
	}
}
