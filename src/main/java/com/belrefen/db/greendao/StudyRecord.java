/*
 * Holds one study record of four fields (id, lastTime, title and progress), set through the full
 * constructor or the setters. Values are stored and returned unchanged, null included, with no
 * range check on progress.
 */
package com.belrefen.db.greendao;

public class StudyRecord {

	private Long id;

	private Long lastTime;

	private String title;

	private Integer progress;

	public StudyRecord() {

	}

	public StudyRecord(Long id, Long lastTime, String title, Integer progress) {
		this.id = id;
		this.lastTime = lastTime;
		this.title = title;
		this.progress = progress;
	}

	public Long getId() {
		return id;
	}

	public void setProgress(Integer progress) {
		this.progress = progress;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Long getLastTime() {
		return lastTime;
	}

	public void setLastTime(Long lastTime) {
		this.lastTime = lastTime;
	}

	public String getTitle() {
		return title;
	}

	public Integer getProgress() {
		return progress;
	}

}
