/*
 * Click listener that forwards each click on its view to the image activity's handleImageClick.
 */
package com.belrefen.easyride.kuaiji;

import android.view.View;

class SmoothImageClickListener implements View.OnClickListener {
	private final SmoothImageActivity activity;
	
	SmoothImageClickListener(final SmoothImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleImageClick();
	}
	
}
