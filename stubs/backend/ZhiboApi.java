/*
 * Part of the backend stand-in (see Backend): the calls of the zhibo area's jobs. The live lessons
 * of data.json ("lives") for getLiveList; the conference server's HTTP side: join (checksum over
 * the query and the lesson's salt, password), config.xml (addresses on this machine: RTMP
 * rtmp://<this host>/bigbluebutton, voice rtmp://<this host>/sip; see the conference client
 * stand-in com.renlania.client.net.ServerConnection), enter (the joined user, by the join's
 * cookie), the presentation upload of the presenter and its slide thumbnails; the chat-image upload
 * (key md5("YOUR_SALT" + id)), served back under live.example/files/.
 */
package backend;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class ZhiboApi {

	static final String LIVE = "live.example/";

	static void register(final Backend b) {
		final Map<String, String[]> joined = new HashMap<String, String[]>();
		final Map<String, byte[]> slides = new HashMap<String, byte[]>();

		b.on("api.example/live", "getLiveList", new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				c.checkToken();
				String base = "http://" + b.address() + "/" + LIVE;
				JSONArray out = new JSONArray();
				JSONArray lives = b.store.list("lives");
				for (int i = 0; i < lives.length(); i++) {
					JSONObject l = lives.getJSONObject(i);
					if (!("," + c.param("course_id") + ",").contains("," + l.optString("course_id") + ","))
						continue;
					JSONObject o = new JSONObject(l.toString());
					o.remove("course_id");
					o.put("live_confirm", base + "bigbluebutton/api/join?");
					o.put("live_config", base + "client/conf/config.xml?t=");
					o.put("live_ppt", base + "bigbluebutton/presentation/");
					out.put(o);
				}
				return Call.ok(out);
			}
		});

		b.on(LIVE + "bigbluebutton/api/join", null, new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				String q = c.exchange.getRequestURI().getRawQuery();
				JSONObject live = b.store.find("lives", "live_id", c.param("meetingID"));
				int at = q == null ? -1 : q.indexOf("&checksum=");
				if (live == null || at < 0 || !live.optString("live_pwd").equals(c.param("password"))
						|| !sha1("join" + q.substring(0, at) + live.optString("live_salt")).equals(c.param("checksum")))
					return "<response><returncode>FAILED</returncode><messageKey>checksumError</messageKey></response>";
				String session = "s" + b.store.nextId();
				joined.put(session, new String[] { live.optString("live_id"), c.param("fullName"), session, live.optString("live_title") });
				c.exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
				return "<html><body>joined</body></html>";
			}
		});

		b.on(LIVE + "client/conf/config.xml", null, new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				String host = c.exchange.getLocalAddress().getAddress().getHostAddress();
				return "<config><application uri=\"rtmp://" + host + "/bigbluebutton\" host=\"http://" + b.address() + "/" + LIVE
						+ "bigbluebutton/api/enter\"/><modules>"
						+ "<module name=\"PhoneModule\" uri=\"rtmp://" + host + "/sip\"/>"
						+ "<module name=\"VideoconfModule\" uri_r=\"rtmp://" + host + "/video\"/>"
						+ "<module name=\"PresentModule\" uri_new=\"rtmp://" + host + "/bigbluebutton\"/></modules></config>";
			}
		});

		b.on(LIVE + "bigbluebutton/api/enter", null, new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				String cookie = c.exchange.getRequestHeaders().getFirst("cookie");
				String[] u = null;
				if (cookie != null && cookie.indexOf("JSESSIONID=") >= 0) {
					String s = cookie.substring(cookie.indexOf("JSESSIONID=") + 11);
					u = joined.get(s.indexOf(';') < 0 ? s : s.substring(0, s.indexOf(';')));
				}
				if (u == null)
					return "<response><returncode>FAILED</returncode><message>No session</message></response>";
				// Every joined user enters as VIEWER here; BigBlueButton gives MODERATOR to a user
				// who joined with the meeting's moderator password.
				String[] tags = { "fullname", URLDecoder.decode(u[1], "UTF-8"), "confname", u[3], "meetingID", u[0], "externMeetingID", u[0],
						"externUserID", u[2], "internalUserID", "w_" + u[2], "conference", u[0], "voicebridge", "7" + u[0],
						"role", "VIEWER", "room", u[0] };
				StringBuilder x = new StringBuilder("<response><returncode>SUCCESS</returncode>");
				for (int i = 0; i < tags.length; i += 2)
					x.append('<').append(tags[i]).append('>').append(tags[i + 1]).append("</").append(tags[i]).append('>');
				return x.append("</response>").toString();
			}
		});

		// presenter: upload page1..pageN of a presentation; viewers: .../<meeting>/<room>/<name>/thumbnail/<page>
		b.on(LIVE + "bigbluebutton/presentation", null, new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				String p = URLDecoder.decode(c.path.substring((LIVE + "bigbluebutton/presentation/").length()), "UTF-8");
				if (p.equals("upload")) {
					String key = c.param("conference") + "/" + c.param("room") + "/" + c.param("presentation_name") + "/thumbnail/";
					for (Map.Entry<String, Object[]> f : c.files.entrySet())
						slides.put(key + f.getKey().substring(4), (byte[]) f.getValue()[1]);
					return Call.ok(null);
				}
				byte[] png = slides.get(p);
				if (png == null) {
					c.send(404, "text/plain", new byte[0]);
					return null;
				}
				return c.sendFile(png, "image/png");
			}
		});

		b.on(LIVE + "Live/getLiveUploadPic", null, new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				JSONObject r = new JSONObject();
				if (!Call.md5("YOUR_SALT" + c.param("id")).equals(c.param("key")) || c.param("image").isEmpty()) {
					r.put("ret", 1);
					return r;
				}
				String url = b.store.putUpload(b, c.param("uid") + ".jpg", java.util.Base64.getMimeDecoder().decode(c.param("image")));
				r.put("ret", 0);
				r.put("picurl", url.substring(url.indexOf("/files/")));
				return r;
			}
		});

		b.on(LIVE + "files", null, new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				byte[] bytes = b.store.upload(c.path.substring((LIVE + "files/").length()));
				if (bytes == null) {
					c.send(404, "text/plain", new byte[0]);
					return null;
				}
				return c.sendFile(bytes, "image/jpeg");
			}
		});

		b.on(LIVE + "index/applaying", null, new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				String[] p = c.path.split("/");
				JSONObject live = p.length > 4 ? b.store.find("lives", "live_id", p[4]) : null;
				return live == null ? "<html><body>没有这节课</body></html>"
						: "<html><body><h3>" + live.optString("live_title") + "</h3></body></html>";
			}
		});
	}

	static String sha1(String s) throws Exception {
		StringBuilder out = new StringBuilder();
		for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes("GB2312")))
			out.append(String.format("%02x", x & 0xff));
		return out.toString();
	}

	private ZhiboApi() {
	}
}
