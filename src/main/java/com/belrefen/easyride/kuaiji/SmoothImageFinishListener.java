/*
 * View state listener that finishes the image activity on any state change, whatever the state
 * value is.
 */
package com.belrefen.easyride.kuaiji;

import com.belrefen.zhibo.roomlist.views.ViewStateListener;

class SmoothImageFinishListener implements ViewStateListener {
	private final SmoothImageActivity activity;
	
	SmoothImageFinishListener(final SmoothImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStateChanged(int state) {
		activity.finish();
	}
}
