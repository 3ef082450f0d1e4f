/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.callback.RequestCallBack (xUtils is not served):
 * the events of one request. HttpUtils delivers them on the main thread, except onCancelled, which
 * HttpHandler.cancel() calls on the cancelling thread.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	private Object userTag;

	public void onStart() {
	}

	public void onCancelled() {
	}

	/** total bytes (-1 when unknown) and bytes done, counting bytes resumed from the file. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);

	public Object getUserTag() {
		return userTag;
	}

	public void setUserTag(Object userTag) {
		this.userTag = userTag;
	}
}
