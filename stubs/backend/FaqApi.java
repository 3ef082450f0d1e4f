/*
 * Part of the backend stand-in (see Backend): the calls of the faq area's jobs. Questions and answers
 * (Care/index: dayiList, askDetail, ask, askQuestions; photos kept and served back under
 * share/v/Uploads), the ranking (Task act=rankList), invite records (Unlock: invitationList,
 * unlockUrgePush, taskchange) and the invite page (GET Set/yqurl).
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class FaqApi {

	static final int PAGE = 10;
	static final String CARE = "api.example/Care/index";
	static final String UPLOADS = "api.example/share/v/Uploads";

	static void register(final Backend b) {
		final Store s = b.store;
		b.on(CARE, "dayiList", c -> {
			boolean mine = "my".equals(c.param("tag"));
			JSONObject me = mine || !c.param("session_id").isEmpty() ? c.user() : null;
			c.checkToken();
			List<JSONObject> qs = new ArrayList<JSONObject>();
			int unseen = 0;
			for (JSONObject q : all(s, "questions")) {
				boolean own = me != null && q.optString("student_id").equals(me.optString("student_id"));
				if (own && q.optInt("is_view", 1) == 0) {
					unseen++;
				}
				if (!mine || own) {
					qs.add(q);
				}
			}
			Collections.sort(qs, (x, y) -> Long.compare(y.optLong("regdate"), x.optLong("regdate")));
			int from = (Math.max(1, Integer.parseInt(c.param("page_num"))) - 1) * PAGE;
			if (qs.isEmpty()) {
				return Call.reply(106, "暂无数据", null);
			}
			if (from >= qs.size()) {
				return Call.reply(107, "没有更多了", null);
			}
			JSONArray list = new JSONArray();
			for (JSONObject q : qs.subList(from, Math.min(qs.size(), from + PAGE))) {
				JSONObject asker = s.find("users", "student_id", q.optString("student_id"));
				JSONObject o = new JSONObject().put("id", q.getLong("id")).put("content", q.optString("content"))
						.put("reply_num", String.valueOf(replies(q).length()))
						.put("regdate", q.optLong("regdate")).put("source_name", sourceName(s, q))
						.put("avatar", asker == null ? "" : asker.optString("avatar"))
						.put("student_id", q.optString("student_id")).put("course_id", q.optString("course_id"))
						.put("is_view", q.optInt("is_view", 1));
				JSONObject latest = q.optJSONObject("officialreply");
				if (latest == null && replies(q).length() > 0) {
					latest = replies(q).getJSONObject(replies(q).length() - 1);
				}
				if (latest != null) {
					o.put("reply", latest.optString("content"));
				}
				list.put(o);
			}
			return Call.ok(new JSONObject().put("permission", vip(me)).put("no_view_count", unseen).put("list", list));
		});
		b.on(CARE, "askDetail", c -> {
			JSONObject me = c.user();
			JSONObject q = s.find("questions", "id", c.param("id"));
			if (q == null) {
				return Call.reply(0, "问题不存在", null);
			}
			boolean own = q.optString("student_id").equals(me.optString("student_id"));
			if (own) {
				q.put("is_view", 1);
			}
			JSONObject asker = s.find("users", "student_id", q.optString("student_id"));
			JSONObject d = new JSONObject().put("no_view_count", 0).put("source_name", sourceName(s, q))
					.put("nick_name", asker == null ? "" : asker.optString("nick_name")).put("permission", vip(me))
					.put("ask_regdate", q.optLong("regdate")).put("content", q.optString("content"))
					.put("video_time", q.optLong("video_time")).put("isreply", own ? 1 : 0)
					.put("avatar", asker == null ? "" : asker.optString("avatar"))
					.put("img", paths(q.optJSONArray("img"))).put("studentreply", new JSONArray());
			JSONObject off = q.optJSONObject("officialreply");
			if (off != null) {
				JSONObject o = new JSONObject(off.toString());
				o.put("img", paths(off.optJSONArray("img"))).put("ask_id", q.getLong("id"));
				JSONArray att = new JSONArray();
				for (int i = 0; i < off.optJSONArray("attachments").length(); i++) {
					att.put(withPaths(off.optJSONArray("attachments").getJSONObject(i)));
				}
				d.put("officialreply", o.put("attachments", att));
			}
			for (int i = 0; i < replies(q).length(); i++) {
				d.getJSONArray("studentreply").put(withPaths(replies(q).getJSONObject(i)));
			}
			return Call.ok(d);
		});
		b.on(CARE, "ask", c -> {
			JSONObject me = c.user();
			if (vip(me) != 1) {
				return Call.reply(103, "成为VIP后才能提问", null);
			}
			if (c.param("content").isEmpty()) {
				return Call.reply(0, "内容不能为空", null);
			}
			JSONObject q = new JSONObject().put("id", s.nextId()).put("student_id", me.optString("student_id"))
					.put("type", c.param("type")).put("course_id", c.param("course_id"))
					.put("content", c.param("content")).put("regdate", System.currentTimeMillis() / 1000)
					.put("is_view", 1).put("img", uploads(b, c)).put("studentreply", new JSONArray());
			s.list("questions").put(q);
			return Call.ok(new JSONObject().put("id", q.getLong("id")));
		});
		b.on(CARE, "askQuestions", c -> {
			JSONObject me = c.user();
			JSONObject q = s.find("questions", "id", c.param("id"));
			if (q == null || c.param("content").isEmpty()) {
				return Call.reply(0, q == null ? "问题不存在" : "内容不能为空", null);
			}
			JSONObject r = new JSONObject().put("student_id", me.optString("student_id"))
					.put("nickname", me.optString("nick_name")).put("avatar", me.optString("avatar"))
					.put("content", c.param("content")).put("regdate", System.currentTimeMillis() / 1000)
					.put("img", uploads(b, c));
			JSONObject off = q.optJSONObject("officialreply");
			// level 2 follows up the teacher's answer named by answer_id; level 1 answers the question
			if ("2".equals(c.param("tag"))) {
				if (off == null || !off.optString("id").equals(c.param("answer_id"))) {
					return Call.reply(0, "回答不存在", null);
				}
				off.getJSONArray("attachments").put(r);
			} else {
				replies(q).put(r);
			}
			return Call.ok(null);
		});
		b.on(UPLOADS, null, c -> {
			byte[] bytes = s.upload(c.path.substring(UPLOADS.length() + 1));
			if (bytes == null) {
				c.send(404, "text/plain", new byte[0]);
				return null;
			}
			return c.sendFile(bytes, "image/png");
		});
		b.on("api.example/Task", "rankList", c -> {
			JSONObject me = c.param("session_id").isEmpty() ? null : c.user();
			c.checkToken();
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject u : all(s, "users")) {
				rows.add(scoreOf(s, u));
			}
			Collections.sort(rows, (x, y) -> Double.compare(rate(y), rate(x)));
			JSONObject mine = new JSONObject().put("rank", 0).put("nickname", "").put("avatar", "").put("isvip", 0)
					.put("confidence", 0).put("completionRate", "0%").put("days", 0).put("averageDay", 0);
			JSONArray others = new JSONArray();
			for (int i = 0; i < rows.size(); i++) {
				JSONObject r = rows.get(i).put("rank", i + 1);
				Object id = r.remove("student_id");
				if (me != null && id.equals(me.optString("student_id"))) {
					mine = r;
				} else {
					others.put(r);
				}
			}
			return Call.reply(100, "成功", new JSONObject().put("myself", mine).put("otherScoreList", others));
		});
		b.on("api.example/Unlock", "invitationList", c -> {
			JSONObject me = c.user();
			JSONArray data = new JSONArray();
			for (JSONObject inv : invitesOf(s, me)) {
				JSONObject f = s.find("users", "student_id", inv.optString("friend_student_id"));
				JSONObject sc = scoreOf(s, f);
				data.put(new JSONObject().put("student_id", f.optString("student_id")).put("uid", f.optString("student_id"))
						.put("nice_name", f.optString("nick_name")).put("avatar", f.optString("avatar"))
						.put("isbuy", f.optString("is_vip", "0")).put("helpfriend", inv.optString("helpfriend", "0"))
						.put("lockNum", inv.optInt("lockNum")).put("type", inv.optString("type", "0"))
						.put("confidence", sc.optInt("confidence")).put("completionRate", sc.optString("completionRate"))
						.put("days", sc.optInt("days")).put("averageDay", sc.optInt("averageDay")));
			}
			// status 0 when there is no friend yet: the app shows its empty hint then, rows come with 100
			return Call.reply(data.length() == 0 ? 0 : 100, "成功", data);
		});
		b.on("api.example/Unlock", "unlockUrgePush", c -> {
			JSONObject inv = invite(s, c.user(), c.param("upid"));
			if (inv == null) {
				return Call.reply(101, "不是你邀请的好友", null);
			}
			inv.put("urged", inv.optInt("urged") + 1);
			return Call.reply(100, "已提醒好友学习", null);
		});
		b.on("api.example/Unlock", "taskchange", c -> {
			JSONObject inv = invite(s, c.user(), c.param("friend_student_id"));
			if (inv == null) {
				return Call.reply(101, "不是你邀请的好友", null);
			}
			if (inv.optInt("lockNum") <= 0) {
				return Call.reply(102, "解锁次数不够", null);
			}
			inv.put("lockNum", inv.optInt("lockNum") - 1).put("helpfriend", String.valueOf(inv.optInt("helpfriend") + 1));
			return Call.reply(100, "解锁成功", null);
		});
		b.on("api.example/Set/yqurl", null, c -> {
			JSONObject u = s.find("users", "yq_code", c.param("yq_code"));
			String who = u == null ? "" : u.optString("nick_name");
			c.send(200, "text/html; charset=utf-8", ("<html><body><h1>邀请好友一起学会计</h1><p>" + who + "的邀请码："
					+ c.param("yq_code") + "</p></body></html>").getBytes("UTF-8"));
			return null;
		});
	}

	private static List<JSONObject> all(Store s, String name) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray a = s.list(name);
		for (int i = 0; i < a.length(); i++) {
			l.add(a.optJSONObject(i));
		}
		return l;
	}

	private static JSONArray replies(JSONObject q) throws Exception {
		if (q.optJSONArray("studentreply") == null) {
			q.put("studentreply", new JSONArray());
		}
		return q.getJSONArray("studentreply");
	}

	private static int vip(JSONObject user) {
		return user != null && "1".equals(user.optString("is_vip")) ? 1 : 0;
	}

	private static String sourceName(Store s, JSONObject q) {
		JSONObject course = s.find("courses", "course_id", q.optString("course_id"));
		return course == null ? "" : course.optString("name");
	}

	/** Image paths as the app reads them: [{path}]. */
	private static JSONArray paths(JSONArray img) throws Exception {
		JSONArray a = new JSONArray();
		for (int i = 0; img != null && i < img.length(); i++) {
			a.put(new JSONObject().put("path", img.getString(i)));
		}
		return a;
	}

	private static JSONObject withPaths(JSONObject r) throws Exception {
		return new JSONObject(r.toString()).put("img", paths(r.optJSONArray("img")));
	}

	/** Keeps the photos of an upload (fields avatr_name0..n) and gives their paths under the base. */
	private static JSONArray uploads(Backend b, Call c) throws Exception {
		JSONArray img = new JSONArray();
		for (int i = 0; c.files.containsKey("avatr_name" + i); i++) {
			String url = b.store.putUpload(b, "photo" + i + ".png", (byte[]) c.files.get("avatr_name" + i)[1]);
			img.put("share/v/Uploads/" + url.substring(url.lastIndexOf('/') + 1));
		}
		return img;
	}

	/**
	 * A user's ranking row: the completion rate from the parts of the plan the app sent as finished,
	 * the rest (and the rate of a user with no plan) from the study record in "stats" (zero when
	 * there is none).
	 */
	private static JSONObject scoreOf(Store s, JSONObject u) throws Exception {
		JSONObject st = s.find("stats", "student_id", u.optString("student_id"));
		st = st == null ? new JSONObject() : st;
		int rate = PlanApi.completion(s, u);
		return new JSONObject().put("student_id", u.optString("student_id")).put("nickname", u.optString("nick_name"))
				.put("avatar", u.optString("avatar")).put("isvip", vip(u)).put("confidence", st.optInt("confidence"))
				.put("completionRate", (rate < 0 ? st.optInt("completionRate") : rate) + "%").put("days", st.optInt("days"))
				.put("averageDay", st.optInt("averageDay"));
	}

	private static double rate(JSONObject row) {
		return Double.parseDouble(row.optString("completionRate").replace("%", ""));
	}

	private static List<JSONObject> invitesOf(Store s, JSONObject me) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject inv : all(s, "invites")) {
			if (inv.optString("student_id").equals(me.optString("student_id"))) {
				l.add(inv);
			}
		}
		return l;
	}

	private static JSONObject invite(Store s, JSONObject me, String friend) {
		for (JSONObject inv : invitesOf(s, me)) {
			if (inv.optString("friend_student_id").equals(friend)) {
				return inv;
			}
		}
		return null;
	}

	private FaqApi() {
	}
}
