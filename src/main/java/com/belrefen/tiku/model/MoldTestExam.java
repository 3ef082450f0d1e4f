/*
 * Read-only serializable summary of a mock test paper, with scores, pass mark, people count, time
 * and source all kept as strings.
 */
package com.belrefen.tiku.model;

import java.io.Serializable;

public class MoldTestExam implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String moldTestPaperId;
	private String moldTestTitle;
	private String peopleTotal;
	private String avgScore;
	private String paperTotalScore;
	private String pass;
	private String source;
	private String highestScore;
	private String time;
	
	/**
	 * The parameter order differs from the field order: after pass come highestScore, time and
	 * source. Callers must follow this order, because all nine parameters are strings and a swap
	 * would not fail to compile.
	 */
	public MoldTestExam(String moldTestPaperId, String moldTestTitle,
			String peopleTotal, String avgScore, String paperTotalScore,
			String pass,String highestScore,String time,String source) {
		super();
		this.moldTestPaperId = moldTestPaperId;
		this.moldTestTitle = moldTestTitle;
		this.peopleTotal = peopleTotal;
		this.avgScore = avgScore;
		this.paperTotalScore = paperTotalScore;
		this.pass = pass;
		this.highestScore = highestScore;
		this.time = time;
		this.source = source;
	}
	
	public String getMoldTestPaperId() {
		return moldTestPaperId;
	}

	public String getMoldTestTitle() {
		return moldTestTitle;
	}

	public String getPeopleTotal() {
		return peopleTotal;
	}

	public String getAvgScore() {
		return avgScore;
	}

	public String getPaperTotalScore() {
		return paperTotalScore;
	}
	
	public String getPass() {
		return pass;
	}
	
	public String getHighestScore() {
		return highestScore;
	}
	
	public String getTime(){
		return time;
	}

	public String getSource() {
		return source;
	}
	
}
