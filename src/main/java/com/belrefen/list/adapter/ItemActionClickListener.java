/*
 * Handles a tap on a row's action text. When the item's lock count is zero or less it reports
 * onItemUnavailable with the item's type; otherwise it asks the callback to submit the student id,
 * type and row position.
 */
package com.belrefen.list.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.belrefen.invite.model.InviteFriend;

/**
 * The item's read click listener.
 * 
 */
class ItemActionClickListener implements OnClickListener {

	private final int position;
	final RecordAdapter adapter;

	ItemActionClickListener(RecordAdapter recordAdapter, int position) {
		this.adapter = recordAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {

		int type = ((InviteFriend) adapter.items.get(position)).getType();

		if (((InviteFriend) adapter.items.get(position)).getLockNum() <= 0) {
			adapter.callback.onItemUnavailable(type);
		} else {
			this.adapter.callback
					.submitItemAt(
							((InviteFriend) adapter.items.get(position))
									.getStudentId(), type, position);
		}
	}
}
