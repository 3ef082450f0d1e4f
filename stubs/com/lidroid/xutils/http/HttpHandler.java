/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.HttpHandler (xUtils is not served): one running
 * download of HttpUtils, its state and cancel(). State also has DELETED (6), which the app sets on a
 * removed download; valueOf(int) gives FAILURE for a number it does not know.
 */
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.callback.RequestCallBack;

public class HttpHandler<T> {

	public enum State {
		WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5), DELETED(6);

		private final int value;

		State(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		public static State valueOf(int value) {
			for (State s : values()) {
				if (s.value == value) {
					return s;
				}
			}
			return FAILURE;
		}
	}

	protected volatile State state = State.WAITING;
	private volatile boolean cancelled;
	protected final RequestCallBack<T> callback;

	protected HttpHandler(RequestCallBack<T> callback) {
		this.callback = callback;
	}

	public State getState() {
		return state;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/** Stops the transfer (the bytes on disk stay) and reports onCancelled at once. */
	public void cancel() {
		state = State.CANCELLED;
		if (!cancelled) {
			cancelled = true;
			if (callback != null) {
				callback.onCancelled();
			}
		}
	}
}
