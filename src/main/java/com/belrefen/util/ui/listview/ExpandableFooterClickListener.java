/*
 * Forwards any click on its view to the owning XExpandableListView's onFooterClicked handler.
 */
package com.belrefen.util.ui.listview;

import android.view.View;

class ExpandableFooterClickListener implements View.OnClickListener {

    final XExpandableListView list;

    ExpandableFooterClickListener(XExpandableListView l) {
        this.list = l;
    }

    @Override
    public void onClick(View v) {
        list.onFooterClicked();
    }
}
