/*
 * Part of the backend stand-in (see Backend): its in-memory state, seeded from data.json beside this
 * file (found on the class path or under stubs/backend): courses, students, tasks, papers, notices,
 * questions, live rooms. Accounts, sessions, verification codes and uploads made while it runs live
 * here too; nothing is written back.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Store {

	/** The seed, changed in place as the app's calls change things. */
	public final JSONObject data;
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, Object[]> uploads = new HashMap<String, Object[]>();
	private int nextId = 1000;

	private Store(JSONObject data) {
		this.data = data;
	}

	static Store load() throws Exception {
		InputStream in = Store.class.getResourceAsStream("data.json");
		if (in == null) {
			in = new FileInputStream(new File("stubs/backend/data.json"));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return new Store(new JSONObject(out.toString("UTF-8")));
	}

	public synchronized JSONArray list(String name) {
		JSONArray a = data.optJSONArray(name);
		if (a == null) {
			a = new JSONArray();
			try {
				data.put(name, a);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return a;
	}

	public synchronized int nextId() {
		return nextId++;
	}

	/** The first record of list name whose field key equals value (compared as text), or null. */
	public synchronized JSONObject find(String name, String key, Object value) {
		JSONArray a = list(name);
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && o.optString(key).equals(String.valueOf(value))) {
				return o;
			}
		}
		return null;
	}

	/** Issues a new session id for the user (records of list "users", keyed by student_id). */
	public synchronized String newSession(JSONObject user) {
		String id = UUID.randomUUID().toString().replace("-", "");
		sessions.values().remove(user.optString("student_id"));
		sessions.put(id, user.optString("student_id"));
		return id;
	}

	public synchronized void endSession(String sessionId) {
		sessions.remove(sessionId);
	}

	public synchronized JSONObject userBySession(String sessionId) {
		String id = sessions.get(sessionId);
		return id == null ? null : find("users", "student_id", id);
	}

	/** Makes a fresh six-digit code for a phone or e-mail and prints it, as the SMS or mail would bring it. */
	public synchronized String newCode(String to) {
		String code = String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000));
		codes.put(to, code);
		System.out.println("[backend] verification code for " + to + ": " + code);
		return code;
	}

	/** True once for the code last sent to that address. */
	public synchronized boolean useCode(String to, String code) {
		if (code != null && code.equals(codes.get(to))) {
			codes.remove(to);
			return true;
		}
		return false;
	}

	/** Keeps an uploaded file; returns the address it is served back at. */
	public synchronized String putUpload(Backend b, String name, byte[] bytes) throws IOException {
		String id = nextId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
		uploads.put(id, new Object[] { name, bytes });
		return "http://" + b.address() + "/files/" + id;
	}

	synchronized byte[] upload(String id) {
		Object[] u = uploads.get(id);
		return u == null ? null : (byte[]) u[1];
	}
}
