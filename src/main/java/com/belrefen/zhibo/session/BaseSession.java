/*
 * Base for sessions run as background tasks. It holds the server connection, the shared config,
 * the status listener and the command-name table that each subclass sets. Server messages are
 * matched by name against that table and passed to executeCmd as a 1-based command number.
 */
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
		// A session is ready only while both objects exist, the connection is connected, and the
		// listener has not marked itself done.
		return statusListener != null && connection != null && connection.isConnected()
				&& !statusListener.done;
	}

	public final int onBWCheck(Object o) {
		return 0;
	}

	public final int onBWCheck() {
		return 0;
	}

	public final void onBWDone(Object[] rest) {
	}

	/**
	 * 服务器命令: 在 commands 中的下标 + 1 即命令编号
	 */
	public final void onMessageFromServer(String type, Object message) {
		// Linear search by name: with commands {"A","B"}, type "B" stops at i=1 and runs
		// executeCmd(2, message). A type not in the table runs nothing.
		if (commands != null && commands.length > 0) {
			int i = 0;
			for (; i < commands.length && !commands[i].equals(type); i++) {
			}
			if (i < commands.length)
				executeCmd(i + 1, message);
		}
	}

	/**
	 * The default ignores every command; subclasses override it.
	 */
	protected void executeCmd(int cmd, Object object) {
	}

}
