/*
 * Knowledge point with numeric metadata and a public isChecked flag that mirrors status.
 * applyCheck writes the flag into status, and mapping reads status back into the flag.
 */
package com.belrefen.tiku.model;

public final class Knowledge {
	private long knowledge_id;
	private String title;
	private long important;
	private long difficulty;
	private long sortid;
	private long regdate;
	private long modifydate;
	private long status;
	private long isdel;
	public boolean isChecked;

	public long getKnowledge_id() {
		return knowledge_id;
	}

	public void setKnowledge_id(long knowledge_id) {
		this.knowledge_id = knowledge_id;
	}

	public final String getTitle() {
		return title == null ? null : title;
	}

	public void setTitle(String title) {
		// The title is trimmed, so passing null throws NullPointerException.
		this.title = title.trim();
	}

	public long getImportant() {
		return important;
	}

	public void setImportant(long important) {
		this.important = important;
	}

	public long getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(long difficulty) {
		this.difficulty = difficulty;
	}

	public long getSortid() {
		return sortid;
	}

	public void setSortid(long sortid) {
		this.sortid = sortid;
	}

	public long getRegdate() {
		return regdate;
	}

	public void setRegdate(long regdate) {
		this.regdate = regdate;
	}

	public long getModifydate() {
		return modifydate;
	}

	public void setModifydate(long modifydate) {
		this.modifydate = modifydate;
	}

	public long getStatus() {
		return status;
	}

	public void setStatus(long status) {
		this.status = status;
	}

	public long getIsdel() {
		return isdel;
	}

	public void setIsdel(long isdel) {
		this.isdel = isdel;
	}

	public final void applyCheck() {
		// A checked item stores 1 and an unchecked item stores 0.
		status = isChecked ? 1 : 0;
	}

	public final void mapping() {
		// Only a status of exactly 1 counts as checked, so a status of 2 maps to unchecked.
		isChecked = status == 1;
	}

}
