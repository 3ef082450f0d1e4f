/*
 * Holds one notice parsed from the server: title, body, link URL, registration timestamp and a URL
 * type that decides how a click on the notice is handled.
 */
package com.belrefen.home;

public class NoticeItem {
	private String title;
	private String content;
	private String fileUrl;
	private long regDate;
	private int urlType;

	public long getRegDate() {
		return regDate;
	}

	public void setRegDate(long regDate) {
		this.regDate = regDate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}
	
	public boolean isInternalLink() {
		// Only a urlType of 1 counts as internal; 0, the default when the field is missing, and
		// every other value count as external.
		return urlType == 1;
	}
	
}
