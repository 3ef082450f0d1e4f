/*
 * Mock exam entry built from a JSON object, with counts parsed to ints and everything else kept as
 * strings. getID picks which id to use from the student's status.
 */
package com.belrefen.tiku.model;

import org.json.JSONObject;

public final class MockPaper {
	public static final int STATE_CONTINUE = 0;// 继续做题
	public static final int STATE_FINISH = 1; // 完成状态
	public static final int STATE_NEW = 2;// 开始做新试卷

	public String paperTitle;
	public int etype;
	public String answerTime;
	public String stuTime;
	public String source;
	public String avgScore;
	public String highestScore;
	public int peopleTotal;
	public String paperScore;
	public String passScore;
	public String stuScore;
	public int stuItemNum;
	public int stuTrueNum;
	public int stuStatus;

	public MockPaper(JSONObject tmp) {
		// Fields are filled in order; the first missing key or unparsable number stops the rest,
		// leaving later fields null or 0 after the stack trace is printed.
		try {
			paperId = tmp.getString("paperId");
			pdId = tmp.getString("pdId");
			paperTitle = tmp.getString("paperTitle");
			answerTime = tmp.getString("answerTime");
			stuTime = tmp.getString("stuTime");
			source = tmp.getString("source");
			stuScore = tmp.getString("stuScore");
			paperScore = tmp.getString("paperScore");
			passScore = tmp.getString("passScore");
			avgScore = tmp.getString("avgScore");
			highestScore = tmp.getString("highestScore");
			peopleTotal = toInt(tmp.getString("peopleTotal"));
			stuItemNum = toInt(tmp.getString("stuItemNum"));
			stuTrueNum = toInt(tmp.getString("stuTrueNum"));
			stuStatus = toInt(tmp.getString("stuStatus"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null or empty strings become 0. Other non-numeric text throws NumberFormatException, which
	 * the constructor catches.
	 */
	private int toInt(String str) {
		if (str == null || str.length() == 0) {
			return 0;
		}
		return Integer.parseInt(str);
	}

	public final String getID() {
		// A status of STATE_NEW (2) returns paperId; any other status returns pdId, so status 0
		// gives pdId.
		return stuStatus == STATE_NEW ? paperId : pdId;
	}

	private String paperId;
	private String pdId;

	@Override
	public final String toString() {
		String str = "头" + paperTitle + "总" + paperScore
				+ "态" + stuStatus;
		return str;
	}
}
