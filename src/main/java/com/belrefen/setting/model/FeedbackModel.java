/*
 * Holds one feedback entry and its reply. FeedbackListRequest builds one per array element, and
 * toString prints every field for logging.
 */
package com.belrefen.setting.model;

public class FeedbackModel {

	private String name;
	private String imagePath;
	private String content;
	/**
	 * Filled from the entry's "ret" field.
	 */
	private String replyContent;
	/**
	 * The raw "stime" number from the server, stored with no unit conversion.
	 */
	private long date;

	public String getImagePath() {
		return imagePath;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public long getDate() {
		return date;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "FeedbackModel [name=" + name + ", imagePath=" + imagePath
				+ ", content=" + content + ", replyContent=" + replyContent
				+ ", date=" + date + "]";
	}

}
