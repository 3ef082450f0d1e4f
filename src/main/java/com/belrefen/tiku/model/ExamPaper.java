/*
 * Serializable exam paper with ids, title, exam time, exam type and its question list.
 * ExamReportFragment receives it as the "data" intent extra, reads questionTasks to grade each
 * question, and passes it on unchanged to the analysis screen.
 */
package com.belrefen.tiku.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamPaper implements Serializable {
	private static final long serialVersionUID = -8767903201013966666L;

	private String mCreateId;
	private String paper_id;
	private String subject_id;
	private String project_id;
	private String paper_title;
	private String mExamTime;
	private String mExamType;

	/**
	 * 试题列表
	 */
	public List<Question> questionTasks = new ArrayList<Question>();

	public ExamPaper(String createId, String id, String subjectID,
			String projectID, String title, String examTime,String examtype,
			List<Question> examTasks) {
		mCreateId = createId;
		paper_id = id;
		subject_id = subjectID;
		project_id = projectID;
		paper_title = title;
		mExamTime = examTime;
		mExamType=examtype;
		questionTasks = examTasks;
	}

	public String getmCreateId() {
		return mCreateId;
	}

	public void setmCreateId(String mCreateId) {
		this.mCreateId = mCreateId;
	}

	/**
	 * The accessors with an m prefix map to the underscore fields, so getmPaperId reads paper_id.
	 */
	public String getmPaperId() {
		return paper_id;
	}

	public void setmPaperId(String mPaperId) {
		this.paper_id = mPaperId;
	}

	public String getmSubjectId() {
		return subject_id;
	}

	public void setmSubjectId(String mSubjectId) {
		this.subject_id = mSubjectId;
	}

	public String getmProjectId() {
		return project_id;
	}

	public void setmProjectId(String mProjectId) {
		this.project_id = mProjectId;
	}

	public String getmPaperTitle() {
		return paper_title;
	}

	public void setmPaperTitle(String mPaperTitle) {
		this.paper_title = mPaperTitle;
	}

	public String getmExamTime() {
		return mExamTime;
	}

	public void setmExamTime(String mExamTime) {
		this.mExamTime = mExamTime;
	}

	public String getmExamType() {
		return mExamType;
	}

	public void setmExamType(String mExamType) {
		this.mExamType = mExamType;
	}
	

}
