/*
 * Read-only assessment report holding time, score, question total, two suggestion texts, a
 * recommended course name and a trend list, all set once through the constructor.
 */
package com.belrefen.tiku.model;

import java.util.List;

public class AbilityAssess {

	private String reportTime; // 测评时间
	private String score; // 分数
	private String questionTotal; // 题量
	private String assessSuggest; // 测评建议
	private String studySuggest; // 学习建议与指导
	private String recomCourseName; // 推荐课包名称
	private List<TrendAnalysis> trendList; // 成绩趋势分析

	/**
	 * Each argument is stored as passed, nulls included, and the trend list reference is kept
	 * rather than copied. No setter exists, so the object keeps these values for its lifetime.
	 */
	public AbilityAssess(String reportTime, String score, String questionTotal,
			String assessSuggest, String studySuggest, String recomCourseName,
			List<TrendAnalysis> trendList) {
		this.reportTime = reportTime;
		this.score = score;
		this.questionTotal = questionTotal;
		this.assessSuggest = assessSuggest;
		this.studySuggest = studySuggest;
		this.recomCourseName = recomCourseName;
		this.trendList = trendList;
	}

	public String getReportTime() {
		return reportTime;
	}

	public String getRecomCourseName() {
		return recomCourseName;
	}

	public String getScore() {
		return score;
	}

	public String getQuestionTotal() {
		return questionTotal;
	}

	public String getAssessSuggest() {
		return assessSuggest;
	}

	public String getStudySuggest() {
		return studySuggest;
	}

	public List<TrendAnalysis> getTrendList() {
		return trendList;
	}

}
