/*
 * Submits the user's feedback text along with the phone model, the app version name and the user
 * id, then reads the status and message from the reply.
 */
package com.belrefen.setting.request;

import android.os.Build;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.app.ApiUrls;
import com.belrefen.util.AppUtil;
import com.belrefen.util.callback.HttpTask;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.file.ChannelHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackSubmitRequest extends HttpTask {

	private final String action = "fankui";
	private int status;
	private String message;

	private String content;

	public FeedbackSubmitRequest(ResultCallback callback, short requestCode,
			String content) {
		super(callback, requestCode);
		url = ApiUrls.UNLOCK_URL;
		delay = true;
		this.content = content;
	}

	public int getCode() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	protected boolean handleResponse(String result) throws JSONException {
		// Only null is skipped here; an empty string reaches new JSONObject and throws
		// JSONException.
		if (result != null) {
			JSONObject json = new JSONObject(result);
			setStatus(Integer.parseInt(json.getString("status")));
			setMessage(json.getString("ret"));
		}
		return super.handleResponse(result);
	}

	@Override
	protected Map buildParams() {
		Map params = new HashMap();
		// The phone model is the manufacturer and the model joined by a single space.
		params.put("phoneModel", new StringBuilder(String
				.valueOf(Build.MANUFACTURER)).append(" ").append(Build.MODEL)
				.toString());
		params.put("version",
				ChannelHelper.getVersionName(AppUtil.getAppContext()));
		params.put("content", content);
		params.put("uid", UserInfo.getInstance().getUid());
		// Common parameters are added last, so any key they share with the entries above replaces
		// the earlier value.
		AppUtil.putCommonParams(params, action);
		return params;
	}

}
