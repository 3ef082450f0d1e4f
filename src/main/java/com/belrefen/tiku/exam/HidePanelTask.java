/*
 * Hides the fragment's bottom feedback panel when run, as the delayed step after
 * showFavoriteFeedback.
 */
package com.belrefen.tiku.exam;

import android.view.View;

class HidePanelTask implements Runnable {
	
	final QuestionFragment2 panel;

	HidePanelTask(QuestionFragment2 fragment) {
		this.panel = fragment;
	}

	@Override
	public void run() {
		this.panel.bottomPanel.setVisibility(View.GONE);
	}
}
