/*
 * Cancel-button handler for MessageDialog that only dismisses the dialog, notifying no listener.
 */
package com.belrefen.util.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final MessageDialog dialog;

    DismissClickListener(MessageDialog msgDlg) {
        dialog = msgDlg;
    }

    @Override
	public void onClick(View view) {
        dialog.dismiss();
    }
}
