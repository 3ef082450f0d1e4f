/*
 * Part of the backend stand-in (see Backend): the calls of the shell area's jobs. Notices come from
 * the seed's "notices" (newest first, 10 a page); the VIP membership's name and price from "vip";
 * orders are kept in the list "orders" and stay unpaid: nothing here takes a payment.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class ShellApi {

	static final int PAGE = 10;

	static void register(final Backend b) {
		final Store s = b.store;
		b.on("api.example/Notice", "noticList", c -> {
			c.checkToken();
			int page = Math.max(1, Integer.parseInt("0" + c.param("page_num").replaceAll("\\D", "")));
			JSONArray all = s.list("notices");
			JSONArray out = new JSONArray();
			for (int i = (page - 1) * PAGE; i < all.length() && out.length() < PAGE; i++) {
				out.put(all.getJSONObject(i));
			}
			return Call.ok(new JSONObject().put("listNotice", out));
		});
		b.on("api.example/Unlock/getCoursePrice", "getCoursePrice", c -> {
			c.checkToken();
			return Call.ok(s.data.getJSONObject("vip"));
		});
		b.on("api.example/Pay/index", "createOrder", c -> {
			JSONObject user = c.user();
			if (c.param("user_name").trim().isEmpty() || c.param("user_phone").trim().isEmpty()) {
				throw Call.refuse(101, "请填写姓名和手机号");
			}
			String id = "KJ" + s.nextId();
			JSONObject order = new JSONObject(c.params).put("order_id", id)
					.put("student_id", user.getString("student_id"))
					.put("price", s.data.getJSONObject("vip").getString("price")).put("paid", 0);
			s.list("orders").put(order);
			return Call.ok(new JSONObject().put("order_id", id));
		});
	}

	private ShellApi() {
	}
}
