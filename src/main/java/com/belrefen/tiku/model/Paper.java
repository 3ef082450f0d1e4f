/*
 * Record of one exam paper. Its string fields are set once in the constructor and only read after
 * that. The questions list is public and not final, so callers can read or replace it directly.
 */
package com.belrefen.tiku.model;

import java.util.List;

/**
 * 试卷：基本信息和试题列表
 */
public class Paper {
	/**
	 * The constructor stores every value as given, null included.
	 */
	private String id;
	private String paperId;
	private String subjectId;
	private String projectId;
	private String title;
	private String regDate;
	private String type;
	private String pdid;

	/** 试题列表 */
	public List questions;

	public Paper(String id, String paperId, String subjectId, String projectId, String title,
			String regDate, String type, String pdid, List questions) {
		this.id = id;
		this.paperId = paperId;
		this.subjectId = subjectId;
		this.projectId = projectId;
		this.title = title;
		this.regDate = regDate;
		this.type = type;
		this.pdid = pdid;
		// The list reference is stored, not copied, so later changes made by the caller show here.
		this.questions = questions;
	}

	public String getId() {
		return id;
	}

	public String getPaperId() {
		return paperId;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getTitle() {
		return title;
	}

	public String getRegDate() {
		return regDate;
	}

	public String getType() {
		return type;
	}

	public String getPdid() {
		return pdid;
	}
}
