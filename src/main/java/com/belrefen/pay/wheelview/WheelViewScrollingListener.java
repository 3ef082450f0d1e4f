package com.belrefen.pay.wheelview;

class WheelViewScrollingListener implements ScrollingListener {
	final WheelView wheelView;

	WheelViewScrollingListener(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	/**
	 * Notifies the end of scrolling and resets the scrolling offset
	 */
	public void onStop() {
		// An end is reported only if a start was, and the offset always returns to 0.
		if (this.wheelView.scrollingPerformed) {
			this.wheelView.notifyScrollingListenersAboutEnd();
			this.wheelView.scrollingPerformed = false;
		}
		this.wheelView.scrollingOffset = 0;
		this.wheelView.invalidate();
	}

	/**
	 * Marks scrolling as performed and notifies its start
	 */
	public void onStart() {
		this.wheelView.scrollingPerformed = true;
		this.wheelView.notifyScrollingListenersAboutStart();
	}

	/**
	 * Scrolls back by the remaining offset when it is more than one pixel
	 */
	public void onJustify() {
		// Offsets of one pixel or less are left as they are, without starting a correcting scroll.
		if (Math.abs(this.wheelView.scrollingOffset) > 1) {
			this.wheelView.scroller.startScroll(this.wheelView.scrollingOffset, 0);
		}
	}

	/**
	 * Scrolls the wheel and keeps the offset within the view height
	 */
	public void onScroll(int delta) {
		this
				.wheelView.doScroll(delta);
		int height = this.wheelView.getHeight();
		// The offset is clamped to one view height either way, and any fling is stopped at that
		// limit.
		if (this.wheelView.scrollingOffset > height) {
			this.wheelView.scrollingOffset = height;
			this.wheelView.scroller.stopScroll();
			return;
		}
		if (this.wheelView.scrollingOffset < -height) {
			this.wheelView.scrollingOffset = -height;
			this.wheelView.scroller.stopScroll();
		}
	}
}
