/*
 * Serializes an exam paper and its questions into a JSON string. becomeJson copies the paper's
 * header fields into a "paper" object, builds a "pdata" array with one object per entry of
 * questionTasks in list order, and nests that under "data". Any exception during the build is
 * printed and turned into an empty string, so callers get "" rather than a thrown error.
 */
package com.belrefen.tiku.util;

import com.belrefen.tiku.model.ExamPaper;
import com.belrefen.tiku.model.Question;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeanToJson {
	public static String becomeJson(ExamPaper mPaper) {
		try {
			JSONObject object = new JSONObject();
			JSONObject dataPerson = new JSONObject();
			JSONObject paperPerson = new JSONObject();
			paperPerson.put("id", mPaper.getmCreateId());
			paperPerson.put("regdate", mPaper.getmExamTime());
			paperPerson.put("type", mPaper.getmExamType());
			paperPerson.put("paper_id", mPaper.getmPaperId());
			paperPerson.put("title", mPaper.getmPaperTitle());
			paperPerson.put("subject_id", mPaper.getmSubjectId());
			paperPerson.put("project_id", mPaper.getmProjectId());

			JSONArray pdataArr = new JSONArray();
			// A null questionTasks throws inside the try and yields ""; an empty list yields
			// "pdata": [].
			List<Question> pdata = mPaper.questionTasks;
			for (int j = 0; j < pdata.size(); j++) {
				JSONObject pdataObj = new JSONObject();
				// Each key is read afresh from pdata.get(j), so entries keep the order of
				// questionTasks.
				pdataObj.put("ID", pdata.get(j).getmId());
				pdataObj.put("ExamID", pdata.get(j).getmQuestionId());
				pdataObj.put("userAnswer", pdata.get(j).getmUserAnswer());
				pdataObj.put("scoreses", pdata.get(j).getmScores());
				pdataObj.put("userScore", pdata.get(j).getmUserScore());

				pdataObj.put("istrue", pdata.get(j).getIsTrue());
				pdataObj.put("type", pdata.get(j).getType());
				pdataObj.put("link_ExamID", pdata.get(j).getLink_ExamID());
				pdataObj.put("title", pdata.get(j).getmQuestionTitle());
				pdataObj.put("partnum", pdata.get(j).getOptionTotal());
				pdataObj.put("option", pdata.get(j).getOptions());
				pdataObj.put("yanswer", pdata.get(j).getRightAnswer());
				pdataObj.put("answerAnalysis",
						pdata.get(j).getAnswerAnalysis());
				pdataObj.put("favorite", pdata.get(j).getFavorite());
				pdataArr.put(pdataObj);
			}
			paperPerson.put("pdata", pdataArr);
			dataPerson.put("paper", paperPerson);
			object.put("data", dataPerson);

			// Resulting shape: {"data":{"paper":{"id", "regdate", ..., "pdata":[{...}, ...]}}}.
			return object.toString();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				return "";
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return "";
	}
}
