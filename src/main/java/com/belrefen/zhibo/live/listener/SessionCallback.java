package com.belrefen.zhibo.rtmp.adapter;

/**
 * <p>
 * 直播服务器连接状态监听
 * </p>
 */
public interface IConnectionAdapter {
	/**
	 * Called for every status code other than a successful connect.
	 */
	public void onFailed();

	/**
	 * Called only for NetConnection.Connect.Success.
	 */
	public void onSucceed();
}
