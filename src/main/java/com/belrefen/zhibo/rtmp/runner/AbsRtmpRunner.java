/*
 * Base for runners that talk to the server over one RTMP NetConnection, holding the connection,
 * its adapter and the meeting info for subclasses. Methods marked @PublicMethod can be invoked by
 * the server once a subclass registers itself as the connection's client. onMessageFromServer
 * turns a message type into a command number through cmds, and executeCmd, overridden by
 * subclasses, acts on it.
 */
package com.belrefen.zhibo.rtmp.runner;

import com.belrefen.util.runner.AbsRunner;
import com.belrefen.util.runner.IRunListener;
import com.belrefen.zhibo.rtmp.adapter.RtmpConnectionAdapter;
import com.belrefen.zhibo.rtmp.model.MeetingInfo;
import com.smaxe.uv.annotation.PublicMethod;
import com.smaxe.uv.client.NetConnection;

public abstract class AbsRtmpRunner extends AbsRunner {

	/**
	 * 命令集合
	 */
	protected String[] cmds;

	protected RtmpConnectionAdapter connAdapter;
	protected NetConnection connection;
	protected MeetingInfo info;

	public AbsRtmpRunner(IRunListener listener) {
		super(listener);
	}

	@PublicMethod
	public final int onBWCheck(Object o) {
		System.err.println("onBWCheck 1");
		return 0;
	}

	@PublicMethod
	public final int onBWCheck() {
		return 0;
	}

	@PublicMethod
	public final void onBWDone(Object[] rest) {
		System.err.println("onBWDone1");
	}

	@PublicMethod
	public final void onMessageFromServer(String type, Object message) {
		// A null or empty cmds drops every message.
		if (cmds != null && cmds.length > 0) {
			int i = 0;
			// Linear search for the type. If type equals cmds[2], i stops at 2 and executeCmd gets
			// 3. An unknown type leaves i at cmds.length, so nothing runs.
			for (; i < cmds.length && !cmds[i].equals(type); i++) {
			}
			if (i < cmds.length)
				executeCmd(i + 1, message);
		}
	}

	/**
	 * Does nothing unless a subclass overrides it.
	 */
	protected void executeCmd(int cmd, Object object) {
	}

	/**
	 * @return true 连接成功 , false 未连接
	 */
	public final boolean isConnected() {
		// All four conditions must hold: both objects exist, the connection reports connected, and
		// the adapter has not flagged disconnection.
		return connAdapter != null && connection != null
				&& connection.connected() && !connAdapter.disconnected;
	}

	@PublicMethod
	@SuppressWarnings("unused")
	public void successfullyJoinedVoiceConferenceCallback(String voiceRoom,
			String streamName, String voiceCall) {
	}
}
