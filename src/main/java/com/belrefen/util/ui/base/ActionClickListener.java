/*
 * Click handler that ignores the clicked view and finishes the stored context through
 * AppUtil.finishWithAnim on every click.
 */
package com.belrefen.util.ui.base;

import android.content.Context;
import android.view.View;

import com.belrefen.util.AppUtil;

class ActionClickListener implements View.OnClickListener {
    private final Context context;

    ActionClickListener(Context activity) {
        this.context = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtil.finishWithAnim(this.context);
    }
}
