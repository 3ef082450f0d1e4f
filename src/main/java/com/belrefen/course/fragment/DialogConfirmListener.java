/*
 * Dismisses the prompt on any result. Only result 3 shows loading and resubmits the fragment's
 * last itemTitle and itemType through submitItem, reading those package-private fields directly.
 */
package com.belrefen.course.fragment;

import com.belrefen.util.ui.PromptDialog;
import com.belrefen.util.ui.callback.ResultListener;

/**
 * The dialog confirmed listener.
 * 
 */
class DialogConfirmListener implements ResultListener {
	private final PromptDialog dialog;
	final RecordListFragment fragment;

	DialogConfirmListener(RecordListFragment recordListFragment,PromptDialog dialog) {
		
		this.fragment = recordListFragment;
		this.dialog = dialog;
	}

	@Override
	public void onResult(short result) {
		dialog.dismiss();
		switch (result) {
		case 3:
			fragment.showLoading();
			fragment.submitItem(fragment.itemTitle, fragment.itemType);
			break;
		default:
			break;
		}

	}
}
