/*
 * Passes the tapped row's student id and type to the adapter's callback through submitItem. The
 * position is fixed when getView binds the row and indexes the adapter's items at tap time.
 */
package com.belrefen.list.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.belrefen.invite.model.InviteFriend;

/**
 * The item's push click listener.
 * 
 */
class ItemSubmitClickListener implements OnClickListener {

	private final int position;
	final RecordAdapter adapter;

	ItemSubmitClickListener(RecordAdapter recordAdapter, int position) {
		this.adapter = recordAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.callback.submitItem(((InviteFriend) adapter.items.get(position))
				.getStudentId(),
				((InviteFriend) adapter.items.get(position)).getType());
	}
}
