/*
 * Represents one downloadable entry inside a DownloadGroup. Private boxed fields with plain
 * getters and setters hold its stored data, and three public fields hold view state outside the
 * constructor. DownloadHelper reads state to decide whether an item is eligible, writes fileName
 * before a download starts, stores HttpHandler state values or -1 in progress, and resets the size
 * strings when an item is removed.
 */
package com.belrefen.db.greendao;

public class DownloadItem {

	/**
	 * DownloadHelper acts only on items where this is true and clears it when it starts or removes
	 * one, so a later pass over the same list skips the item.
	 */
	public boolean selected;
	
	/**
	 * Display strings, not numbers. Both start as "0B", and DownloadHelper writes "0B" back into
	 * them when a task is deleted.
	 */
	public String downloadedSize = "0B";

	public String totalSize = "0B";
	
	private Long id;

	private String name;

	private Long parentId;

	private Long size;

	/**
	 * DownloadHelper starts or deletes only items whose state equals 1; any other value leaves the
	 * item untouched.
	 */
	private Integer state;

	private String title;

	private String path;

	private String url;

	private Long lastModified;

	private String fileName;

	/**
	 * Receives -1 when a task is removed and HttpHandler.State values on pause or resume, so it
	 * does not hold only a percentage.
	 */
	private Integer progress;

	private String md5;

	private Integer type;

	private Boolean finished;

	private Boolean paused;

	private Long startTime;

	private Long endTime;

	private String remark;

	private String extra;

	public DownloadItem() {
	}

	public DownloadItem(Long id, String name, Long parentId, Long size, Integer state, String title, String path,
			String url, Long lastModified, String fileName, Integer progress, String md5, Integer type, Boolean finished,
			Boolean paused, Long startTime, Long endTime, String remark, String extra) {
		this.id = id;
		this.name = name;
		this.parentId = parentId;
		this.size = size;
		this.state = state;
		this.title = title;
		this.path = path;
		this.url = url;
		this.lastModified = lastModified;
		this.fileName = fileName;
		this.progress = progress;
		this.md5 = md5;
		this.type = type;
		this.finished = finished;
		this.paused = paused;
		this.startTime = startTime;
		this.endTime = endTime;
		this.remark = remark;
		this.extra = extra;
	}

	public Long getId() {
		return id;
	}

	/**
	 * Takes a primitive int, unlike the other setters, so the value is autoboxed and this method
	 * can never store null.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setFinished(Boolean finished) {
		this.finished = finished;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPaused(Boolean paused) {
		this.paused = paused;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Long getSize() {
		return size;
	}

	public void setLastModified(Long lastModified) {
		this.lastModified = lastModified;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getState() {
		return state;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getTitle() {
		return title;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getPath() {
		return path;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getUrl() {
		return url;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public Long getLastModified() {
		return lastModified;
	}

	public String getFileName() {
		return fileName;
	}

	public Integer getProgress() {
		return progress;
	}

	public String getMd5() {
		return md5;
	}

	public Integer getType() {
		return type;
	}

	public Boolean getFinished() {
		return finished;
	}

	public Boolean getPaused() {
		return paused;
	}

	public Long getStartTime() {
		return startTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public String getRemark() {
		return remark;
	}

	public String getExtra() {
		return extra;
	}

}
