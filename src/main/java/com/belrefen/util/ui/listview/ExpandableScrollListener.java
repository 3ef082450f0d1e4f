/*
 * Scroll listener that also gets an onXScrolling callback carrying a view.
 */
package com.belrefen.util.ui.listview;

import android.view.View;
import android.widget.AbsListView;

public interface ExpandableScrollListener extends AbsListView.OnScrollListener {
    void onXScrolling(View view);
}
