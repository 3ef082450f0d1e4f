/*
 * Click listener that hides the soft keyboard for the window of whichever view was clicked, using
 * the activity's input method manager.
 */
package com.belrefen.easyride.kuaiji;

import android.view.View;

class HideKeyboardListener implements View.OnClickListener {
	private final CorrectActivity activity;
	
	HideKeyboardListener(final CorrectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
