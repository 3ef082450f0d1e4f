/*
 * Confirm-button handler for MessageDialog: notifies the dialog's ConfirmListener if one is set,
 * then always dismisses the dialog.
 */
package com.belrefen.util.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final MessageDialog dialog;

    ConfirmClickListener(MessageDialog msgDlg) {
        dialog = msgDlg;
    }

    @Override
	public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
        dialog.dismiss();
    }
}
