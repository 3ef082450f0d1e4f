/*
 * Read-only serializable course card with id, name, image and teacher name, all final and set by
 * the constructor.
 */
package com.belrefen.tiku.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class RecommendCourse implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String mId;
	private final String mName;
	private final Bitmap mImg;
	private final String mTeacherName;

	public String getmId() {
		return mId;
	}

	public String getmName() {
		return mName;
	}

	/**
	 * Returns the Bitmap given to the constructor, not a URL string.
	 */
	public Bitmap getmImgUrl() {
		return mImg;
	}

	public String getmTeacherName() {
		return mTeacherName;
	}

	public RecommendCourse(String courseId, String courseName, Bitmap imgUrl,
			String teacherName) {
		mId = courseId;
		mName = courseName;
		mImg = imgUrl;
		mTeacherName = teacherName;
	}
}
