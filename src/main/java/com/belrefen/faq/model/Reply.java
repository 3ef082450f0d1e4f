/*
 * Serializable model of one reply as QuestionDetailTask builds it. The official reply carries
 * role, parent id, acceptance, recommendation and a list of attachment replies. Student replies
 * and attachments carry their own author, date, content and optional images. The fields are plain
 * values with no checks, and attachments and images are public lists that stay null until a parser
 * assigns them.
 */
package com.belrefen.faq.model;

import java.io.Serializable;
import java.util.List;

public final class Reply implements Serializable {

	private long parentId;
	private String content;
	private String studentId;
	private String nickname;
	private String avatar;
	private int role;
	private long regdate;
	private String recommendation;
	private int accept;

	/**
	 * QuestionDetailTask fills this with the ask_id value for the official reply and copies it
	 * into each attachment.
	 */
	private long videoTime;
	private int type;
	private int level;
	/**
	 * Holds Reply objects built from the official reply's attachments array, each inheriting role,
	 * parentId and videoTime.
	 */
	public List attachments;
	public List images;//图片集合

	public void setAccept(int accept) {
		this.accept = accept;
	}

	public void setRegdate(long regdate) {
		this.regdate = regdate;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public long getRegdate() {
		return regdate;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setVideoTime(long videoTime) {
		this.videoTime = videoTime;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getAccept() {
		return accept;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setRecommendation(String recommendation) {
		this.recommendation = recommendation;
	}

	public String getNickname() {
		return this.nickname;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public long getParentId() {
		return this.parentId;
	}

	public int getRole() {
		return this.role;
	}

	public long getVideoTime() {
		return videoTime;
	}

	public int getLevel() {
		return level;
	}
}
