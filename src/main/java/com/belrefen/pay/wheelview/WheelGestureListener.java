/*
 * Turns fling gestures into Scroller flings for WheelScroller; drag movement is handled in
 * WheelScroller.onTouchEvent instead.
 */
package com.belrefen.pay.wheelview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelScroller scroller;

	WheelGestureListener(WheelScroller scroller) {
		super();
		this.scroller = scroller;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		this.scroller.lastScrollY = 0;
		// Velocity is negated and the bounds span the int range, so the fling runs until the
		// Scroller stops it; returning true keeps onTouchEvent from justifying on the lifting
		// touch.
		this.scroller.scroller.fling(0, this.scroller.lastScrollY, 0,
				(int) -velocityY, 0, 0, -2147483647, 2147483647);
		this.scroller.postMessage(this.scroller.MSG_SCROLL);
		return true;
	}
}
