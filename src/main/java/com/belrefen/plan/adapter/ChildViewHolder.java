/*
 * Caches a child row's title and line views, stored as the row's tag for reuse.
 */
package com.belrefen.plan.adapter;

import android.view.View;
import android.widget.TextView;

class ChildViewHolder {
	final ChapterListAdapter adapter;
	/** 标题 **/
	public TextView titleView;
	public View lineView;

	ChildViewHolder(ChapterListAdapter adapter) {
		this.adapter = adapter;
	}

}
