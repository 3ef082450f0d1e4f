/*
 * Holds the title, count and container views of one question-list row, so
 * QuestionListAdapter.getView can refill a recycled row without looking them up again.
 */
package com.belrefen.tiku.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class QuestionListViewHolder {

    final QuestionListAdapter adapter;

    public TextView titleView,countView;
    public LinearLayout container;

    QuestionListViewHolder(QuestionListAdapter adapter) {
        this.adapter = adapter;
    }

}
