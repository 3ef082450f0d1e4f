/*
 * Runs one HTTP request on an AsyncTask background thread and reports a short status to a
 * ResultCallback on the UI thread when it completes. Subclasses supply the parameters through
 * buildParams and parse the reply in handleBytes or handleResponse. A non-empty parameter map
 * sends a form POST; otherwise a GET is made. Calling detach before completion means no status is
 * delivered.
 */
package com.belrefen.util.callback;

import android.os.AsyncTask;

import java.util.Map;

import org.json.JSONException;

public abstract class HttpTask extends AsyncTask<Void, Void, Void> {

	private ResultCallback callback;
	/**
	 * Starts at 0 and becomes successCode only when the chosen handler returns true; finish
	 * reports whatever value it holds.
	 */
	private short result;
	protected short successCode;
	protected String url;
	/**1 reads the raw response bytes, anything else reads the response as text*/
	protected int method;
	/**whether should wait for a while*/
	protected boolean delay;

	public HttpTask(ResultCallback cb, short successCode) {
		this.callback = cb;
		this.successCode = successCode;
		method = 0;
		delay = true;
	}

	/**
	 * unbind from callback
	 */
	public final void detach() {
		this.callback = null;
	}

	protected void onError(Exception e) {
	}

	public final void start() {
		execute(new Void[] { null });
	}

	@Override
	protected Void doInBackground(Void... params) {
		result = 0;
		if (delay) {
			try {
				Thread.sleep(386);
			} catch (Exception e) {
			}
		}
		Map<String, String> map = buildParams();
		// With a null or empty url no request is made, so the callback receives 0.
		if (url != null && url.length() > 0) {
			try {
				String body = null;
				switch (method) {
				case 1:
					byte[] bodyBytes;
					// When HttpUtil fails it returns null, so handleBytes must accept null.
					bodyBytes = (map != null && map.size() > 0) ? HttpUtil
							.postForm(url, map) : HttpUtil.getBytes(url, null);
					if (handleBytes(bodyBytes)) {
						result = successCode;
					}
					break;
				default:
					body = (map != null && map.size() > 0) ? HttpUtil.postText(
							url, map) : HttpUtil.getText(url, null);
					if (handleResponse(body)) {
						result = successCode;
					}
					break;
				}
			} catch (Exception e) {
				// An exception thrown by a handler, such as a JSONException, lands here, which
				// leaves result at 0.
				onError(e);
			}
		}
		return null;
	}

	protected abstract Map<String, String> buildParams();

	protected boolean handleBytes(byte[] bodyBytes) {
		return true;
	}

	protected boolean handleResponse(String body) throws JSONException {
		return true;
	}

	protected void onDone() {
	}

	@Override
	protected void onPostExecute(Void result) {
		finish(result);
	}

	protected final void finish(Void v) {
		if (callback != null) {
			callback.onResult2(result);
		}
		// Clearing the callback stops a second finish call from reporting again; onDone still runs
		// after detach.
		callback = null;
		onDone();
	}

}
