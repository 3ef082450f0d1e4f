package com.renlania.client.net;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the conference client library's voice stream (the media server is not rebuilt):
 * playing a stream hands the sink one packet of silence every 20 ms until stop.
 */
public final class CallSession {
	private static final ScheduledExecutorService AUDIO = Executors.newSingleThreadScheduledExecutor(ServerConnection.DAEMON);
	private final ServerConnection connection;
	private boolean audio;
	private ScheduledFuture task;

	public CallSession(ServerConnection connection) {
		this.connection = connection;
	}

	public void receiveAudio(boolean on) {
		audio = on;
	}

	public void receiveVideo(boolean on) {
	}

	public synchronized void play(final AudioSink sink, String stream) {
		if (!audio)
			return;
		task = AUDIO.scheduleAtFixedRate(new Runnable() {
			public void run() {
				if (connection.isConnected())
					sink.onAudioData(new ByteArrayInputStream(new byte[20]));
			}
		}, 0, 20, TimeUnit.MILLISECONDS);
	}

	public synchronized void stop() {
		if (task != null)
			task.cancel(false);
		task = null;
	}
}
