/*
 * Notified by StatusListener when the live-server connection succeeds or ends.
 */
package com.belrefen.zhibo.live.listener;

/**
 * <p>
 * 直播服务器连接状态监听
 * </p>
 */
public interface SessionCallback {
	public void onDisconnected();

	public void onConnected();
}
