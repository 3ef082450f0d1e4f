package com.belrefen.pay.task;

import com.belrefen.app.ApiUrls;
import com.belrefen.pay.model.Order;
import com.belrefen.util.AppUtil;
import com.belrefen.util.callback.HttpTask;
import com.belrefen.util.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server what VIP membership is called and costs (act getCoursePrice) and puts the reply
 * into the order: status and ret, data.course_name and data.price. Reports code 2.
 */
public class CoursePriceTask extends HttpTask {
	private final Order order;

	public CoursePriceTask(ResultCallback callback, Order order) {
		super(callback, (short) 2);
		this.order = order;
		url = ApiUrls.UNLOCK_COURSE_PRICE_URL;
	}

	@Override
	protected Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<String, String>();
		AppUtil.putCommonParams(params, "getCoursePrice");
		return params;
	}

	@Override
	protected boolean handleResponse(String body) throws JSONException {
		JSONObject json = new JSONObject(body);
		order.setReturnCode(json.optInt("status"));
		order.setReturnDesc(json.optString("ret"));
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			order.setCourseName(data.optString("course_name"));
			order.setPrice(data.optString("price"));
		}
		return true;
	}
}
