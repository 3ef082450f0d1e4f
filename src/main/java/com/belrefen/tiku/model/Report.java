/*
 * Holds one exam report: id, score, date, type, item count, question list, the user's score in
 * four string parts, pass mark, top score and title. Getters expose score, date, count and
 * questions, and toString renders every field.
 */
package com.belrefen.tiku.model;

import java.io.Serializable;
import java.util.List;

public class Report implements Serializable{
	private String reportId;
	private String score;
	private String modifyDate;
	private String reportType;
	private String itemCount;
	private List questions;
	//得分
	private String userScore;
	private String userScoreSuffix1;
	private String userScoreSuffix2;
	private String userScoreSuffix3;
	//及格分数
	private String passScore;
	//本场考试最高分
	private String highest;
	
	private String title;

	public String getScore() {
		return score;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public String getItemCount() {
		return itemCount;
	}

	public List getQuestions() {
		return questions;
	}


	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
	    sb.append("Report ");
	    sb.append("[");
	    sb.append("id=" + reportId);
	    sb.append(", score=" + score);
	    sb.append(", modifydate=" + modifyDate);
	    sb.append(", type=" + reportType);
	    sb.append(", itemCount=" + itemCount);
	    sb.append(", qArray=" + questions);
	    // The four score parts are joined with no separator, and a null part appears as the text
	    // "null", e.g. "80" with null suffixes prints 80nullnullnull.
	    sb.append(", userScore=" + userScore+""+userScoreSuffix1+""+userScoreSuffix2+""+userScoreSuffix3);
	    sb.append(", passscore=" + passScore);
	    sb.append(", highest=" + highest);
	    sb.append(", title=" + title);
	    sb.append("]");
	    return sb.toString();	 
	}

}
