/*
 * Holds the title, count and container views of one chapter row, so ChapterListAdapter.getView can
 * refill a recycled row without looking them up again.
 */
package com.belrefen.tiku.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ChapterListViewHolder {

    final ChapterListAdapter adapter;

    public TextView titleView, countView;
    public LinearLayout container;

    ChapterListViewHolder(ChapterListAdapter adapter) {
        this.adapter = adapter;
    }

}
