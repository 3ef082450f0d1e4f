/*
 * Holds one chapter row as eleven boxed or String fields. They are filled either one by one
 * through the setters after the no-argument constructor, or all at once through the full
 * constructor. Nothing is checked or derived: every getter returns exactly what was last stored,
 * and any field may be null.
 */
package com.belrefen.db.greendao;

public class ChapterRecord {

	private Long id;

	private String title;

	private Boolean finished;

	private String path;

	private String url;

	private String md5;

	private String cover;

	private String description;

	private String sortKey;

	private String extra;

	/**
	 * Boxed like the other non-String fields, so an unset count stays null instead of becoming
	 * zero.
	 */
	private Integer count;


	public ChapterRecord() {

	}

	/**
	 * Arguments follow field declaration order. Most are Strings, so a positional call that swaps
	 * two of them still compiles but stores each value in the other's field.
	 */
	public ChapterRecord(Long id, String title, Boolean finished, String path, String url, String md5, String cover,
			String description, String sortKey, String extra, Integer count) {
		this.id = id;
		this.title = title;
		this.finished = finished;
		this.path = path;
		this.url = url;
		this.md5 = md5;
		this.cover = cover;
		this.description = description;
		this.sortKey = sortKey;
		this.extra = extra;
		this.count = count;
	}

	public Long getId() {
		return id;
	}

	public void setFinished(Boolean finished) {
		this.finished = finished;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Boolean getFinished() {
		return finished;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPath() {
		return path;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getUrl() {
		return url;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getMd5() {
		return md5;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCover() {
		return cover;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getDescription() {
		return description;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getSortKey() {
		return sortKey;
	}

	public String getExtra() {
		return extra;
	}

	public Integer getCount() {
		return count;
	}

}
