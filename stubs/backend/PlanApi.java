/*
 * Part of the backend stand-in (see Backend): the calls of the plan area's jobs. A student's plan is
 * made by createLearningPlan from the seed's "tasks" (spread over the study days) and kept in the list
 * "plans"; finished parts come in through synchronousData (and TaskSynchronous), and a task's score is
 * the part scores of its finished parts; tasks past the first three of a course stay locked until the
 * student is VIP. Feedback lives in the list "feedback". Days are GMT, as in the app.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

final class PlanApi {

	static final int PLAN_CREATED = 3303;
	static final long DAY = 86400L;

	static void register(final Backend b) {
		final Store s = b.store;
		b.on("api.example/Task", "getExamTime", c -> Call.ok(examTime(s, c.user())));
		b.on("api.example/Task", "createLearningPlan", c -> createPlan(s, c));
		b.on("api.example/task", "getLearningPlan", c -> learningPlan(s, c.user()));
		b.on("api.example/Task", "getTaskLockStatus", c -> {
			JSONObject user = c.user();
			JSONArray out = new JSONArray();
			for (JSONObject t : planTasks(s, user)) {
				out.put(new JSONObject().put("task_id", t.getString("task_id")).put("lock", lock(user, t)));
			}
			return Call.ok(out);
		});
		b.on("api.example/Task", "synchronousData", c -> {
			JSONObject user = c.user();
			JSONArray list = new JSONArray(c.param("task_list").isEmpty() ? "[]" : c.param("task_list"));
			synchronized (s) {
				for (int i = 0; i < list.length(); i++) {
					JSONObject done = list.getJSONObject(i);
					for (JSONObject t : planTasks(s, user)) {
						if (t.getString("task_id").equals(done.optString("task_id"))) {
							t.getJSONObject("finished").put(done.optString("courseware_part_id"),
									done.optLong("regdate", System.currentTimeMillis() / 1000));
						}
					}
				}
			}
			return Call.ok(null);
		});
		b.on("api.example/Unlock", "listFankui", c -> {
			c.checkToken();
			int page = Math.max(1, Integer.parseInt("0" + c.param("page").replaceAll("\\D", "")));
			JSONArray all = s.list("feedback");
			JSONArray out = new JSONArray();
			// newest first, 20 a page
			for (int i = all.length() - 1 - (page - 1) * 20; i >= 0 && out.length() < 20; i--) {
				out.put(all.getJSONObject(i));
			}
			return Call.ok(new JSONObject().put("listFankui", out));
		});
		b.on("api.example/Unlock", "fankui", c -> {
			c.checkToken();
			String content = c.param("content").trim();
			if (content.isEmpty()) {
				throw Call.refuse(101, "反馈内容不能为空");
			}
			JSONObject user = s.userBySession(c.param("session_id"));
			s.list("feedback").put(new JSONObject().put("nickname", user == null ? "游客" : user.optString("nick_name"))
					.put("avatar", user == null ? "" : user.optString("avatar")).put("content", content)
					.put("ret", "").put("stime", System.currentTimeMillis() / 1000)
					.put("phoneModel", c.param("phoneModel")).put("version", c.param("version")));
			return Call.reply(Call.OK, "提交成功", null);
		});
	}

	/** The student's plan record, or null before createLearningPlan. */
	static JSONObject plan(Store s, JSONObject user) {
		return s.find("plans", "student_id", user.optString("student_id"));
	}

	static java.util.List<JSONObject> planTasks(Store s, JSONObject user) throws Exception {
		java.util.List<JSONObject> out = new java.util.ArrayList<JSONObject>();
		JSONObject plan = plan(s, user);
		JSONArray a = plan == null ? new JSONArray() : plan.getJSONArray("tasks");
		for (int i = 0; i < a.length(); i++) {
			out.add(a.getJSONObject(i));
		}
		return out;
	}

	/** The share of the plan's parts finished, in percent; -1 without a plan. */
	static int completion(Store s, JSONObject user) throws Exception {
		int all = 0, done = 0;
		for (JSONObject t : planTasks(s, user)) {
			all += t.getJSONArray("part_list").length();
			done += t.getJSONObject("finished").length();
		}
		return plan(s, user) == null ? -1 : done * 100 / Math.max(1, all);
	}

	/** 0 = locked: past the first three tasks of its course, for a student who is not VIP. */
	static int lock(JSONObject user, JSONObject task) {
		return "1".equals(user.optString("is_vip")) || task.optInt("course_rank") < 3 ? 1 : 0;
	}

	static JSONObject examTime(Store s, JSONObject user) throws Exception {
		JSONObject plan = plan(s, user);
		String exam = s.data.optString("exam_day");
		String start = plan == null ? today() : plan.getString("start_day");
		String end = plan == null ? day(seconds(exam) - DAY) : plan.getString("end_day");
		int days = (int) ((seconds(end) - seconds(start)) / DAY) + 1;
		int all = 0;
		JSONArray tasks = s.list("tasks");
		for (int i = 0; i < tasks.length(); i++) {
			all += tasks.getJSONObject(i).optInt("study_time");
		}
		String type = plan == null ? "1" : plan.getString("type");
		String templateType = plan == null ? "1" : plan.getString("template_type");
		return new JSONObject().put("exam_time", exam).put("start_day", start).put("end_day", end)
				.put("study_day", days).put("all_time", all).put("avg_time", all / Math.max(1, days))
				.put("type", type).put("template_info", templateType + "-" + days);
	}

	static JSONObject createPlan(Store s, Call c) throws Exception {
		JSONObject user = c.user();
		String start = c.param("start_day"), end = c.param("end_day");
		String exam = c.param("exam_day").isEmpty() ? s.data.optString("exam_day") : c.param("exam_day");
		String type = c.param("type");
		if (!type.matches("[123]")) {
			throw Call.refuse(101, "学习方式不对");
		}
		if (!start.matches("\\d{4}-\\d\\d-\\d\\d") || !end.matches("\\d{4}-\\d\\d-\\d\\d")
				|| seconds(end) <= seconds(start)) {
			throw Call.refuse(101, "学习日期不对");
		}
		if (seconds(end) < seconds(today())) {
			throw Call.refuse(101, "结束日期不能早于今天");
		}
		if (seconds(end) >= seconds(exam)) {
			throw Call.refuse(101, "结束日期必须早于考试日期");
		}
		int days = (int) ((seconds(end) - seconds(start)) / DAY) + 1;
		int templateDays = Integer.parseInt("0" + c.param("template_days").replaceAll("\\D", ""));
		if (templateDays > 0) {
			days = Math.min(days, templateDays);
		}
		// intensive (2) leaves the last third free for review; relaxed (3) and normal (1) use every day
		int span = "2".equals(type) ? Math.max(1, days * 2 / 3) : days;
		JSONArray seed = s.list("tasks");
		JSONArray tasks = new JSONArray();
		java.util.Map<String, Integer> rank = new java.util.HashMap<String, Integer>();
		for (int i = 0; i < seed.length(); i++) {
			JSONObject t = new JSONObject(seed.getJSONObject(i).toString());
			long when = seconds(start) + DAY * ((long) i * span / seed.length());
			String course = t.getString("course_id");
			int r = rank.containsKey(course) ? rank.get(course) : 0;
			rank.put(course, r + 1);
			tasks.put(t.put("start_time", when).put("modify_time", when).put("course_rank", r)
					.put("finished", new JSONObject()));
		}
		JSONObject plan = new JSONObject().put("student_id", user.optString("student_id")).put("type", type)
				.put("start_day", start).put("end_day", end).put("exam_day", exam)
				.put("template_type", c.param("template_type")).put("tasks", tasks);
		synchronized (s) {
			JSONObject old = plan(s, user);
			JSONArray plans = s.list("plans");
			for (int i = 0; old != null && i < plans.length(); i++) {
				if (plans.get(i) == old) {
					plans.remove(i);
				}
			}
			plans.put(plan);
		}
		return Call.reply(PLAN_CREATED, "学习计划已生成", null);
	}

	static JSONObject learningPlan(Store s, JSONObject user) throws Exception {
		JSONObject plan = plan(s, user);
		String exam = plan == null ? s.data.optString("exam_day") : plan.getString("exam_day");
		JSONArray list = new JSONArray();
		for (JSONObject t : planTasks(s, user)) {
			JSONObject item = new JSONObject(t.toString());
			JSONObject finished = t.getJSONObject("finished");
			JSONArray parts = item.getJSONArray("part_list");
			// the student's score of the task: the part scores of the parts finished so far
			double score = 0;
			for (int i = 0; i < parts.length(); i++) {
				JSONObject p = parts.getJSONObject(i);
				p.put("part_finishDate", finished.optLong(p.getString("part_id"), 0));
				score += finished.has(p.getString("part_id")) ? p.optDouble("part_score") : 0;
			}
			item.remove("finished");
			list.put(item.put("lock", lock(user, t)).put("status", 1).put("score", score));
		}
		return Call.ok(new JSONObject().put("exam_time", seconds(exam)).put("learningList", list));
	}

	static SimpleDateFormat format() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f;
	}

	static long seconds(String day) throws Exception {
		return format().parse(day).getTime() / 1000;
	}

	static String day(long seconds) {
		return format().format(new Date(seconds * 1000));
	}

	static String today() {
		return format().format(new Date());
	}

	private PlanApi() {
	}
}
