/*
 * Record of one exercise attempt. The constructor sets its strings, while trueNum and itemNum are
 * added later.
 */
package com.belrefen.tiku.model;

public final class ExerciesHistory {

	private String id;
	private String title;
	private String status;
	private String subject_id;
	private String project_id;
	/**
	 * Not set by the constructor, so both counts read 0 until setTrueNum and setItemNum are
	 * called.
	 */
	private int trueNum;
	private int itemNum;

	private String subTime;

	public String getType() {
		return type;
	}

	private String type;

	public ExerciesHistory(String id, String title, String status,
			String subject_id, String project_id, String subtime, String type) {
		super();
		this.id = id;
		this.title = title;
		this.status = status;
		this.subject_id = subject_id;
		this.project_id = project_id;
		this.type = type;
		// The subtime argument becomes subTime, returned by getSubTime.
		this.subTime = subtime;
	}

	public String getSubTime() {
		return subTime;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getStatus() {
		return status;
	}

	public String getSubject_id() {
		return subject_id;
	}

	public String getProject_id() {
		return project_id;
	}

	public int getTrueNum() {
		return trueNum;
	}

	public void setTrueNum(int trueNum) {
		this.trueNum = trueNum;
	}

	public int getItemNum() {
		return itemNum;
	}

	public void setItemNum(int itemNum) {
		this.itemNum = itemNum;
	}

}
