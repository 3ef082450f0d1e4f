/*
 * Builds the createOrder request from an Order and writes the server's answer back into that same
 * Order, so the caller reads the outcome from the order after the task reports. The base HttpTask
 * sends the params to the URL set here and hands the body to handleResponse. SubmitOrderTask
 * reuses this form with another act and code.
 */
package com.belrefen.pay.task;

import android.content.Context;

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
 * Sends the order form to the pay server (act createOrder) and stores its reply in the order:
 * status and ret, and on success the server's order number (data.order_id). Reports code 3.
 */
public class CreateOrderTask extends HttpTask {
	/**
	 * Shared with the caller; handleResponse writes into it, so the results appear in the caller's
	 * own object.
	 */
	protected final Order order;
	/**
	 * Protected so SubmitOrderTask can send the same form under another act.
	 */
	protected String act = "createOrder";

	public CreateOrderTask(ResultCallback callback, Order order, Context context) {
		super(callback, (short) 3);
		this.order = order;
		url = ApiUrls.PAY_INDEX_URL;
	}

	@Override
	protected Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<String, String>();
		AppUtil.putCommonParams(params, act);
		// The current orderId2 is sent, which is empty on a new Order.
		params.put("order_id", order.getOrderId2());
		params.put("course_name", order.getCourseName());
		params.put("price", order.getPrice());
		params.put("user_name", order.getUserName());
		params.put("user_phone", order.getUserPhone());
		// invoice_type is always sent; the six bill fields go only when it is 1, so for 0 the
		// server gets none of them.
		params.put("invoice_type", order.getInvoiceType() + "");
		if (order.getInvoiceType() == 1) {
			params.put("bill_title", order.getBillTitle());
			params.put("bill_name", order.getBillName());
			params.put("bill_phone", order.getBillPhone());
			params.put("bill_address", order.getBillAddress());
			params.put("bill_code", order.getBillCode());
			params.put("bill_remark", order.getBillRemark());
		}
		return params;
	}

	@Override
	protected boolean handleResponse(String body) throws JSONException {
		JSONObject json = new JSONObject(body);
		// optInt and optString give 0 and "" for a missing key, so a reply without status leaves
		// returnCode at 0.
		order.setReturnCode(json.optInt("status"));
		order.setReturnDesc(json.optString("ret"));
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			order.setOrderId2(data.optString("order_id"));
		}
		// Returns true whenever the body parses as a JSON object; a body that does not parse
		// throws JSONException. Success or failure is read from returnCode.
		return true;
	}
}
