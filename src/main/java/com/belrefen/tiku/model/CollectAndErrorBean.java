/*
 * Mutable bean for a paper's wrong-answer entry holding id, wrong count, title and sort value, all
 * as strings.
 */
package com.belrefen.tiku.model;

public class CollectAndErrorBean {
	private String paper_id;
	private String wrong_num;
	private String title;
	private String task_sort;

	public String getPaper_id() {
		return paper_id;
	}

	public void setPaper_id(String paper_id) {
		this.paper_id = paper_id;
	}

	public String getWrong_num() {
		return wrong_num;
	}

	public void setWrong_num(String wrong_num) {
		this.wrong_num = wrong_num;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The title is trimmed on the way in, so a null title throws NullPointerException.
	 */
	public void setTitle(String title) {
		this.title = title.trim();
	}

	public String getTask_sort() {
		return task_sort;
	}

	public void setTask_sort(String task_sort) {
		this.task_sort = task_sort;
	}

}
