/*
 * Loads one page of feedback entries and turns them into FeedbackModel objects kept in a list for
 * the caller. getParams sends the action and the page number. onStringResult parses the reply,
 * passes the status to StatusHelper.mapErrorCode and, on status 100, reads the array stored under
 * the action name inside data.
 */
package com.belrefen.setting.request;

import com.belrefen.app.ApiUrls;
import com.belrefen.common.http.RequestThread;
import com.belrefen.setting.model.FeedbackModel;
import com.belrefen.util.AppUtil;
import com.belrefen.util.StatusHelper;
import com.belrefen.util.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackListRequest extends RequestThread {

	private final String action = "listFankui";
	private int status;
	private String message;
	/**
	 * Created once in the constructor and only ever appended to, so each instance holds the
	 * entries of its own page.
	 */
	private List feedbacks;

	private int page;

	public FeedbackListRequest(ResultCallback callback, short code, int page) {
		super(callback, code);
		url = ApiUrls.UNLOCK_URL;
		this.page = page;
		feedbacks = new ArrayList();
	}

	@Override
	protected void onStringResult(String result) throws JSONException {
		super.onStringResult(result);
		JSONObject json = new JSONObject(result);
		// optInt gives 0 when the status is missing; 0 is not 100, so no entries are read.
		status = json.optInt("status");
		message = json.optString("ret");

		StatusHelper.mapErrorCode(status);

		JSONObject data = json.optJSONObject("data");
		if (status == 100) {
			// The array key is the action string itself, "listFankui".
			JSONArray array = data.optJSONArray(action);
			JSONObject obj;
			int len = array.length();
			for (int i = 0; i < len; i++) {
				FeedbackModel model = new FeedbackModel();
				obj = array.optJSONObject(i);
				model.setName(obj.optString("nickname"));
				model.setImagePath(obj.optString("avatar"));
				model.setContent(obj.optString("content"));
				model.setReplyContent(obj.optString("ret"));
				model.setDate(obj.optLong("stime"));
				feedbacks.add(model);
			}
		}
	}

	@Override
	protected Map getParams() {
		HashMap map = new HashMap();
		AppUtil.putCommonParams(map, action);
		map.put("page", String.valueOf(page));
		return map;
	}

	public int getCode() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public List getFeedbacks() {
		return feedbacks;
	}

}
