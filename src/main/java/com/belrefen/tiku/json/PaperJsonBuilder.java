/*
 * Serializes a Paper and its questions into the upload JSON string. toJson copies the paper's
 * header fields into a paper object, turns each Question into one object in the "pdata" array, and
 * wraps the result as {"data":{"paper":{...}}}.
 */
package com.belrefen.tiku.json;

import com.belrefen.tiku.model.Paper;
import com.belrefen.tiku.model.Question;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 试题上传json封装
 */
public class PaperJsonBuilder {
	/**
	 * 封装上传json
	 */
	public static String toJson(Paper paper) {
		// Stays empty if any step throws, so callers get "" rather than null when building fails,
		// for example when paper.questions is null.
		String uploadAnswer = "";
		try {
			JSONObject json = new JSONObject();
			JSONObject dataObject = new JSONObject();
			// 包含试卷的基本信息
			JSONObject paperObj = new JSONObject();
			// With org.json, putting a null value removes the key, so any getter that returns null
			// leaves that field out of the output.
			paperObj.put("id", paper.getId());
			paperObj.put("regdate", paper.getRegDate());
			paperObj.put("type", paper.getType());// 试卷类型
			paperObj.put("paper_id", paper.getPaperId());// 试卷id
			paperObj.put("title", paper.getTitle());// 试卷标题
			paperObj.put("subject_id", paper.getSubjectId());
			paperObj.put("project_id", paper.getProjectId());
			paperObj.put("pdid", paper.getPdid());
			JSONArray jsArray = new JSONArray();
			List<Question> ques = paper.questions;
			// Each question becomes one object and keeps its list position, so pdata[i] matches
			// questions.get(i).
			for (int i = 0; i < ques.size(); i++) {
				JSONObject json2 = new JSONObject();
				json2.put("ID", ques.get(i).getmId());
				json2.put("ExamID", ques.get(i).getmQuestionId());
				json2.put("userAnswer", ques.get(i).getmUserAnswer());//用户答案
				json2.put("scoreses", ques.get(i).getmScores());
				json2.put("userScore", ques.get(i).getmUserScore());//用户得分
				json2.put("istrue", ques.get(i).getIsTrue());//此题对错
				json2.put("type", ques.get(i).getType());//题型
				json2.put("link_ExamID", ques.get(i).getLink_ExamID());//关联id
				json2.put("title", ques.get(i).getmQuestionTitle());//题目内容
				json2.put("partnum", ques.get(i).getOptionTotal());//选项总数
				json2.put("option", ques.get(i).getOptions());//选项
				json2.put("yanswer", ques.get(i).getRightAnswer());//正确答案
				json2.put("answerAnalysis", ques.get(i).getAnswerAnalysis());//解析
				json2.put("favorite", ques.get(i).getFavorite()); //用户是否收藏此题
				
				jsArray.put(json2);
			}
			// 试卷中包含的试题经过上面循,把试卷的试题添加
			paperObj.put("pdata", jsArray);
			// 数据对象
			dataObject.put("paper", paperObj);
			json.put("data", dataObject);
			uploadAnswer = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uploadAnswer;
	}
}
