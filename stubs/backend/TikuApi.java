/*
 * Part of the backend stand-in (see Backend): the calls of the tiku area's jobs. Tiku/index act=createPaper
 * makes a student's copy of a paper of data.json, with the answers and favourites the app synced
 * (lists synced_papers and favorites, kept by act TaskSynchronous);
 * act=correct records an error report on a question.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class TikuApi {

	static void register(final Backend b) {
		b.on("api.example/Tiku/index", "createPaper", new Backend.Handler() {
			public Object handle(Call call) throws Exception {
				call.user();
				JSONObject paper = b.store.find("papers", "paper_id", call.param("paper_id"));
				if (paper == null) {
					return Call.reply(0, "试卷不存在", null);
				}
				String student = call.param("student_id");
				JSONObject done = last(b.store.list("synced_papers"), student, "pdid", paper.getString("paper_id"), null, null);
				JSONObject answers = new JSONObject();
				for (String ua : done == null ? new String[0] : done.optString("ualist").split(";")) {
					int i = ua.indexOf('|');
					if (i > 0) {
						answers.put(ua.substring(0, i), ua.substring(i + 1));
					}
				}
				JSONObject out = new JSONObject(paper.toString());
				out.remove("questions");
				JSONArray pdata = new JSONArray();
				JSONArray qs = paper.getJSONArray("questions");
				for (int i = 0; i < qs.length(); i++) {
					JSONObject q = new JSONObject(qs.getJSONObject(i).toString());
					String ua = answers.optString(q.getString("ExamID"));
					boolean right = ua.equals(q.getString("yanswer"));
					q.put("userAnswer", ua);
					q.put("istrue", right ? "1" : "0");
					q.put("userScore", right ? q.getString("scoreses") : "0");
					JSONObject fav = last(b.store.list("favorites"), student, "paper_id", paper.getString("paper_id"), "item_id", q.getString("ExamID"));
					q.put("favorite", fav == null ? "1" : fav.optString("isdel", "1"));
					q.put("link_ExamID", "");
					pdata.put(q);
				}
				out.put("pdata", pdata);
				return Call.reply(done == null ? 100 : 200, "成功", new JSONObject().put("paper", out));
			}
		});
		b.on("api.example/Tiku/index", "correct", new Backend.Handler() {
			public Object handle(Call call) throws Exception {
				JSONObject user = call.user();
				if (!call.param("error_type").matches("[1-6]") || call.param("error_string").trim().isEmpty()) {
					return Call.reply(107, "请选择错误类型并填写内容", null);
				}
				if (question(b.store, call.param("question_id")) == null) {
					return Call.reply(107, "试题不存在", null);
				}
				b.store.list("corrections").put(new JSONObject().put("id", b.store.nextId())
						.put("student_id", user.getString("student_id")).put("question_id", call.param("question_id"))
						.put("course_id", call.param("course_id")).put("error_type", call.param("error_type"))
						.put("error_string", call.param("error_string")));
				return Call.reply(Call.OK, "提交成功", null);
			}
		});
	}

	/** The student's last record of a whose field k equals v (and k2 equals v2 when given). */
	static JSONObject last(JSONArray a, String student, String k, String v, String k2, String v2) {
		JSONObject found = null;
		for (int i = 0; i < a.length(); i++) {
			JSONObject s = a.optJSONObject(i);
			if (student.equals(s.optString("student_id")) && v.equals(s.optString(k)) && (k2 == null || v2.equals(s.optString(k2)))) {
				found = s;
			}
		}
		return found;
	}

	static JSONObject question(Store store, String examId) throws Exception {
		JSONArray papers = store.list("papers");
		for (int i = 0; i < papers.length(); i++) {
			JSONArray qs = papers.getJSONObject(i).getJSONArray("questions");
			for (int j = 0; j < qs.length(); j++) {
				if (qs.getJSONObject(j).getString("ExamID").equals(examId)) {
					return qs.getJSONObject(j);
				}
			}
		}
		return null;
	}

	private TikuApi() {
	}
}
