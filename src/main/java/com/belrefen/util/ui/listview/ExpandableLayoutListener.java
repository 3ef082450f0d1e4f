/*
 * One-shot layout callback: copies the measured height of headerContentView into headerHeight,
 * then unregisters so later layouts keep that value.
 */
package com.belrefen.util.ui.listview;

import android.view.ViewTreeObserver;

class ExpandableLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final XExpandableListView list;

    ExpandableLayoutListener(XExpandableListView l){
        this.list = l;
    }

    @Override
    public void onGlobalLayout() {
        list.headerHeight=list.headerContentView.getHeight();
        list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
