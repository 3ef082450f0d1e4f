package com.belrefen.ranking.model;

/**
 * ranking item
 *
 */
public class RankingItem {

	/** the ranking of you "1,2,3..." */
	private int rank;
	/** completion rete of you */
	private String completionRate;
	/** you are vip of 1 or 0  */
	private int vip;
	/** your nickname */
	private String nickname;
	/** the url of your avatar*/
	private String avatar;
	/** your confidence */
	private int confidence;
	/** all days you learned */
	private int days;
	/** the hours you studied everyday */
	private int averageDay;
	
	/**
	 * the rank of you "1,2,3..."
	 * @return the rank
	 */
	public int getRank() {
		// Shown as text only. List order follows the server's array order, not this value.
		return rank;
	}

	/**
	 * @param rank the rank to set
	 * the rank of you "1,2,3..."
	 */
	public void setRank(int rank) {
		// Fields that are never set keep Java defaults (0 or null). This happens when parsing
		// stops at a missing key.
		this.rank = rank;
	}

	/**
	 * @param completionRate the completionRate to set
	 * completion rete of you
	 */
	public void setCompletionRate(String completionRate) {
		this.completionRate = completionRate;
	}

	/**
	 * you are vip of 1 or 0 
	 * @return the vip
	 */
	public int getVip() {
		return vip;
	}

	/**
	 * @param nickname the nickname to set
	 * your nickname
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * @param vip the vip to set
	 * you are vip of 1 or 0 
	 */
	public void setVip(int vip) {
		// Only 1 shows the VIP badge in a list row; any other value hides it.
		this.vip = vip;
	}

	/**
	 * your confidence
	 * @return the confidence
	 */
	public int getConfidence() {
		// Drawn against a circle whose maximum is 100, in list rows and in the top view.
		return confidence;
	}

	/**
	 * @param avatar the avatar to set
	 * the url of your avatar
	 */
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * @param confidence the confidence to set
	 * your confidence
	 */
	public void setConfidence(int confidence) {
		this.confidence = confidence;
	}

	/**
	 * completion rete of you
	 * @return the completionRate
	 */
	public String getCompletionRate() {
		// Kept as received text, e.g. "85%". Views strip the percent sign before showing it.
		return completionRate;
	}

	/**
	 * @param days the days to set
	 * all days you learned
	 */
	public void setDays(int days) {
		this.days = days;
	}

	/**
	 * all days you learned
	 * @return the days
	 */
	public int getDays() {
		return days;
	}

	/**
	 * @param averageDay the averageDay to set
	 * the hours you studied everyday
	 */
	public void setAverageDay(int averageDay) {
		this.averageDay = averageDay;
	}

	/**
	 * the hours you studied everyday
	 * @return the averageDay
	 */
	public int getAverageDay() {
		return averageDay;
	}

	/**
	 * your nickname
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * the url of your avatar
	 * @return the avatar
	 */
	public String getAvatar() {
		return avatar;
	}

	
	
}
