/*
 * Caches a group row's title and line views, stored as the row's tag for reuse.
 */
package com.belrefen.plan.adapter;

import android.view.View;
import android.widget.TextView;

class GroupViewHolder {
	final ChapterListAdapter adapter;
	/** 标题 **/
	public TextView titleView;
	public View lineView;

	GroupViewHolder(ChapterListAdapter adapter) {
		this.adapter = adapter;
	}

}
