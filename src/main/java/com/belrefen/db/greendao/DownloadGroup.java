/*
 * Represents one group of download items. The private fields, with their getters and setters,
 * carry the stored group data, while three public fields hold view state that never passes through
 * the constructor. DownloadHelper walks a list of these groups and skips any whose selectState is
 * SELECTNO. Inside each remaining group it works on the selected entries of the items list, and it
 * removes a group from the list once its selectState is SELECTALL. Stored fields are plain boxed
 * values with no checks, so each may be null.
 */
package com.belrefen.db.greendao;

import com.belrefen.download.view.SelectState;

import java.util.ArrayList;
import java.util.List;

public class DownloadGroup {

	/**
	 * Raw list whose elements DownloadHelper casts to DownloadItem, so any other element type
	 * makes those casts throw ClassCastException. It starts empty and, being public, is read and
	 * changed in place by other code.
	 */
	public List items = new ArrayList();
	public boolean expanded;
	/**
	 * Starts as SELECTNO, which DownloadHelper treats as "skip this group". startSelected sets it
	 * back to SELECTNO after handling a group, while deleteSelected does so only for SELECTALL
	 * groups, which it also removes from the list.
	 */
	public SelectState selectState = SelectState.SELECTNO;
	private Long id;
	
	private String name;
	
	private Long parentId;

	private String cover;

	private String description;

	private Long startTime;

	private Long endTime;

	private Long duration;

	private String lecturer;

	private Integer sortOrder;

	private Integer count;

	private Long fileSize;

	private Boolean finished;

	private Boolean paused;

	private Boolean downloaded;

	private String path;

	private String url;

	private String md5;

	private String extra;


	public DownloadGroup() {
	}

	/**
	 * Takes all nineteen stored fields in declaration order; the public items, expanded and
	 * selectState fields keep their defaults (an empty list, false, SELECTNO).
	 */
	public DownloadGroup(Long id, String name, Long parentId, String cover, String description, Long startTime,
			Long endTime, Long duration, String lecturer, Integer sortOrder, Integer count, Long fileSize,
			Boolean finished, Boolean paused, Boolean downloaded, String path, String url, String md5, String extra) {
		this.id = id;
		this.name = name;
		this.parentId = parentId;
		this.cover = cover;
		this.description = description;
		this.startTime = startTime;
		this.endTime = endTime;
		this.duration = duration;
		this.lecturer = lecturer;
		this.sortOrder = sortOrder;
		this.count = count;
		this.fileSize = fileSize;
		this.finished = finished;
		this.paused = paused;
		this.downloaded = downloaded;
		this.path = path;
		this.url = url;
		this.md5 = md5;
		this.extra = extra;
	}

	public Long getId() {
		return id;
	}

	public void setFinished(Boolean finished) {
		this.finished = finished;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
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

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setDownloaded(Boolean downloaded) {
		this.downloaded = downloaded;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCover() {
		return cover;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public void setLecturer(String lecturer) {
		this.lecturer = lecturer;
	}

	public String getDescription() {
		return description;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Long getStartTime() {
		return startTime;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public Long getDuration() {
		return duration;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getLecturer() {
		return lecturer;
	}

	public Integer getSortOrder() {
		return sortOrder;
	}

	public Integer getCount() {
		return count;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public Boolean getFinished() {
		return finished;
	}

	public Boolean getPaused() {
		return paused;
	}

	public Boolean getDownloaded() {
		return downloaded;
	}

	public String getPath() {
		return path;
	}

	public String getUrl() {
		return url;
	}

	public String getMd5() {
		return md5;
	}

	public String getExtra() {
		return extra;
	}

}
