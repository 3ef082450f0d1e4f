/*
 * Receives encoded voice packets, decodes each with Speex into 16-bit samples and writes them to
 * an attached PcmSink one packet late. Each call first writes the previous packet's samples from
 * audiodata, then copies the new ones there. A packet whose samples all lie in [-2, 2] counts as
 * silent. After sound, one silent packet is still written and later ones are dropped until sound
 * returns. release() shares the object lock with decoding, so it cannot clear the buffers
 * mid-packet.
 */
package com.belrefen.zhibo.live.listener;

import android.content.Context;
import android.media.AudioManager;

import com.belrefen.util.async.ErrorCallback;
import com.belrefen.zhibo.player.PcmSink;
import com.belrefen.zhibo.session.ChatSession;
import com.gauss.speex.encode.Speex;
import com.renlania.client.net.AudioSink;

import java.io.InputStream;

/**
 * <p>
 * 语音接收
 * </p>
 */
public final class VoiceBridge implements AudioSink {

	private static final int MAX_AUDIOBUFFER = 64;
	private ErrorCallback listener;
	private byte[] buffer;
	private int count;// 读到的字节
	private short[] decoded;
	private int decsize;// 解码后的数据长度
	private short[] audiodata;

	private int valiDecod;
	private int valiAudio;

	private PcmSink mediaDelegate;
	private Speex speexDecoder;

	private boolean isInit;

	public VoiceBridge(ErrorCallback l) {
		listener = l;
		buffer = new byte[MAX_AUDIOBUFFER];
		decoded = new short[256];
		audiodata = new short[decoded.length];
		valiDecod = 0;
		// -1 means the previous packet was silent and did not follow sound, 0 means one silent
		// packet after sound, and 1 means sound.
		valiAudio = -1;
		speexDecoder = new Speex();
		speexDecoder.init();
		isInit = true;
	}

	@Override
	public final void clearPlayBuffer() {
		if (listener != null) {
			listener.onError(ChatSession.TASK_AUDIO_ERROR);
		}
	}

	public final AudioManager initVolume(Context c) {
		AudioManager mAudioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
		return mAudioManager;
	}

	/**
	 * Ignored after close(), since release() nulls the buffers.
	 */
	@Override
	public final void onAudioData(InputStream is) {
		if (is == null) {
			return;
		}
		if (!isInit) {
			return;
		}

		decsize = 0;
		count = 0;
		synchronized (this) {
			// Checked again under the lock because release() may have run since the unlocked
			// check.
			if (!isInit) {
				return;
			}
			try {
				if (is.available() > 0) {
					count = is.read(buffer);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (count > 0) {
				decsize = speexDecoder.decode(buffer, decoded, count);
			}
			if (decsize > 0) {
				int i = 0;
				valiDecod = 1;
				// 跳过接近静音的采样
				while (i < decsize && decoded[i] >= -2 && decoded[i] <= 2) {
					i++;
				}

				valiDecod = i >= decsize ? 0 : 1;
				// For example, with sound, silent, silent, silent: the second call writes the
				// sound, the third writes the first silence, and the fourth writes nothing.
				if (valiAudio >= 0 || valiDecod > 0) {
					if (mediaDelegate != null) {
						mediaDelegate.write(audiodata, decsize);
					}
				}

				System.arraycopy(decoded, 0, audiodata, 0, decsize);
				if (valiDecod > 0) {
					valiAudio = 1;
				} else if (valiAudio > 0) {
					valiAudio = 0;
				} else {
					valiAudio = -1;
				}

			}
		}
		return;
	}

	public final synchronized void release() {
		isInit = false;
		if (mediaDelegate != null) {
			mediaDelegate.release();
			mediaDelegate = null;
		}
		if (speexDecoder != null) {
			speexDecoder = null;
		}
		buffer = null;
		decoded = null;

		listener = null;
	}

	/**
	 * @param delegate
	 */
	public final void attachPlayer(PcmSink delegate) {
		mediaDelegate = delegate;
	}

}
