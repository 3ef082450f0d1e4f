/*
 * Holds one ranking row as a plain mutable bean: rank position, nickname, avatar, a VIP flag and
 * integer stats for confidence, completion rate, days and average per day, each read and written
 * through its own getter and setter.
 */
package com.belrefen.ranking.bean;

public class OtherScoreList {
	private int rank;
	private String nickname;
	private String avatar;
	private int isvip;
	private int confidence;
	/**
	 * Completion rate is an int here, while RankData keeps the same field as a String, so copying
	 * between the two needs a conversion.
	 */
	private int completionRate;
	private int days;
	private int averageDay;
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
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
	public int getCompletionRate() {
		return completionRate;
	}
	public void setCompletionRate(int completionRate) {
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
	
	
}
