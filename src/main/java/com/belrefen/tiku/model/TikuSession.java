/*
 * Keeps one shared holder for the current paper, its id, a download record and a timestamp, so any
 * code can reach the same values through getInstance.
 */
package com.belrefen.tiku.model;

import com.belrefen.db.greendao.DownloadItem;

/**
 * 试卷或者科目题库的明细信息
 */
public class TikuSession {
	private static TikuSession instance;
	/**
	 * Created lazily on first call; the second null check inside the lock stops two threads that
	 * both saw null from each making an instance.
	 */
	public static TikuSession getInstance() {
		if (instance == null) {
			synchronized (TikuSession.class) {
				if (instance == null) {
					instance = new TikuSession();
				}
			}
		}
		return instance;
	}
	private long timestamp;
	private DownloadItem daoSession;
	private Paper paper;
	private String paperId;
	
	public long getTimestamp() {
		return timestamp;
	}
	

	public DownloadItem getDaoSession() {
		return daoSession;
	}

	public Paper getPaper() {
		return paper;
	}

	public void setTimestamp(long millis) {
		timestamp = millis;
	}

	public void setDaoSession(DownloadItem item) {
		this.daoSession = item;
	}

	public void setPaper(Paper paper2) {
		this.paper = paper2;
	}

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String id) {
		this.paperId = id;
	}
}
