/*
 * Plays decoded audio frames as 16-bit PCM through a streaming AudioTrack, and reads or sets the
 * system music stream volume. The track starts playing in the constructor. update queues samples
 * onto it, reset drops queued samples and carries on, and stop releases the track. After stop,
 * update and reset do nothing and the volume methods can no longer be used.
 */
package com.belrefen.zhibo.player;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * @Description:解码器回调
 */
public final class SipAudioPlay implements IMediaPlayDelegate {
	private AudioManager mAudioManager;
	private static final int AUDIO_SAMPLE = 8000;
	private static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_OUT_MONO;
	private static final int AUDIO_STREAM = AudioManager.STREAM_MUSIC;
	private static final int AUDIO_MODE = AudioTrack.MODE_STREAM;
	private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
	private AudioTrack track;
	private int minBufferSize;

	public SipAudioPlay(Context context) {
		mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		minBufferSize = AudioTrack.getMinBufferSize(AUDIO_SAMPLE, AUDIO_CHANNEL,
				AUDIO_FORMAT);
		track = new AudioTrack(AUDIO_STREAM, AUDIO_SAMPLE, AUDIO_CHANNEL,
				AUDIO_FORMAT, minBufferSize, AUDIO_MODE);
		track.setStereoVolume(0.8f, 0.8f);
		track.play();
	}

	/**
	 * 设置当前音量值
	 */
	public void setVolume(int volume) {
		// Flags 0 changes the level without showing the system volume UI. The level runs from 0 to
		// getVolumeMaxValue.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	/**
	 * 获取音量最大值
	 */
	public int getVolumeMaxValue() {
		int tempVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		return tempVolume;
	}

	/**
	 * 获取当前音量
	 * @return
	 */
	public int getCurrentVolume() {
		int tempVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		return tempVolume;
	}

	/**
	 * 解码器回调 播放音频
	 */
	@Override
	public final void update(short[] sub, int lens) {
		if (track != null) {
			// Writes the first lens samples of sub. In stream mode this can block until the track
			// has room.
			track.write(sub, 0, lens);
		}
	}

	@Override
	public final void reset() {
		if (track == null) {
			return;
		}
		track.stop();
		// Flush only discards queued data while the track is stopped, so stop must come first.
		// play then accepts further writes.
		track.flush();
		track.play();
	}

	/**
	 * 停止音频播放
	 */
	@Override
	public final void stop() {
		if (track != null) {
			track.stop();
			track.release();
			track = null;
		}
		mAudioManager = null;
	}
}
