/*
 * Part of the backend stand-in (see Backend): the calls of the download area's jobs.
 * - The course videos the app downloads and streams, at video-host/file/<account>/<vid>.mp4: a small
 *   blank MP4 (an ftyp box and empty padding, its length depending on the vid) for every vid that a
 *   task's part names (part_path anywhere in the seed or added later); 404 otherwise. POST starts
 *   a download, GET with "Range: bytes=N-" resumes it (206); Accept-Ranges is sent, no
 *   Content-Disposition.
 * - act TaskSynchronous: the study records the app sends: submitted papers go to the list
 *   synced_papers, finished parts into the student's plan (as synchronousData, see PlanApi),
 *   favourites to the list favorites, each per student.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class DownloadApi {

	static void register(final Backend b) {
		b.on("union.bokecc.com/file", null, new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				String name = c.path.substring(c.path.lastIndexOf('/') + 1);
				String vid = name.endsWith(".mp4") ? name.substring(0, name.length() - 4) : "";
				if (vid.isEmpty() || !names(b.store.data, vid)) {
					c.send(404, "text/plain", new byte[0]);
					return null;
				}
				return c.sendFile(video(vid), "video/mp4");
			}
		});
		b.on("api.example/task", "TaskSynchronous", new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				JSONObject user = c.user();
				String student = user.optString("student_id");
				JSONArray papers = array(c.param("list"));
				JSONArray parts = array(c.param("task_list"));
				JSONArray favs = array(c.param("fav"));
				if (papers == null || parts == null || favs == null) {
					return Call.reply(0, "数据格式不对", null);
				}
				synchronized (b.store) {
					for (int i = 0; i < papers.length(); i++) {
						b.store.list("synced_papers").put(papers.getJSONObject(i).put("student_id", student));
					}
					for (int i = 0; i < parts.length(); i++) {
						JSONObject done = parts.getJSONObject(i);
						for (JSONObject t : PlanApi.planTasks(b.store, user)) {
							if (t.getString("task_id").equals(done.optString("task_id"))) {
								t.getJSONObject("finished").put(done.optString("courseware_part_id"),
										done.optLong("regdate", System.currentTimeMillis() / 1000));
							}
						}
					}
					for (int i = 0; i < favs.length(); i++) {
						JSONObject f = favs.getJSONObject(i);
						JSONObject old = find(b.store.list("favorites"), student, "paper_id", f.optString("paper_id"), "item_id", f.optString("item_id"));
						if (old == null) {
							b.store.list("favorites").put(f.put("student_id", student));
						} else {
							old.put("isdel", f.optString("isdel"));
						}
					}
				}
				return Call.ok(null);
			}
		});
	}

	/** The blank video of a vid: 64 KiB to 127 KiB. */
	static byte[] video(String vid) {
		byte[] v = new byte[64 * 1024 + (vid.hashCode() & 63) * 1024];
		byte[] head = { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1' };
		System.arraycopy(head, 0, v, 0, head.length);
		int free = v.length - head.length;
		v[24] = (byte) (free >>> 24);
		v[25] = (byte) (free >>> 16);
		v[26] = (byte) (free >>> 8);
		v[27] = (byte) free;
		v[28] = 'f';
		v[29] = 'r';
		v[30] = 'e';
		v[31] = 'e';
		return v;
	}

	/** Whether some part_path in o equals vid. */
	private static boolean names(Object o, String vid) {
		if (o instanceof JSONObject) {
			JSONObject j = (JSONObject) o;
			if (vid.equals(j.optString("part_path", null))) {
				return true;
			}
			for (java.util.Iterator<String> k = j.keys(); k.hasNext();) {
				if (names(j.opt(k.next()), vid)) {
					return true;
				}
			}
		} else if (o instanceof JSONArray) {
			JSONArray a = (JSONArray) o;
			for (int i = 0; i < a.length(); i++) {
				if (names(a.opt(i), vid)) {
					return true;
				}
			}
		}
		return false;
	}

	/** "" is an empty list; null when the text is no JSON array. */
	private static JSONArray array(String s) {
		try {
			return s.isEmpty() ? new JSONArray() : new JSONArray(s);
		} catch (Exception e) {
			return null;
		}
	}

	private static JSONObject find(JSONArray a, String student, String k1, String v1, String k2, String v2) {
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && student.equals(o.optString("student_id")) && v1.equals(o.optString(k1))
					&& (k2 == null || v2.equals(o.optString(k2)))) {
				return o;
			}
		}
		return null;
	}

	private DownloadApi() {
	}
}
