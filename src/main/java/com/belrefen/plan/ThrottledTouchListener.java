/*
 * A touch listener on a shown panel that hides the panel through PlanHelper.hidePanel, skipping
 * any touch within a second of the previous one.
 */
package com.belrefen.plan;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class ThrottledTouchListener implements View.OnTouchListener {
	private final Context context;
	private final View firstView;
	private final View secondView;

	ThrottledTouchListener(Context context, View sameView, View lastView){
		this.context = context;
		this.firstView = sameView;
		this.secondView = lastView;
	}


	/**
	 * 每隔1s才做一次收取，这样的话就不会一下子把事件给刷没
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		long currentTime = System.currentTimeMillis();

		// A skipped touch still refreshes the shared timestamp, so touches 500 ms apart go on
		// being skipped after the first.
		if (PlanHelper.lastTouchTime > 0 && currentTime - PlanHelper.lastTouchTime < 1000) {
			PlanHelper.lastTouchTime = currentTime;

		} else {
			PlanHelper.lastTouchTime = currentTime;
			PlanHelper.hidePanel(context, firstView, secondView);
		}

		return true;
	}

}
