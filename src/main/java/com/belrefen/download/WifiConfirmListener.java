/*
 * Dialog button handler that runs the stored WifiCallback and then dismisses the dialog, so
 * confirming goes ahead although Wi-Fi is off.
 */
package com.belrefen.download;

import android.content.DialogInterface;

class WifiConfirmListener implements DialogInterface.OnClickListener {
	private final WifiCallback callback;
	
	WifiConfirmListener(WifiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.proceed();
		dialog.dismiss();
	}

}
