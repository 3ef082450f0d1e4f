/*
 * Forwards a tap on a share row to the adapter's ResultListener, passing the row position (zero to
 * five) narrowed to short.
 */
package com.belrefen.list.adapter;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The item's share click listener.
 * 
 */
class ShareClickListener implements OnClickListener {

	private final int position;
	final ShareAdapter adapter;

	ShareClickListener(ShareAdapter shareAdapter, int position) {
		this.adapter = shareAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		this.adapter.listener.onResult((short)position);
	}
}
