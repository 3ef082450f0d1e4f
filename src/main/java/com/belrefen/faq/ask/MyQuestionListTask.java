/*
 * Fetches the first page of the signed-in student's own questions and parses them into the public
 * questions list. The constructor fills params once, and getParams sets the URL and hands those
 * params to RequestThread. onStringResult then rebuilds questions and writes the response status,
 * permission and message onto the Question2 given to the constructor. Callers read the outcome
 * from that shared Question2 as well as from the list.
 */
package com.belrefen.faq.ask;

import android.content.Context;

import com.belrefen.app.ApiUrls;
import com.belrefen.common.http.RequestThread;
import com.belrefen.faq.model.Question2;
import com.belrefen.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提问列表
 */
public class MyQuestionListTask extends RequestThread {
	/**
	 * A new list replaces this one on every result, so a reference taken before onStringResult
	 * runs will not see the parsed entries.
	 */
	public List questions;
	private Map params;
	private Question2 question;
	private Context context;

	@Override
	protected void onStringResult(String result) {
		// The list is reset before parsing, so a null, failed or empty response leaves it empty
		// rather than null.
		questions = new ArrayList();

		if (result != null) {
			Question2 question = null;
			// Parse errors fall into the empty catch, so entries already added and any status or
			// permission already set stay as they are.
			try {
				JSONObject jsonObject = new JSONObject(result);

				int status = jsonObject.getInt("status");
				// Status is stored before the switch, so the caller sees it even when the data
				// part fails to parse.
				this.question.setStatus(status);
				switch (status) {
				case 100:
					JSONObject json = jsonObject.getJSONObject("data");
					this.question.setPermission(json.getInt("permission"));

					JSONArray jsonArray = json.getJSONArray("list");
					// A missing list key makes getJSONArray throw into the catch; entries parsed
					// before a failing one stay in questions.
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							question = new Question2();
							JSONObject jo = jsonArray.getJSONObject(i);

							question.setId(jo.getLong(""));
							question.setContent(jo.getString("content"));
							question.setReplyNum(jo.getString("reply_num"));
							if (!jo.isNull("reply")) {
								question.setReply(jo.getString("reply"));
							}
							question.setDate(jo.getLong(""));
							question.setSourceName(jo.getString("source_name"));
							question.setAvatar(jo.getString("avatar"));
							question.setStudentId(jo.getString("student_id"));
							if (!jo.isNull("source_id")) {
								question.setSourceId(jo.getString("source_id"));
								// The same source_id value fills both replyNum, which getSourceId2
								// returns, and sourceKey.
								question.setSourceKey(jo.getString("source_id"));
							}
							if (!jo.isNull("course_id")) {
								question.setCourseId(jo.getString("course_id"));
							}
							if (!jo.isNull("courseware_part_id")) {
								question.setPartId(jo.getString("courseware_part_id"));
							}
							questions.add(question);
						}
					}

					break;
				default:
					this.question.setReplyNumText(jsonObject.getString(""));
					this.question.setPermission(0);
					break;
				}
			} catch (Exception e) {
			}

		} else {
			// On a null result the task shows a toast and marks the caller's Question2 with status
			// 7, permission 0 and an empty message. Here question is the field, because the local
			// of the same name exists only inside the if block.
			AppUtil.getHelper(context).showToast(2131231142);
			question.setStatus(7);
			question.setPermission(0);
			question.setReplyNumText("");
		}
	}

	@Override
	protected Map getParams() {
		url = ApiUrls.CARE_INDEX_URL;
		return params;
	}

	protected MyQuestionListTask(Question2 ask, Context context) {
		// The constructor is protected and passes a null callback and id 0 to RequestThread.
		super(null, (short) 0);
		this.question = ask;
		this.context = context;

		// the first page of the student's own questions, as QuestionListTask asks for "my"
		params = new HashMap();
		params.put("tag", "my");
		params.put("type", "3");
		params.put("page_num", "1");
		AppUtil.putCommonParams(params, "dayiList");
	}

}
