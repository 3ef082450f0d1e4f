/*
 * Alert variant of the base dialog with a single done button. It tags its results with dialog type
 * 2 and relabels the button from the BTN_DONE extra when present. The done tap goes through the
 * base onClick, which closes the dialog and then reports its code.
 */
package com.belrefen.util.ui.dialog;

import com.belrefen.easyride.kuaiji.R;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 对话框。包括一个提示文本按钮
 */
public final class AlertDialogView extends DefaultDialogView {
    private TextView doneButton;

    public AlertDialogView(Context context, AttributeSet set) {
        super(context, set);
        dialogType = 2;
    }

    @Override
    public final void clearViews() {
        doneButton = null;
    }

    @Override
    protected final void initFromIntent(Intent intent) {
        doneButton = (TextView) findViewById(R.id.btn_done);
        doneButton.setOnClickListener(this);
        String txt = intent.getStringExtra("BTN_DONE");
        if (txt != null) {
            doneButton.setText(txt);
        }
    }

    @Override
    public final boolean canDismiss() {
        // Overrides the base ten-second wait, so a dialog_lst_item tap closes this dialog at once.
        return true;
    }
}
