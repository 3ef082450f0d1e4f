/*
 * Yes/no variant of the base dialog, reporting with dialog type 1. It fills an optional highlight
 * line and both button labels from intent extras. Both buttons route to the base onClick, which
 * gives yes and no distinct result codes.
 */
package com.belrefen.util.ui.dialog;

import com.belrefen.easyride.kuaiji.R;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 对话框。显示是与否两个按钮
 */
public final class ConfirmDialogView extends DefaultDialogView {

    private TextView highlightText;
    private TextView yesButton;

    private TextView noButton;

    public ConfirmDialogView(Context context, AttributeSet set) {
        super(context, set);
        dialogType = 1;
    }

    @Override
    public final void clearViews() {
        highlightText = null;
        yesButton = null;
        noButton = null;
    }

    @Override
    protected final void initFromIntent(Intent intent) {
        // 高亮文本
        String txt = intent.getStringExtra("HILITE");
        // The highlight view is looked up and made visible only when HILITE is present; otherwise
        // the field stays null and the view keeps its layout visibility.
        if (txt != null) {
            highlightText = (TextView) findViewById(R.id.highlight_txt);
            highlightText.setText(txt);
            highlightText.setVisibility(View.VISIBLE);
        }

        // yes 按钮
        yesButton = (TextView) findViewById(R.id.yes_button);
        yesButton.setOnClickListener(this);
        txt = intent.getStringExtra("BTN_YES");
        // A missing BTN_YES or BTN_NO extra leaves that button's label from the layout.
        if (txt != null) {
            yesButton.setText(txt);
        }

        // no 按钮
        noButton = (TextView) findViewById(R.id.no_button);
        noButton.setOnClickListener(this);
        txt = intent.getStringExtra("BTN_NO");
        if (txt != null) {
            noButton.setText(txt);
        }
    }

    @Override
    public final boolean canDismiss() {
        // No minimum shown time here, so a dialog_lst_item tap closes immediately.
        return true;
    }
}
