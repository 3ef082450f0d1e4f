/*
 * Joins the meeting's voice conference and plays its audio. onDoing connects to the first URI with
 * a generated username, then blocks until the adapter flags disconnection, then tears down and
 * reports 49. onSucceed, when invoked, asks the server to place the voice call. The server answers
 * through successfullyJoinedVoiceConferenceCallback, which opens an audio-only stream played into
 * the AudioDataAdapter.
 */
package com.belrefen.zhibo.rtmp.runner;

import android.content.Context;
import android.media.AudioManager;

import com.belrefen.util.runner.IRunListener;
import com.belrefen.zhibo.player.SipAudioPlay;
import com.belrefen.zhibo.rtmp.adapter.AudioDataAdapter;
import com.belrefen.zhibo.rtmp.adapter.IConnectionAdapter;
import com.belrefen.zhibo.rtmp.adapter.RtmpConnectionAdapter;
import com.belrefen.zhibo.rtmp.model.MeetingInfo;
import com.smaxe.uv.client.NetConnection;
import com.smaxe.uv.client.NetStream;

public final class SipConnect extends AbsRtmpRunner implements
		IConnectionAdapter {

	private static final String CALL = "voiceconf.call";

	private AudioDataAdapter audioData;
	private String username;
	private NetStream stream;

	public SipConnect(IRunListener listener, MeetingInfo info) {
		super(listener);
		this.info = info;
		// Built in the constructor, so initVolume and setPlayDelegate work before onDoing runs.
		audioData = new AudioDataAdapter(listener);
	}

	public final AudioManager initVolume(Context c) {
		return audioData != null ? audioData.initVolume(c) : null;
	}

	@Override
	public final void onDoing() {
		// Meeting value 4 and value 0 joined by a fixed marker: "A" and "B" give "A-bbbID-B".
		username = info.getMeetValue(4)+"-bbbID-" +info.getMeetValue(0);

		connAdapter = new RtmpConnectionAdapter(this);
		connection = new NetConnection();
		connection.addEventListener(connAdapter);
		connection.client(this);

		String url = info.getUri(0);

		System.err.println(getClass().getSimpleName() + " 2 :: " + url);
		connection.connect(url, info.getMeetValue(4), username);

		// There is no separate wait for the connected state; this one loop lasts the whole
		// session.
		while (!connAdapter.disconnected) {
			try {
				Thread.sleep(100L);
			} catch (Exception e) {
			}
		}

		connection.close();
		connection = null;
		// close() nulls audioData, so initVolume and setPlayDelegate do nothing afterwards.
		close();
		connAdapter = null;

		info = null;
		if (listener != null)
			listener.onRunBack((short) 49);
		listener = null;
	}

	@Override
	public final void successfullyJoinedVoiceConferenceCallback(String voiceRoom,
			String streamName, String voiceCall) {
		System.err.println(getClass().getSimpleName() + "\n" + "publishName:"
				+ voiceRoom + "\n\nplayName:" + streamName + "\n\ncodec:"
				+ voiceCall);
		// A callback arriving after disconnection opens no stream.
		if (!connAdapter.disconnected) {

			stream = new NetStream(connection);
			stream.receiveAudio(true);
			stream.receiveVideo(false);
			stream.client(this);
			// Audio from the named stream is delivered to audioData; code 48 then tells the
			// listener playback started.
			stream.play(audioData, streamName);
			listener.onRunBack((short) 48);
		}
	}

	@Override
	public final void onSucceed() {
		// After teardown the connection is null and no call is placed.
		if (connection != null) {
			String voicebridge = info.getMeetValue(7);
			System.err.println("call :: " + username + "\n" + voicebridge);
			// The voice call uses the username built in onDoing and meeting value 7. No responder
			// is attached.
			connection.call(CALL, null, "default", username, voicebridge);
		}
	}

	@Override
	public final void onFailed() {
	}

	public final void close() {
		if (audioData != null) 
		{   
			audioData.close();
			audioData = null;
		}
		if (connAdapter != null) {
			connAdapter.close();
		}
		if (stream != null) {
			stream.close();
			stream = null;
		}
	}

	public final void setPlayDelegate(SipAudioPlay pt) 
	{
		if (audioData != null)
			audioData.setDelegate(pt);
	}

}
