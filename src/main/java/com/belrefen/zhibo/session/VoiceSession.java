/*
 * Joins a voice conference and plays its audio. doWork builds the room id, connects to the first
 * voice server, and blocks until the status listener is done. onConnected asks the server to place
 * the call. The join callback opens a receive-only audio stream into voiceBridge and reports code
 * 48. Teardown releases the bridge, listener and stream, and then reports code 49.
 */
package com.belrefen.zhibo.session;

import com.renlania.client.net.CallSession;
import com.renlania.client.net.ServerConnection;
import com.belrefen.util.async.ErrorCallback;
import com.belrefen.zhibo.live.listener.SessionCallback;
import com.belrefen.zhibo.live.listener.StatusListener;
import com.belrefen.zhibo.live.listener.VoiceBridge;
import com.belrefen.zhibo.live.model.SessionConfig;
import com.belrefen.zhibo.player.AudioTrackPlayer;

/**
 * 语音会话
 * 
 */
public final class VoiceSession extends BaseSession implements
		SessionCallback {

	private VoiceBridge voiceBridge;
	private CallSession voiceCall;// 声音流
	private String roomId;

	public VoiceSession(ErrorCallback cb, SessionConfig config) {
		super(cb);
		settings = config;
		// The bridge is created here, before doWork runs, so attachPlayer can connect a player
		// early.
		voiceBridge = new VoiceBridge(cb);
	}

	@Override
	public final void onConnected() {
		if (connection != null) {
			String userId = settings.getParam(7);
			// roomId is set in doWork before connecting, so it is already filled when this runs.
			connection.invoke("voiceconf.call", null, new Object[] { "default", roomId, userId });
		}
	}

	@Override
	public final void onDisconnected() {
	}

	public final void successfullyJoinedVoiceConferenceCallback(String voiceRoom,
			String streamName, String codec) {
		// 仍在连接时才只收音频并放入 voiceBridge
		if (!statusListener.done) {
			voiceCall = new CallSession(connection);
			voiceCall.receiveAudio(true);
			voiceCall.receiveVideo(false);
			voiceCall.play(voiceBridge, streamName);
			callback.onError((short) 48);
		}
	}

	@Override
	public final void doWork() {
		// For example, params 4 and 0 of "X" and "7" give the room id "X-bbbID-7", which is used
		// both to connect and to join the call.
		roomId = settings.getParam(4) + "-bbbID-"
				+ settings.getParam(0);
		statusListener = new StatusListener(this);

		connection = new ServerConnection();
		connection.addListener(statusListener);

		connection.addListener(this);

		String serverUrl = settings.getVoiceServer(0);
		connection.connect(serverUrl, settings.getParam(4), roomId);

		// Only the status listener ends this loop; the join callback runs on another path while
		// this thread waits.
		while (!statusListener.done) {
			try {
				Thread.sleep(100L);
			} catch (Exception localException) {
			}
		}
		connection.disconnect();
		connection = null;
		releaseResources();
		statusListener = null;

		settings = null;
		if (callback != null) {
			callback.onError((short) 49);
		}
		callback = null;
	}

	/**
	 * The bridge and stream are cleared after release, so a second call does nothing to them.
	 */
	public final void releaseResources() {
		if (voiceBridge != null) {
			voiceBridge.release();
			voiceBridge = null;
		}
		if (statusListener != null) {
			statusListener.release();
		}
		if (voiceCall != null) {
			voiceCall.stop();
			voiceCall = null;
		}
	}

	/**
	 * After releaseResources the bridge is null, so a late attach is ignored.
	 */
	public final void attachPlayer(AudioTrackPlayer ap) {
		if (voiceBridge != null) {
			voiceBridge.attachPlayer(ap);
		}
	}
}
