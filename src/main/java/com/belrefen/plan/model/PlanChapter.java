/*
 * One chapter title and its tasks; the task list starts empty, not null.
 */
package com.belrefen.plan.model;

import java.util.ArrayList;
import java.util.List;

public class PlanChapter {

	/** 标题 **/
	public String title;

	public List<PlanTask> tasks = new ArrayList<PlanTask>();

}
