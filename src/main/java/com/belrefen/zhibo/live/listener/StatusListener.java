package com.belrefen.zhibo.live.listener;

import com.renlania.client.net.NetStatusListener;

import java.util.Map;

/**
 * <p>
 * 服务器链接监听
 * </p>
 */
public final class StatusListener implements NetStatusListener {
	/**
	 * Set by release() or any non-success status, and never reset to false here.
	 */
	public volatile boolean done = false;
	private SessionCallback adapter;

	public StatusListener(SessionCallback a) {
		adapter = a;
	}

	@Override
	public final void onNetStatus(Map<String, Object> info) {
		Object code = info.get("code");
		if ("NetConnection.Connect.Success".equals(code)) {
			if (adapter != null) {
				adapter.onConnected();
			}
		} else {
			// Rejected, closed and failed statuses are all treated as disconnection.
			done = true;
			if (adapter != null) {
				adapter.onDisconnected();
			}
		}
	}

	public final void release() {
		done = true;
		// After release(), status events still set done but no longer reach the adapter.
		adapter = null;
	}

}
