/*
 * Handles the buttons of FaqListFragment's non-VIP PromptDialog. Code 3 opens AccountActivity with
 * "To" 10, and 4 dismisses the dialog through the fragment's dialog field; other codes do nothing.
 */
package com.belrefen.faq.fragment;

import android.content.Intent;

import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.util.ui.callback.ResultListener;

class LoginPromptListener implements ResultListener {
	final FaqListFragment fragment;

	LoginPromptListener(FaqListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(short what) {
		switch (what) {
		case 3:

			Intent toLogin = new Intent();
			toLogin.putExtra("To", (short) 10);
			toLogin.setClass(this.fragment.attachedActivity, AccountActivity.class);
			this.fragment.startActivity(toLogin);

			break;

		case 4:
			this.fragment.dialog.dismiss();
			break;
		}
	}
}
