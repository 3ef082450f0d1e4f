/*
 * Attached by showViewsWithAnimation. Every touch event, including each move, reruns
 * switchViewsWithAnimation, and returning true consumes the event.
 */
package com.belrefen.util;

import android.view.MotionEvent;
import android.view.View;

class ViewSwitchTouchListener implements View.OnTouchListener {
	private final View view;
	private final View targetView;

	ViewSwitchTouchListener(View view, View targetView) {
		this.view = view;
		this.targetView = targetView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		AppUtil.switchViewsWithAnimation(view, targetView);
		return true;
	}
}
