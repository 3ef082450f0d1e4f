package com.renlania.client.net;

import java.io.InputStream;

/**
 * Stand-in for the conference client library: receives the audio packets of a played stream.
 */
public interface AudioSink {
	void onAudioData(InputStream packet);

	void clearPlayBuffer();
}
