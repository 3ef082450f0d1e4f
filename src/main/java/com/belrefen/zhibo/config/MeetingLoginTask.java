/*
 * Logs into a meeting over HTTP on a background thread and records the outcome in config.success.
 * On success it also stores the header list used for the request in config.headers, which the
 * config and server-info tasks send with their own requests. It reports code 1 to the listener
 * when it finishes.
 */
package com.belrefen.zhibo.config;

import android.os.AsyncTask;

import com.belrefen.util.callback.HttpUtil;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.file.Sha1;
import com.belrefen.zhibo.live.model.SessionConfig;

import java.util.ArrayList;

/**
 * 会议登录
 * 
 */
public final class MeetingLoginTask extends AsyncTask<Void, Integer, String> {

	private ResultCallback listener;
	private SessionConfig config;

	public MeetingLoginTask(ResultCallback mCallback, SessionConfig config) {
		listener = mCallback;
		this.config = config;
	}

	/**
	 * 登录会议
	 */
	protected String loginMeeting(Void... params) {
		String userName = config.getUserName();

		StringBuilder mBuilder = new StringBuilder();

		// 计算登录参数的校验值
		mBuilder.append("joinmeetingID").append('=')
				.append(config.meetingId).append('&').append("fullName")
				.append('=').append(config.getUserName()).append('&')
				.append("password").append('=').append(config.password)
				.append(config.passwordSuffix);
		// The checksum is the SHA-1 hex digest of
		// "joinmeetingID=<id>&fullName=<name>&password=<pwd><suffix>" encoded as GB2312. If that
		// throws, strSafety stays null, and string concatenation then sends the text "null" as the
		// checksum.
		String strSafety = null;
		try {
			strSafety = new Sha1().hexDigest(mBuilder.toString().getBytes(
					"GB2312"));
		} catch (Exception e) {
			strSafety = null;
		}

		String url = config.loginUrl;
		String id = config.meetingId;
		String pwd = config.password;

		// This list is passed empty to HttpUtil.getText and is kept as config.headers only when
		// the login succeeds.
		ArrayList mHeaders = new ArrayList();

		String result = HttpUtil.getText(url + "meetingID=" + id + "&fullName="
				+ userName + "&password=" + pwd + "&checksum=" + strSafety,
				mHeaders);

		config.success = false;
		// Success means a non-null body that does not contain "<response>"; a body containing that
		// tag counts as a failed login.
		if (result != null && result.indexOf("<response>") < 0) {
			config.headers = mHeaders;
			config.success = true;
		}

		return null;
	}

	protected final void onPostExecute(String pStr) {
		if (listener != null) {
			listener.onResult2((short) 1);
		}
		listener = null;
		config = null;
	}

	@Override
	protected String doInBackground(Void... params) {
		return loginMeeting(params);
	}
}
