/*
 * Holder keeping its PlanVideoGroup item view in a typed field, so binding needs no cast.
 */
package com.belrefen.plan.adapter;

import android.support.v7.widget.RecyclerView;

import com.belrefen.plan.views.PlanVideoGroup;

public class VideoViewHolder extends RecyclerView.ViewHolder {

	public PlanVideoGroup videoGroup;

	public VideoViewHolder(PlanVideoGroup videoGroup) {
		super(videoGroup);

		this.videoGroup = videoGroup;

	}

}
