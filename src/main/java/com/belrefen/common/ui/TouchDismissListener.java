/*
 * Touch listener that calls its BombBoxActivity's dismiss on each event it receives and returns
 * true to consume the event.
 */
package com.belrefen.common.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
	final BombBoxActivity activity;
	
	TouchDismissListener(BombBoxActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.dismiss();
		return true;
	}

}
