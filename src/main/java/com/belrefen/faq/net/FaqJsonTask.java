/*
 * Base for FAQ upload tasks that read a JSON reply. handleResponse returns false for a null body;
 * otherwise it maps the numeric status to 1, 2 or 3 and keeps the ret text in message.
 */
package com.belrefen.faq.net;

import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.callback.UploadTask;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FaqJsonTask extends UploadTask {
	/**
	 * 网络请求的友好消息提醒
	 */
	public String message;
	
	public int status;

	public FaqJsonTask(ResultCallback resultCb, short type) {
		super(resultCb, type);
	}

	/**
	 * 100 becomes 1 and 104 becomes 2. Anything else becomes 3, including the 0 that optInt gives
	 * for a missing status.
	 */
	protected final void mapStatus(int originSts) {
		switch (originSts) {
		case 100:
			status = 1;
			break;
		case 104:
			status = 2;
			break;
		default:
			status = 3;
			break;
		}
	}

	@Override
	protected final boolean handleResponse(String response) throws JSONException {
		if (response == null) {
			return false;
		}

		JSONObject jsonObject = new JSONObject(response);

		mapStatus(jsonObject.optInt("status"));
		message = jsonObject.optString("ret");

		return true;
	}
}
