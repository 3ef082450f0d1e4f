/*
 * Shows elapsed or remaining time as H:MM:SS, updated by posting itself as a Runnable about once a
 * second from start until stop. setTime sets the starting seconds and direction. Each tick adds or
 * subtracts the real time since the previous tick, so late ticks do not make the clock drift.
 */
package com.belrefen.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrefen.util.Logger;

public class TimerTextView extends TextView implements Runnable {

	private long lastTick;
	private boolean running = false;
	private long remainingMillis;
	private boolean countDown;
	private TimeListener listener;

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTime(0, false);
	}

	public final void start() {
		running = true;
		lastTick = System.currentTimeMillis();
		removeCallbacks(this);
		postDelayed(this, 1000);
	}

	public final void setTime(int lastTime, boolean countDown) {
		remainingMillis = lastTime * 1000;
		this.countDown = countDown;
	}

	public final void stop() {
		running = false;
		removeCallbacks(this);
	}

	public final boolean isStopped() {
		return !running;
	}

	public final boolean isCountDown() {
		return countDown;
	}

	@Override
	public final void run() {
		long now = System.currentTimeMillis();
		if (countDown) {
			remainingMillis -= (now - lastTick);
			// Only when a listener is set does the countdown end here: it calls onFinish once and
			// the timer then counts up from zero.
			if (remainingMillis < 0) {
				if (listener != null) {
					countDown = false;
					remainingMillis = 0;
					listener.onFinish();
				}
			}
			Logger.debug(remainingMillis+"");
		} else {
			remainingMillis += (now - lastTick);
		}
		// E.g. 3725000 ms shows "1:02:05"; hours are not wrapped.
		int second = (int) ((remainingMillis / 1000) % 60);
		int minute = (int) (((remainingMillis / 1000) / 60) % 60);
		int hour = (int) (((remainingMillis / 1000) / 60) / 60);
		StringBuilder sb = new StringBuilder();
		sb.append(hour).append(':');
		if (minute < 10) {
			sb.append('0');
		}
		sb.append(minute).append(':');
		if (second < 10) {
			sb.append('0');
		}
		sb.append(second);
		setText(sb.toString());
		// start resets lastTick and posts the next tick.
		start();
	}

	public void setTimeListener(TimeListener listener) {
		this.listener = listener;
	}
}
