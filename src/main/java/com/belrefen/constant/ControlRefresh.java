package com.belrefen.constant;

/**
 * Process-wide singleton of "needs reload" flags that tell screens to fetch their data again when
 * they are shown next. A screen that changes data sets a flag, or calls setAllRefresh. The screen
 * that owns the list checks the flag on resume, reloads and clears it. All flags start false.
 */
public class ControlRefresh {
	private ControlRefresh() {
	}

	/**
	 * Holder idiom: the JVM creates the instance when Holder is first loaded, the first time
	 * getInstance is called. Class initialization guarantees only one instance.
	 */
	public static ControlRefresh getInstance() {
		return Holder.cr;
	}

	private static class Holder { public static ControlRefresh cr = new ControlRefresh(); }

	/** 我的 - 朋友列表是否需要更新 */
	private boolean isRefreshFrient;

	/** 学习列表是否需要更新_荣誉榜 */
	private boolean isRefreshRank;

	public boolean isRefreshFrient() {
		return isRefreshFrient;
	}

	public void setRefreshFrient(boolean isRefreshFrient) {
		this.isRefreshFrient = isRefreshFrient;
	}

	public boolean isRefreshRank() {
		return isRefreshRank;
	}

	public void setRefreshRank(boolean isRefreshRank) {
		this.isRefreshRank = isRefreshRank;
	}

	/** 课程学习-学习课程列表是否需要更新 */
	private boolean isRefreshPlanList;// 1

	private boolean isRefreshJJFList;// 2

	private boolean isRefreshKJList;// 3

	private boolean isRefreshCollectJJ;// 4

	private boolean isRefreshCollectKJ;// 5

	private boolean isRefreshErrorJJ;// 6

	private boolean isRefreshErrorKJ;// 7

	public boolean isRefreshPlanList() {
		return isRefreshPlanList;
	}

	public void setRefreshPlanList(boolean isRefreshPlanList) {
		this.isRefreshPlanList = isRefreshPlanList;
	}

	public boolean isRefreshJJFList() {
		return isRefreshJJFList;
	}

	public void setRefreshJJFList(boolean isRefreshJJFList) {
		this.isRefreshJJFList = isRefreshJJFList;
	}

	public boolean isRefreshKJList() {
		return isRefreshKJList;
	}

	public void setRefreshKJList(boolean isRefreshKJList) {
		this.isRefreshKJList = isRefreshKJList;
	}

	public boolean isRefreshCollectJJ() {
		return isRefreshCollectJJ;
	}

	public void setRefreshCollectJJ(boolean isRefreshCollectJJ) {
		this.isRefreshCollectJJ = isRefreshCollectJJ;
	}

	public boolean isRefreshCollectKJ() {
		return isRefreshCollectKJ;
	}

	public void setRefreshCollectKJ(boolean isRefreshCollectKJ) {
		this.isRefreshCollectKJ = isRefreshCollectKJ;
	}

	public boolean isRefreshErrorJJ() {
		return isRefreshErrorJJ;
	}

	public void setRefreshErrorJJ(boolean isRefreshErrorJJ) {
		this.isRefreshErrorJJ = isRefreshErrorJJ;
	}

	public boolean isRefreshErrorKJ() {
		return isRefreshErrorKJ;
	}

	public void setRefreshErrorKJ(boolean isRefreshErrorKJ) {
		this.isRefreshErrorKJ = isRefreshErrorKJ;
	}

	/**
	 * 设置全部更新
	 */
	public void setAllRefresh() {
		this.isRefreshPlanList = true;
		this.isRefreshJJFList = true;
		this.isRefreshKJList = true;
		this.isRefreshCollectJJ = true;
		this.isRefreshCollectKJ = true;
		this.isRefreshErrorJJ = true;
		this.isRefreshErrorKJ = true;
		this.isRefreshFrient = true;
		this.isRefreshRank = true;
	}
}
