/*
 * Serializable record of one video, holding only its section name.
 */
package com.belrefen.media.videoplayer;

import java.io.Serializable;

public class VideoInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	//目录名
	public String sectionName;
}
