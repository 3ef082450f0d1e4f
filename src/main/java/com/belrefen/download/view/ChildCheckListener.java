/*
 * Forwards a click on a child row's checkbox to that row's listener as onProgress, with the row's
 * parent and child positions and the new checked state.
 */
package com.belrefen.download.view;

import android.view.View;
import android.widget.CheckBox;

class ChildCheckListener implements View.OnClickListener {
    final DownloadChildItem owner;

    ChildCheckListener(final DownloadChildItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onProgress(owner.parentPos,
                owner.childPos, ((CheckBox) v).isChecked());
    }

}
