/*
 * Expands or collapses one row's detail area, deciding by the item's selected flag read before it
 * is flipped. For example, an unselected item shows the detail with the top arrow and binds its
 * days, average, completion and confidence values into the labels and progress circle. It then
 * becomes selected, and the next tap hides the detail with the down arrow and clears the flag. The
 * view changed is the holder captured at bind time.
 */
package com.belrefen.list.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.invite.model.InviteFriend;

/**
 * The item's click listener.
 * 
 */
class ToggleClickListener implements OnClickListener {

	private final ViewHolder holder;
	private final int position;
	final RecordAdapter adapter;

	ToggleClickListener(RecordAdapter recordAdapter, ViewHolder holder, int position) {
		this.adapter = recordAdapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		holder.detailLayout.setVisibility(((InviteFriend) adapter.items
				.get(position)).isSelected() ? View.GONE : View.VISIBLE);

		holder.expandButton.setBackgroundResource(((InviteFriend) adapter.items
				.get(position)).isSelected() ? R.drawable.record_down_arrow
				: R.drawable.record_top_arrow);

		adapter.bindFirstLabel(holder, ((InviteFriend) adapter.items
				.get(position)).getDays());
		adapter.bindSecondLabel(holder, ((InviteFriend) adapter.items
				.get(position)).getAverageDay());
		adapter.bindThirdLabel(holder, ((InviteFriend) adapter.items
				.get(position)).getCompletionRate());
		adapter.bindProgress(holder, Integer.valueOf(((InviteFriend) adapter.items
				.get(position)).getConfidence()).intValue());

		((InviteFriend) adapter.items.get(position))
				.setSelected(!((InviteFriend) adapter.items.get(position)).isSelected());
	}

}
