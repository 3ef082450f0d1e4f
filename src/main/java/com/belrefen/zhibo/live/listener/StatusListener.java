package com.belrefen.zhibo.rtmp.adapter;

import com.smaxe.uv.client.INetConnection;

import java.util.Map;

/**
 * <p>
 * 服务器链接监听
 * </p>
 */
public final class RtmpConnectionAdapter extends INetConnection.ListenerAdapter {
	/**
	 * Set by close() or any non-success status, and never reset to false here.
	 */
	public volatile boolean disconnected = false;
	private IConnectionAdapter adapter;

	public RtmpConnectionAdapter(IConnectionAdapter a) {
		adapter = a;
	}

	@Override
	public final void onAsyncError(INetConnection source, String error, Exception exception) {
		System.err.println(this.getClass().getSimpleName() + " # " + "onAsyncError");
		System.err.println(error + "\n" + exception);
	}

	@Override
	public final void onIOError(INetConnection source, String error) {
		System.err.println(this.getClass().getSimpleName() + " # " + "onIOError");
		System.err.println(error);
	}

	@Override
	public final void onNetStatus(INetConnection c, Map<String, Object> info) {
		System.err.println(this.getClass().getSimpleName() + " # " + "onNetStatus");
		System.err.println(info);
		Object code = info.get("code");
		if ("NetConnection.Connect.Success".equals(code)) {
			if (adapter != null) {
				adapter.onSucceed();
			}
		} else {
			// Rejected, closed and failed statuses are all treated as disconnection.
			disconnected = true;
			if (adapter != null) {
				adapter.onFailed();
			}
		}
	}

	public final void close() {
		disconnected = true;
		// After close(), status events still set disconnected but no longer reach the adapter.
		adapter = null;
	}

}
