/*
 * Carries one ranking entry as a mutable bean, and RankBiz hands lists of these to
 * IRankBiz.refreshData. Its fields match OtherScoreList except completionRate, which is kept as
 * text.
 */
package com.belrefen.ranking.bean;

public class RankData {

	private int rank;
	private String nickname;
	private String avatar;
	private int isvip;
	private int confidence;
	/**
	 * Stored as text; the bean neither parses nor checks it.
	 */
	private String completionRate;
	private int days;
	private int averageDay;
	/**
	 * Intended values for isvip; setIsvip accepts any int, so nothing limits the field to these
	 * two.
	 */
	public static final int NO_VIP =0;
	public static final int VIP =1;
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getIsvip() {
		return isvip;
	}
	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}
	public int getConfidence() {
		return confidence;
	}
	public void setConfidence(int confidence) {
		this.confidence = confidence;
	}
	public String getCompletionRate() {
		return completionRate;
	}
	public void setCompletionRate(String completionRate) {
		this.completionRate = completionRate;
	}
	public int getDays() {
		return days;
	}
	public void setDays(int days) {
		this.days = days;
	}
	public int getAverageDay() {
		return averageDay;
	}
	public void setAverageDay(int averageDay) {
		this.averageDay = averageDay;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

}
