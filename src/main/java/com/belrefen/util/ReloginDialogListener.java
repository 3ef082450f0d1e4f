/*
 * Dismisses on every result and opens the account page on flag 3. showSecondConfirmDialog attaches
 * it without clearing the stored account.
 */
package com.belrefen.util;

import android.content.Context;

import com.belrefen.util.ui.PromptDialog;
import com.belrefen.util.ui.callback.ResultListener;

class ReloginDialogListener implements ResultListener {
	private final PromptDialog dialog;
	private final Context context;

	ReloginDialogListener(PromptDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onResult(short flag) {
		dialog.dismiss();
		switch (flag) {
		case 3:
			AppUtil.startAccountActivity(context);
			break;
		}
	}
}
