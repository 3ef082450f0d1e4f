/*
 * Sends back-button clicks to the owning fragment's callback.showPage(); onItemChanged must have
 * set that callback first.
 */
package com.belrefen.util.ui.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    private final BaseTitleFragment owner;

    BackClickListener(BaseTitleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.callback.showPage();
    }
}
