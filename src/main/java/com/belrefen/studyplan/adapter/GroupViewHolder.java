/*
 * Caches the five text views of one module header row so getGroupView can skip repeated
 * findViewById lookups.
 */
package com.belrefen.studyplan.adapter;

import android.widget.TextView;

class GroupViewHolder{
	public TextView indexView;
	public TextView titleView;
	public TextView countView;
	public TextView arrowView;
	public TextView totalView;
	final StudyPlanAdapter adapter;

	GroupViewHolder(StudyPlanAdapter adapter) {
		this.adapter = adapter;
	}
}
