/*
 * Dialog button handler whose only action is dismissing the clicked dialog.
 */
package com.belrefen.download;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
	}

}
