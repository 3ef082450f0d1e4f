/*
 * Forwards headset plug and volume change broadcasts to a listener as one result; getFilter
 * supplies the two actions the receiver has to be registered with.
 */
package com.belrefen.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belrefen.util.ui.callback.ResultListener;

/**
 * 耳机插拔与音量变化时通知播放器刷新音量条（结果 16）。
 */
public class HeadsetReceiver extends BroadcastReceiver {

	private final ResultListener listener;

	public HeadsetReceiver(ResultListener listener) {
		this.listener = listener;
	}

	public IntentFilter getFilter() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		filter.addAction("android.media.VOLUME_CHANGED_ACTION");
		return filter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action is not checked, so both broadcasts give the same result.
		listener.onResult((short) 16);
	}
}
