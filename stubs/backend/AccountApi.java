/*
 * Part of the backend stand-in (see Backend): the calls of the account area's jobs. Accounts live in
 * the store's "users" list (student_id, phone, email, password, nick_name, avatar, is_vip, is_task,
 * qq_openid/weibo_openid/weixin_openid); is_task: 2 profile to complete, 0 study time to set (until a
 * plan is made), 1 ready.
 * Codes are made per request and printed on the console; the app's "app_session_id" ties a code to
 * the request that sent it.
 */
package backend;

import org.json.JSONObject;

final class AccountApi {

	static final String MEMBERS = "api.example/Members";

	static void register(final Backend b) {
		final Store s = b.store;
		b.on(MEMBERS, "login", new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				c.checkToken();
				JSONObject u = s.find("users", "phone", c.param("account"));
				if (u == null || c.param("account").isEmpty()) {
					u = s.find("users", "email", c.param("account"));
				}
				if (u == null || c.param("account").isEmpty() || !u.optString("password").equals(c.param("password"))) {
					return Call.reply(102, "账号或密码错误", null);
				}
				return userInfo(s, u);
			}
		});
		b.on(MEMBERS, "sendMessage", new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				c.checkToken();
				String phone = c.param("phone");
				// tag 2: forgotten password, the phone must have an account
				if ("2".equals(c.param("tag")) && s.find("users", "phone", phone) == null) {
					return Call.reply(102, "该手机号未注册", null);
				}
				return Call.ok(new JSONObject().put("sessionId", codeSession(phone, s.newCode(phone))));
			}
		});
		b.on(MEMBERS, "emailsend", new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				c.user();
				s.newCode(c.param("email"));
				return Call.ok(null);
			}
		});
		b.on(MEMBERS, "register", new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				c.checkToken();
				String phone = c.param("phone");
				if (s.find("users", "phone", phone) != null) {
					return Call.reply(101, "该手机号已注册", null);
				}
				useCode(s, c, phone);
				JSONObject u = newUser(s).put("phone", phone).put("password", c.param("password"));
				return userInfo(s, u);
			}
		});
		b.on(MEMBERS, "forgetPassword", new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				c.checkToken();
				JSONObject u = s.find("users", "phone", c.param("phone"));
				if (u == null) {
					return Call.reply(102, "该手机号未注册", null);
				}
				useCode(s, c, c.param("phone"));
				u.put("password", c.param("new_password"));
				return userInfo(s, u);
			}
		});
		b.on(MEMBERS, "checkOpenId", new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				c.checkToken();
				String bound = byOpenId(s, c.param("platfrom"), c.param("open_id")) == null ? "0" : "1";
				return Call.ok(new JSONObject().put("isbind", bound));
			}
		});
		b.on(MEMBERS, "otherLogin", new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				c.checkToken();
				String key = openIdKey(c.param("platfrom"));
				if (key == null || c.param("open_id").isEmpty()) {
					return Call.reply(101, "未知的第三方平台", null);
				}
				JSONObject u = byOpenId(s, c.param("platfrom"), c.param("open_id"));
				// an id not yet bound logs in as a new account
				if (u == null) {
					u = newUser(s).put(key, c.param("open_id"));
				}
				return userInfo(s, u);
			}
		});
		b.on(MEMBERS, "accountbind", new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				JSONObject u = c.user();
				if ("list".equals(c.param("type"))) {
					return Call.ok(new JSONObject().put("qq_openid", u.optString("qq_openid"))
							.put("weibo_openid", u.optString("weibo_openid"))
							.put("weixin_openid", u.optString("weixin_openid")));
				}
				String type = c.param("sns_type");
				String key = "wx".equals(type) ? "weixin_openid" : "qq".equals(type) ? "qq_openid"
						: "weibo".equals(type) ? "weibo_openid" : null;
				if (key == null) {
					return Call.reply(101, "未知的第三方平台", null);
				}
				if ("unset".equals(c.param("type"))) {
					u.put(key, "");
					return Call.ok(null);
				}
				JSONObject other = s.find("users", key, c.param("openid"));
				if (c.param("openid").isEmpty() || other != null && other != u) {
					return Call.reply(102, "该第三方账号已绑定其他账号", null);
				}
				u.put(key, c.param("openid"));
				return Call.ok(null);
			}
		});
		b.on(MEMBERS, "uploadAvatar", new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				JSONObject u = c.user();
				Object[] f = c.files.get("avatr_name");
				if (f == null || ((byte[]) f[1]).length == 0) {
					return Call.reply(101, "没有收到头像", null);
				}
				u.put("avatar", s.putUpload(b, u.optString("student_id") + ".jpeg", (byte[]) f[1]));
				return Call.ok(new JSONObject().put("img", u.optString("avatar")));
			}
		});
		b.on(MEMBERS, "modNickName", new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				JSONObject u = c.user();
				String yq = c.param("yq_code");
				JSONObject by = s.find("users", "yq_code", yq);
				if (!"0".equals(yq) && !yq.isEmpty() && (by == null || yq.equals(u.optString("yq_code")))) {
					return Call.reply(101, "邀请码不存在", null);
				}
				u.put("nick_name", c.param("nick_name")).put("referrer", yq);
				// a valid code makes the new student a friend of the inviter, shaped as the seeded invite records
				if (by != null && s.find("invites", "friend_student_id", u.optString("student_id")) == null) {
					s.list("invites").put(new JSONObject().put("student_id", by.optString("student_id"))
							.put("friend_student_id", u.optString("student_id")).put("helpfriend", "0").put("lockNum", 2).put("type", "0"));
				}
				if (u.optInt("is_task", 1) == 2) {
					u.put("is_task", 0);
				}
				return Call.ok(null);
			}
		});
		b.on(MEMBERS, "modifyPassword", new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				JSONObject u = c.user();
				if (!u.optString("password").equals(c.param("old_password"))) {
					return Call.reply(102, "原密码错误", null);
				}
				u.put("password", c.param("new_password"));
				return Call.ok(null);
			}
		});
		b.on(MEMBERS, "modifyPhone", new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				JSONObject u = c.user();
				String phone = c.param("new_phone");
				if ("1".equals(c.param("is_password")) && !u.optString("password").equals(c.param("password"))) {
					return Call.reply(101, "密码错误", null);
				}
				if (s.find("users", "phone", phone) != null) {
					return Call.reply(101, "该手机号已注册", null);
				}
				useCode(s, c, phone);
				u.put("phone", phone);
				if (!"1".equals(c.param("is_password"))) {
					u.put("password", c.param("password"));
				}
				return Call.ok(null);
			}
		});
		b.on(MEMBERS, "setEmail", new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				JSONObject u = c.user();
				String email = c.param("newemail");
				if ("1".equals(c.param("is_password")) && !u.optString("password").equals(c.param("passwd"))) {
					return Call.reply(101, "密码错误", null);
				}
				if (!s.useCode(email, c.param("emailcode"))) {
					return Call.reply(101, "验证码错误", null);
				}
				u.put("email", email);
				if (!"1".equals(c.param("is_password"))) {
					u.put("password", c.param("passwd"));
				}
				return Call.ok(null);
			}
		});
		b.on("api.example/Unlock/loginOut", "loginOut", new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				// the app builds this token after it has cleared its own session, so only the session is checked
				JSONObject u = s.userBySession(c.param("session_id"));
				if (u == null || !u.optString("student_id").equals(c.param("student_id"))) {
					return Call.reply(Call.SESSION_EXPIRED, "登录已失效", null);
				}
				s.endSession(c.param("session_id"));
				return Call.ok(null);
			}
		});
	}

	private static String codeSession(String to, String code) {
		return Call.md5(to + code);
	}

	/** The code must be the last one sent to that address, by the request app_session_id names. */
	private static void useCode(Store s, Call c, String to) {
		String code = c.param("code");
		if (!codeSession(to, code).equals(c.param("app_session_id")) || !s.useCode(to, code)) {
			throw Call.refuse(101, "验证码错误");
		}
	}

	private static String openIdKey(String platform) {
		return "1".equals(platform) ? "weibo_openid" : "2".equals(platform) ? "qq_openid"
				: "3".equals(platform) ? "weixin_openid" : null;
	}

	private static JSONObject byOpenId(Store s, String platform, String openId) {
		String key = openIdKey(platform);
		return key == null || openId.isEmpty() ? null : s.find("users", key, openId);
	}

	private static JSONObject newUser(Store s) throws Exception {
		JSONObject u = new JSONObject().put("student_id", String.valueOf(s.nextId())).put("nick_name", "")
				.put("phone", "").put("email", "").put("password", "").put("avatar", "").put("is_vip", "0")
				.put("is_task", 2);
		u.put("yq_code", "Y" + u.optString("student_id"));
		s.list("users").put(u);
		return u;
	}

	/** Logs the user in: a new session and data.userInfo as the app reads it. */
	private static JSONObject userInfo(Store s, JSONObject u) throws Exception {
		String id = u.optString("student_id");
		JSONObject i = new JSONObject().put("email", u.optString("email")).put("img", u.optString("avatar"))
				.put("membersId", id).put("nickname", u.optString("nick_name")).put("phone", u.optString("phone"))
				.put("sessionId", s.newSession(u)).put("studentId", id).put("uid", id)
				.put("is_task", u.optInt("is_task", 1) == 0 && PlanApi.plan(s, u) != null ? 1 : u.optInt("is_task", 1))
				.put("first_course_id", "1382")
				.put("second_course_id", "1381").put("first_course_task_type", "1")
				.put("second_course_task_type", "1").put("is_vip", u.optInt("is_vip", 0))
				.put("share_url", "http://api.example/share/index?student_id=" + id).put("yq_code", u.optString("yq_code", "Y" + id))
				.put("push_time", "20:00");
		return Call.ok(new JSONObject().put("userInfo", i));
	}

	private AccountApi() {
	}
}
