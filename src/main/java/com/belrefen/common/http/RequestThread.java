package com.belrefen.common.http;

import com.belrefen.util.callback.HttpTask;
import com.belrefen.util.callback.ResultCallback;

import java.util.Map;

import org.json.JSONException;

/**
 * The common package's request: an HttpTask whose subclasses fill {@link #result} in getParams and
 * read the reply in onStringResult. A missing reply, or one onStringResult rejects by throwing,
 * reports 0 to the callback.
 */
public abstract class RequestThread extends HttpTask {

	/** The request parameters getParams builds. */
	protected Map result;

	public RequestThread(ResultCallback callback, short code) {
		super(callback, code);
	}

	protected abstract Map getParams();

	protected void onStringResult(String body) throws JSONException {
	}

	@Override
	protected final Map<String, String> buildParams() {
		return getParams();
	}

	@Override
	protected final boolean handleResponse(String body) throws JSONException {
		onStringResult(body);
		return body != null;
	}

	public final void detachCallback() {
		detach();
	}

	/** Stops the request; its callback is not called. */
	public final void cancel() {
		detach();
		cancel(true);
	}
}
