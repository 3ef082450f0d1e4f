/*
 * Holds one exam question as strings: identifiers, user and standard answers, scores, a
 * correctness flag, type code, title, options, analysis and favorite state. The getters feed
 * PaperJsonBuilder, the boolean checks derive their results from those strings, and getShowType
 * folds the many variant type codes onto the base codes QT_SINGLE to QT_COMPREHENSIVE.
 */
package com.belrefen.tiku.model;

import java.io.Serializable;

/**
 * 试题信息
 */
public final class Question implements Serializable {
	private static final long serialVersionUID = -8767903201013968039L;
	/**
	 * Value of istrue that isTrue and setTrue use to mean the question was answered correctly.
	 */
	private static final String TRUE_VALUE = "1";
	public static final int QT_SINGLE = 1;
	public static final int QT_MULTIPLE = 2;
	public static final int QT_JUDGE = 3;
	public static final int QT_SHORT_ANSWER = 4;
	public static final int QT_COMPREHENSIVE = 5;
	/**
	 * getShowType maps each variant code below onto one of the base codes above, for example 52
	 * and 57 onto QT_MULTIPLE.
	 */
	public static final int QT_SINGLE_51 = 51;
	public static final int QT_MULTIPLE_52 = 52;
	public static final int QT_JUDGE_53 = 53;
	public static final int QT_SHORT_ANSWER_54 = 54;
	public static final int QT_SHORT_ANSWER_56 = 56;
	public static final int QT_MULTIPLE_57 = 57;
	public static final int QT_SHORT_ANSWER_6 = 6;
	public static final int QT_MULTIPLE_7 = 7;
	public static final int QT_RANDOM = 0;
	public String paperIndex;
	private String ID;
	private String ExamID;
	//答案
	private String userAnswer;
	//分值
	private String scoreses;
	//玩家所得分数
	private String userScore;
	//这道题做的正确与否
	private String istrue;
	//试题类型
	private String type;
	//试题题目
	private String title;
	//答案选项
	private String option;
	//答案选项数量
	private String partnum;
	
	//标准答案
	private String yanswer;
	//答案解析
	private String answerAnalysis;
	private String link_ExamID;
	
	private ChoiceViews mUserSingleOption;
	//试题对应的收藏类型
	private String favorite;
	//1不收藏  2、3收藏
	public static final String COLLECT_DO_NOT = "1";
	public static final String COLLECT1 = "2";
	public static final String COLLECT2 = "3";
	
	public boolean isEditVisible = true;
	
	public Question(){}
	/**
	 * Arguments are stored as given; paperIndex and mUserSingleOption are left unset by this
	 * constructor.
	 */
	public Question(String ID, String examID,
			String userAnswer, String scoreses, String userScore,
			String istrue, String type, String title, String option,
			String partnum,String yanswer,String answerAnalysis,String favorite,String link_ExamID) {
		ExamID = examID;
		this.ID = ID;
		this.userAnswer = userAnswer;
		this.scoreses = scoreses;
		this.userScore = userScore;
		this.istrue = istrue;
		this.type = type;
		this.title = title;
		this.option = option;
		this.partnum = partnum;
		this.yanswer = yanswer;
		this.answerAnalysis = answerAnalysis;
		this.favorite = favorite;
		this.link_ExamID = link_ExamID;
	}
	public String getmId() {
		return ID;
	}
	public String getIsTrue(){
		return istrue;
	}
	/**
	 * Compares the two answers as exact strings, so "A,C" matches "A,C" but not "C,A" or "a,c"; a
	 * null on either side gives false.
	 */
	public final boolean isCorrected() {
		System.err.println("isCorrected :: "+userAnswer +" # "+yanswer);
		return yanswer == null || userAnswer == null ? false :yanswer.equals(userAnswer);
	}
	/**
	 * Only the exact string "1" counts; null, "0" or any other value gives false.
	 */
	public final boolean isTrue() {
		return istrue != null ? istrue.equals(TRUE_VALUE) : false;
	}
	/**
	 * Changes only istrue; userScore and userAnswer are left as they were.
	 */
	public final void setTrue(){
		istrue=TRUE_VALUE;
	}
	public String getmQuestionId() {
		return ExamID;
	}
	public String getmScores() {
		return scoreses;
	}
	public String getmUserScore() {
		return userScore;
	}
	public String getmQuestionTitle() {
		return title;
	}
	public String getOptionTotal() {
		return partnum;
	}
	public String getOptions(){
		return option;
	}
	public String getRightAnswer(){
		return yanswer;
	}
	
	/**
	 * 获得对应的试题类型
	 * @return
	 */
	public final int getShowType(){
		int tp = 0;
		if( type == null) return tp;
		
		tp =Integer.parseInt(type);
		switch (tp) {
		case QT_SINGLE:
		case QT_SINGLE_51:
			return QT_SINGLE;
		case QT_MULTIPLE:
		case QT_MULTIPLE_7:
		case QT_MULTIPLE_52:
		case QT_MULTIPLE_57:
			return QT_MULTIPLE;
		case QT_JUDGE:
		case QT_JUDGE_53:
			return QT_JUDGE;
		case QT_SHORT_ANSWER:
		case QT_SHORT_ANSWER_54:
		case QT_SHORT_ANSWER_56:
		case QT_SHORT_ANSWER_6:
			return QT_SHORT_ANSWER;
		case QT_COMPREHENSIVE:
			return QT_COMPREHENSIVE;
		}
		
		return tp;
	}
	public final String getType() {
		return type;
	}
	public void setmQuestionTitle(String title) {
		this.title = title;
	}
	public void setmQuestionType(String type) {
		this.type = type;
	}
	public void setAnswerAnalysis(String answerAnalysis) {
		this.answerAnalysis = answerAnalysis;
	}
	public void setOptions(String options) {
		this.option = options;
	}
	public void setRightAnswer(String answer) {
		this.yanswer = answer;
	}
	public String getAnswerAnalysis() {
		return answerAnalysis;
	}
	public String getmUserAnswer() {
		return userAnswer;
	}
	public void setmUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}
	public void setmUserSingleOption(ChoiceViews userOption) {
		this.mUserSingleOption = userOption;
	}
	public ChoiceViews getmUserOption() {
		return mUserSingleOption;
	}
	public String getFavorite() {
		return favorite;
	}
	public void setFavorite(String mFav) {
		this.favorite = mFav;
	}
	/**
	 * 判断试题是否答题
	 * @return
	 */
	public final boolean isAnswed(){
		return userAnswer != null && userAnswer.length() > 0;
	}
	/**
	 * 是否收藏此题
	 * @return
	 */
	public final boolean isFavorite() {
		return favorite == null || favorite.equals(COLLECT_DO_NOT) ? false : favorite.equals(COLLECT1) || favorite.equals(COLLECT2);
	}
	
	public String getLink_ExamID() {
		return link_ExamID;
	}
	public void setLink_ExamID(String link_ExamID) {
		this.link_ExamID = link_ExamID;
	}
	
	@Override
	public final String toString() {
		return null;
	}
	
}
