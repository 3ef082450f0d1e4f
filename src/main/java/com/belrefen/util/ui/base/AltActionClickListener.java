/*
 * Click handler with the same behavior as ActionClickListener: every click ignores the view and
 * finishes the stored context via AppUtil.finishWithAnim.
 */
package com.belrefen.util.ui.base;

import android.content.Context;
import android.view.View;

import com.belrefen.util.AppUtil;

class AltActionClickListener implements View.OnClickListener {
    private final Context context;

    AltActionClickListener(Context activity) {
        this.context = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtil.finishWithAnim(this.context);
    }
}
