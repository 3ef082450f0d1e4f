/*
 * Holds one course row in nine fields. The no-argument constructor is for setter-based filling,
 * and the full constructor copies each argument straight into its field. No value is validated or
 * derived, and every getter returns whatever was last stored, null included.
 */
package com.belrefen.db.greendao;

public class CourseRecord {

	private Long id;

	private String title;

	private String cover;

	private String lecturer;

	private String description;

	private String path;

	private String url;

	private Integer count;

	private String extra;

	public CourseRecord() {
	}

	/**
	 * Seven of the nine parameters are Strings, so a positional call that swaps two of them still
	 * compiles but stores each value in the wrong field; keep this exact order.
	 */
	public CourseRecord(Long id, String title, String cover, String lecturer,
			String description, String path, String url, Integer count,
			String extra) {
		this.id = id;
		this.title = title;
		this.cover = cover;
		this.lecturer = lecturer;
		this.description = description;
		this.path = path;
		this.url = url;
		this.count = count;
		this.extra = extra;
	}

	public Long getId() {
		return id;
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

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getCover() {
		return cover;
	}

	public void setLecturer(String lecturer) {
		this.lecturer = lecturer;
	}

	public String getLecturer() {
		return lecturer;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public Integer getCount() {
		return count;
	}

	public String getExtra() {
		return extra;
	}

}
