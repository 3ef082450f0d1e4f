/*
 * Forwards any click on its view to the owning XListView's onFooterClicked handler.
 */
package com.belrefen.util.ui.listview;

import android.view.View;

class FooterClickListener implements View.OnClickListener {

    final XListView list;

    FooterClickListener(XListView l) {
        this.list = l;
    }

    @Override
    public void onClick(View v) {
        list.onFooterClicked();
    }
}
