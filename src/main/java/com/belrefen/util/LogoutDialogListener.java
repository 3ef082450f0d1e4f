/*
 * Dismisses the prompt on every result and opens the account page only when the flag is 3.
 * showConfirmDialog attaches it after clearing the account.
 */
package com.belrefen.util;

import android.content.Context;

import com.belrefen.util.ui.PromptDialog;
import com.belrefen.util.ui.callback.ResultListener;

class LogoutDialogListener implements ResultListener {
	private final PromptDialog dialog;
	private final Context context;

	LogoutDialogListener(PromptDialog dialog, Context context) {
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
