/*
 * Advances WheelScroller's Scroller by one step per message, sends each position change to the
 * listener, and re-queues the same message until the Scroller finishes. A finished scroll message
 * starts justifying, and a finished justify message ends scrolling.
 */
package com.belrefen.pay.wheelview;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	final WheelScroller scroller;

	ScrollHandler(WheelScroller scroller) {
		super();
		this.scroller = scroller;
	}

	public void handleMessage(Message message) {
		this.scroller.scroller.computeScrollOffset();
		int currY = this.scroller.scroller.getCurrY();
		// lastScrollY is shared with WheelScroller, which resets it to 0 before each run; deltas
		// are old minus new, so a run toward +30 reports -30 in total.
		int delta = this.scroller.lastScrollY - currY;
		this.scroller.lastScrollY = currY;
		if (delta != 0) {
			this.scroller.listener.onScroll(delta);
		}

		// Within one pixel of the target, the run is forced finished so it ends on this message.
		if (Math.abs(currY - this.scroller.scroller.getFinalY()) < 1) {
			currY = this.scroller.scroller.getFinalY();
			this.scroller.scroller.forceFinished(true);
		}
		if (!this.scroller.scroller.isFinished()) {
			this.scroller.handler.sendEmptyMessage(message.what);
		} else if (message.what == this.scroller.MSG_SCROLL) {
			this.scroller.finishScroll();
		} else {
			this.scroller.finishScrolling();
		}
	}
}
