/*
 * Lists the parts of one plan task in a RecyclerView: mode picks the task from items, and each row
 * is an inflated PlanVideoGroup that binds itself from mode, the whole list, its position and the
 * listener.
 */
package com.belrefen.plan.adapter;

import com.belrefen.easyride.kuaiji.R;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belrefen.plan.model.PlanTask;
import com.belrefen.plan.views.PlanVideoGroup;
import com.belrefen.util.ui.callback.ResultListener;

import java.util.List;

public class PlanVideoAdapter extends RecyclerView.Adapter {

	private List items;
	private int mode;
	private ResultListener listener;

	public PlanVideoAdapter(List items, int mode,
			ResultListener listener) {
		this.items = items;
		this.mode = mode;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// Row count is that task's part count, e.g. mode 1 with 4 parts in the task at index 1
		// gives 4 rows.
		PlanTask item = (PlanTask) items.get(mode);
		return item.parts.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((VideoViewHolder) holder, position);
	}

	public void bindViewHolder(VideoViewHolder holder, int position) {
		holder.videoGroup.bindItem(mode, items, position, listener);
	}

	public VideoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		PlanVideoGroup videoGroup = (PlanVideoGroup) LayoutInflater.from(
				parent.getContext()).inflate(R.layout.plan_video_group, null);
		// Runs once per inflated view, before any bindItem call on it.
		videoGroup.initViews();
		return new VideoViewHolder(videoGroup);
	}

}
