/*
 * Plays streamed 16-bit mono PCM at 8000 Hz on the music stream, acting as a PcmSink. The track
 * starts playing in the constructor, so write works at once. After release, writes are dropped.
 */
package com.belrefen.zhibo.player;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public final class AudioTrackPlayer implements PcmSink
{
	private AudioManager audioManager;
	private AudioTrack audioTrack;
	private int minBufferSize;
	
	
	public AudioTrackPlayer(Context context)
	{
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		minBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
		audioTrack.setStereoVolume(0.8f, 0.8f);
		audioTrack.play();
	}
	
	@Override
	public final void release()
	{
		if (audioTrack != null)
		{
			audioTrack.stop();
			audioTrack.release();
			// A null track turns later write and release calls into no-ops.
			audioTrack = null;
		}
		
		audioManager = null;
	}
	
	public void setVolume(int volume) {
		// Changes the device's music stream volume, not only this track's; flag 0 shows no volume
		// UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	@Override
	public final void write(short[] data, int len)
	{
		if (audioTrack != null)
		{
			audioTrack.write(data, 0, len);
		}
	}
	
	public int getMaxVolume()
	{
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
	
	public int getVolume()
	{
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
}
