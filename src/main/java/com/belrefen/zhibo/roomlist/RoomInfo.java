package com.belrefen.zhibo.roomlist;

import java.io.Serializable;

/**
 * 直播实体
 */
public class RoomInfo implements Serializable {
	public static final long serialVersionUID = 1L;
	public String id;
	public String startTime;
	public String endTime;
	public long date;
	public String salt;
	public String ppt;
	public String pwd;
	public String confirm;
	public String config;
	public String title;
	public String nickname;
	/**
	 * True when live_isnewlive is 0 in the list response, set by LiveListTask.
	 */
	public boolean isNewLive;
}
