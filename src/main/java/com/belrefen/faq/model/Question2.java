/*
 * Serializable model of one question, shared by the ask, list and detail tasks. Those tasks write
 * the response status, permission and message onto it, and list parsing creates one Question2 per
 * entry. Several accessors use fields other than their names suggest: setReplyNum and getReplyNum
 * use replyNumText, setSourceId and getSourceId2 use replyNum, and setReplyNumText and getSourceId
 * use sourceId.
 */
package com.belrefen.faq.model;

import java.io.Serializable;
import java.util.List;

public final class Question2 implements Serializable, Comparable {

	private long id;//问题id
	private String content;//问题内容
	private String reply;//回复
	private String replyNum;//来源id
	private long date;//提问时间
	private String sourceName;//学科
	private String avatar;//头像
	private String studentId;//学员id
	private int status = 0;//状态码
	private String replyNumText; //回复数量
	private String sourceId;//服务端返回的提示信息
	private int permission = 0;//权限
	private long videoTime;//视频时间
	private String nickName;//学员昵称
	
	/**
	 * Defaults to 3. getType returns it, and the tasks send it as the type parameter.
	 */
	private short type = 3;//类型
	private String courseId = null;//课程id(可选)
	private String partId = null;//讲id(可选)	
	private String sourceKey;
	
	private int isView = 0;//已听、未听的状态

	/**
	 * Replaced whole by setReplies; QuestionDetailTask clears the old list before replacing it.
	 */
	private List replies;
	
	public List images;//图片集合

	
	/**
	 * Returns -1 when this question is newer, so sorting puts the latest date first; for example,
	 * dates 200 and 100 compare as -1, which places 200 ahead.
	 */
	public int compareByDate(Question2 another) {
		return this.date > another.date ? -1 : (this.date < another.date ? 1 : 0);
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public void setReplies(List replies) {
		this.replies = replies;
	}

	public String getContent() {
		return content;
	}

	public void setIsReply(int isReply) {
		this.isReply = isReply;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReply() {
		return reply;
	}

	public void setPermission(int permission) {
		this.permission = permission;
	}

	public void setVideoTime(long videoTime) {
		this.videoTime = videoTime;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	@Override
	public int compareTo(Object another) {
		// Casts the argument to Question2, so any other type throws ClassCastException.
		return compareByDate( (Question2) another);
	}

	public String getReplyNum() {
		return replyNumText;
	}

	public void setIsView(int isView) {
		this.isView = isView;
	}
	
	public void setReplyNum(String replyNum) {
		this.replyNumText = replyNum;
	}

	public long getDate() {
		return date;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}

	public long getId() {
		return id;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getPartId() {
		return partId;
	}

	public void setReplyNumText(String replyNumText) {
		this.sourceId = replyNumText;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setSourceId(String sourceId) {
		this.replyNum = sourceId;
	}

	public int getStatus() {
		return status;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSourceId() {
		return this.sourceId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSourceId2() {
		return replyNum;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public short getType() {
		return type;
	}

	public void setSourceKey(String sourceKey) {
		this.sourceKey = sourceKey;
	}

	public String getAvatar() {
		return avatar;
	}

	public long getVideoTime() {
		return videoTime;
	}

	/**
	 * Filled by QuestionDetailTask from isreply and returned by getIsReply.
	 */
	private int isReply;

	public int getIsReply() {
		return isReply;
	}

	public List getReplies() {
		return this.replies;
	}

	public String getNickName() {
		return this.nickName;
	}

	public String getSourceKey() {
		return this.sourceKey;
	}

	public int getIsView() {
		return isView;
	}
}
