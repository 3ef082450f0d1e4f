/*
 * Passes a click on the bill close button to the BillFragment's callback as result code 1, and
 * does nothing while that callback is null.
 */
package com.belrefen.pay.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class BillButtonListener implements OnClickListener{
	final BillFragment fragment;

	BillButtonListener(BillFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.callback != null) {
			fragment.callback.onResult((short) 1);
		}
	}
}
