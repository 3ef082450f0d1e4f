package com.belrefen.zhibo.session;

import com.renlania.client.net.ServerConnection;
import com.belrefen.util.async.BackgroundTask;
import com.belrefen.util.async.ErrorCallback;
import com.belrefen.zhibo.live.listener.StatusListener;
import com.belrefen.zhibo.live.model.SessionConfig;

/**
 * 会话基类
 * 
 */
public abstract class BaseSession extends BackgroundTask {

	protected ServerConnection connection;
	protected SessionConfig settings;
	protected StatusListener statusListener;
	protected String[] commands;

	public BaseSession(ErrorCallback cb) {
		super(cb);
	}

	/**
	 * 连接就绪
	 * @return boolean
	 */
	public final boolean isReady() {
		// True only while a listener exists, the connection is up and the listener has not yet
		// marked the session done.
		return statusListener != null && connection != null && connection.isConnected()
				&& !statusListener.done;
	}

}
