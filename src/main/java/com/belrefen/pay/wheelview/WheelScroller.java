package com.belrefen.pay.wheelview;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Handles touch and fling events and reports scrolling to its listener.
 */
public class WheelScroller {

	private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(
			this);
	/** Scrolling handler message */
	final int MSG_SCROLL = 0;
	/** Justifying handler message */
	private final int MSG_JUSTIFY = 1;
	private GestureDetector gestureDetector;
	/** Scrolling listener */
	ScrollingListener listener;
	private Context context;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param listener
	 *            the scrolling listener
	 */
	public WheelScroller(Context context, ScrollingListener listener) {
		gestureDetector = new GestureDetector(context, gestureListener);
		// With long press off, a long hold still produces scroll and fling events.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		this.listener = listener;
		this.context = context;
	}

	/**
	 * Set the the specified scrolling interpolator
	 * 
	 * @param interpolator
	 *            the interpolator
	 */
	public void setInterpolator(Interpolator interpolator) {
		// The running animation is stopped so the discarded scroller leaves nothing in progress.
		scroller.forceFinished(true);
		scroller = new Scroller(context, interpolator);
	}

	/**
	 * Handles Touch event
	 * 
	 * @param event
	 *            the motion event
	 */
	public boolean onTouchEvent(MotionEvent event) {
		int distance;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// Touching down stops a fling and drops queued scroll or justify steps, so the wheel
			// halts under the finger.
			scroller.forceFinished(true);
			removeMessages();
			break;
		case MotionEvent.ACTION_MOVE:
			distance = (int) (event.getY() - lastTouchY);
			if (distance != 0) {
				startScrolling();
				listener.onScroll(distance);
				// lastTouchY moves only when at least one whole pixel was applied, so sub-pixel
				// moves add up. For example, three 0.4 px moves give one 1 px scroll.
				lastTouchY = event.getY();
			}
			break;
		}
		// When onFling consumes the up event, the fling drives the scroll and justifying waits
		// until it ends.
		if (!gestureDetector.onTouchEvent(event)
				&& event.getAction() == MotionEvent.ACTION_UP) {
			finishScroll();
		}
		// Always true, so the whole event stream keeps arriving here.
		return true;
	}

	/**
	 * Set next message to queue. Clears queue before.
	 * 
	 * @param message
	 *            the message to set
	 */
	void postMessage(int message) {
		// Only one of the scroll or justify messages is ever queued.
		removeMessages();
		handler.sendEmptyMessage(message);
	}

	/**
	 * Remove queue messages
	 */
	private void removeMessages() {
		handler.removeMessages(MSG_SCROLL);
		handler.removeMessages(MSG_JUSTIFY);
	}

	/**
	 * Starts justifying the wheel position
	 */
	void finishScroll() {
		// onJustify may start a scroll that queues MSG_SCROLL. Posting MSG_JUSTIFY afterwards
		// replaces it, so that scroll ends in finishScrolling instead of justifying again.
		listener.onJustify();
		postMessage(MSG_JUSTIFY);
	}

	/**
	 * Starts scrolling
	 */
	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			listener.onStart();
		}
	}

	/** Scroller */
	Scroller scroller;
	/** Last scrolling Y coordinate */
	int lastScrollY;
	/** Touch Y coordinate */
	private float lastTouchY;
	/** is scrolling */
	private boolean scrolling;

	/**
	 * Stops scrolling
	 */
	public void stopScroll() {
		scroller.forceFinished(true);
	}

	/**
	 * Starts scrolling
	 * 
	 * @param distance
	 *            the scrolling distance
	 * @param time
	 *            the scrolling duration
	 */
	public void startScroll(int distance, int time) {
		scroller.forceFinished(true);
		// Reset because the handler computes each step as lastScrollY minus the current Y.
		lastScrollY = 0;
		// A time of 0 means the 400 ms default.
		scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
		postMessage(MSG_SCROLL);
		startScrolling();
	}

	Handler handler = new ScrollHandler(this);

	/**
	 * Finishes scrolling
	 */
	void finishScrolling() {
		// The scrolling flag pairs each onStart with exactly one onStop.
		if (scrolling) {
			listener.onStop();
			scrolling = false;
		}
	}
}
