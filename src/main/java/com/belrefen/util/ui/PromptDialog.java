/*
 * Wraps a Dialog whose layout depends on type: 0 uses the info layout, any other value the warning
 * layout, and only type 1 wires a cancel button. Setters change the title, message and button
 * labels from string resource ids or text. With no ResultListener a button click dismisses the
 * dialog; with one, the click is reported as code 3 for confirm or 4 for cancel, and dismissing is
 * left to the listener.
 */
package com.belrefen.util.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.callback.ResultListener;

public class PromptDialog implements View.OnClickListener {

    private Dialog dialog;

    private TextView titleView;

    private TextView messageView;

    private Button confirmButton;

    private Button cancelButton;

    private ResultListener listener;

    public PromptDialog(Context activity, short type) {
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(type == 0 ? R.layout.prompt_info_dialog
                : R.layout.prompt_dialog_warning);
        // Touches outside do not close the dialog, so it closes through its buttons, dismiss or
        // the back key.
        dialog.setCanceledOnTouchOutside(false);

        titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        messageView = (TextView) dialog.findViewById(R.id.dialog_message);

        confirmButton = (Button) dialog.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);

        if (type == 1) {
            cancelButton = (Button) dialog.findViewById(R.id.cancel_button);
            cancelButton.setOnClickListener(this);
        }
    }

    public void setTitle(int resId) {
        titleView.setText(AppUtil.getStringById(resId));
    }

    /**
     * Needs a dialog built with type 1, since other types leave cancelButton null.
     */
    public void setButtonTexts(int confirmId, int cancelId) {
        confirmButton.setText(AppUtil.getStringById(confirmId));
        cancelButton.setText(AppUtil.getStringById(cancelId));
    }

    public void setListener(ResultListener l) {
        listener = l;
    }

    public void setTitle(String info) {
        titleView.setText(info);
    }

    public boolean isShowing() {
        return (null == dialog) ? false : dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setConfirmText(int strID) {
        confirmButton.setText(AppUtil.getStringById(strID));
    }

    public void show() {
        dialog.show();
    }

    public void setMessage(int strID) {
        messageView.setText(AppUtil.getStringById(strID));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_button:
                if (null == listener) {
                    dismiss();
                } else {
                    listener.onResult((short) 3);
                }
                break;
            case R.id.cancel_button:
                if (null == listener) {
                    dismiss();
                } else {
                    listener.onResult((short) 4);
                }
                break;
        }
    }
}
