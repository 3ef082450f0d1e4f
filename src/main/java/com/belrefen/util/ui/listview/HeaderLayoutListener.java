/*
 * One-shot layout callback: stores headerContentView's measured height in headerHeight, then
 * unregisters itself after the first layout.
 */
package com.belrefen.util.ui.listview;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final XListView list;

    HeaderLayoutListener(XListView l){
        this.list = l;
    }

    @Override
    public void onGlobalLayout() {
        list.headerHeight = list.headerContentView.getHeight();
        list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
