/*
 * Part of the backend stand-in (see Backend): one request of the app, its form fields (URL-encoded or
 * multipart, UTF-8), uploaded files, the common fields the app sends with every call (student_id,
 * session_id, act, token, source) and the replies in the app's shape {status, ret, data}.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class Call {

	/** Thrown to answer at once with a reply, e.g. 104 for an expired session. */
	public static final class Refused extends RuntimeException {
		final Object reply;

		public Refused(Object reply) {
			super(String.valueOf(reply));
			this.reply = reply;
		}
	}

	public static final int OK = 100;
	public static final int SESSION_EXPIRED = 104;

	public final Backend backend;
	public final HttpExchange exchange;
	/** HOST/path as the app wrote it, without the query. */
	public final String path;
	public final Map<String, String> params = new HashMap<String, String>();
	/** Uploaded files by field name: [file name, bytes]. */
	public final Map<String, Object[]> files = new HashMap<String, Object[]>();

	Call(Backend backend, HttpExchange ex) throws IOException {
		this.backend = backend;
		this.exchange = ex;
		String p = ex.getRequestURI().getRawPath();
		path = p.startsWith("/") ? p.substring(1) : p;
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			parseForm(q);
		}
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).trim());
		} else if (body.length > 0) {
			parseForm(new String(body, "UTF-8"));
		}
	}

	public String act() {
		return params.get("act");
	}

	public String param(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	/** {status, ret, data} with data left out when null. */
	public static JSONObject reply(int status, String ret, Object data) {
		try {
			JSONObject o = new JSONObject();
			o.put("status", status);
			o.put("ret", ret);
			if (data != null) {
				o.put("data", data);
			}
			return o;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static JSONObject ok(Object data) {
		return reply(OK, "成功", data);
	}

	/** Answers now with status and message. */
	public static Refused refuse(int status, String ret) {
		return new Refused(reply(status, ret, null));
	}

	/**
	 * Checks the token the app sends (digest of salt, session, act and user) and, for a logged-in
	 * call, that the session is the one issued to student_id. Returns the user's record; 104 when
	 * the session is not (or no longer) valid.
	 */
	public JSONObject user() {
		checkToken();
		JSONObject user = backend.store.userBySession(param("session_id"));
		if (user == null || !user.optString("student_id").equals(param("student_id"))) {
			throw refuse(SESSION_EXPIRED, "登录已失效，请重新登录");
		}
		return user;
	}

	/** The token of a call made without login must still match. */
	public void checkToken() {
		String expect = md5("YOUR_TOKEN_SALT" + param("session_id") + param("act") + param("student_id"));
		if (params.containsKey("token") && !expect.equals(param("token"))) {
			throw refuse(SESSION_EXPIRED, "token 不对");
		}
	}

	public static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder b = new StringBuilder();
			for (byte x : d) {
				b.append(String.format("%02x", x & 0xff));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	void sendReply(Object reply) throws IOException {
		if (reply instanceof byte[]) {
			send(200, "application/octet-stream", (byte[]) reply);
		} else {
			send(200, "text/html; charset=utf-8", reply.toString().getBytes("UTF-8"));
		}
	}

	public void send(int code, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Serves a file's bytes, honouring a "Range: bytes=N-" request with 206 (resume). */
	public Object sendFile(byte[] data, String type) throws IOException {
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = exchange.getRequestHeaders().getFirst("Range");
		int from = 0;
		if (range != null && range.startsWith("bytes=")) {
			String a = range.substring(6, range.indexOf('-'));
			from = Math.min(Integer.parseInt(a.trim()), data.length);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		if (from > 0) {
			exchange.getResponseHeaders().set("Content-Range",
					"bytes " + from + "-" + (data.length - 1) + "/" + data.length);
		}
		int n = data.length - from;
		exchange.sendResponseHeaders(from > 0 ? 206 : 200, n == 0 ? -1 : n);
		OutputStream out = exchange.getResponseBody();
		out.write(data, from, n);
		out.close();
		return null;
	}

	private void parseForm(String s) throws IOException {
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
			params.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
	}

	private void parseMultipart(byte[] body, String boundary) throws IOException {
		if (boundary.startsWith("\"")) {
			boundary = boundary.substring(1, boundary.length() - 1);
		}
		String text = new String(body, "ISO-8859-1");
		String delim = "--" + boundary;
		for (String part : text.split(java.util.regex.Pattern.quote(delim))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String value = part.substring(head + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			String name = attr(headers, "name");
			String file = attr(headers, "filename");
			if (name == null) {
				continue;
			}
			byte[] bytes = value.getBytes("ISO-8859-1");
			if (file != null) {
				files.put(name, new Object[] { file, bytes });
			} else {
				params.put(name, new String(bytes, "UTF-8"));
			}
		}
	}

	private static String attr(String headers, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
