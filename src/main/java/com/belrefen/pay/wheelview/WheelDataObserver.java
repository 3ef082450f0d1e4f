/*
 * Forwards adapter notifications to the wheel, passing false to invalidateWheel on a data change
 * and true on invalidation.
 */
package com.belrefen.pay.wheelview;

import android.database.DataSetObserver;

class WheelDataObserver extends DataSetObserver {
	final WheelView wheelView;

	WheelDataObserver(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	public void onChanged() {
		this.wheelView.invalidateWheel(false);
	}

	public void onInvalidated() {
		this.wheelView.invalidateWheel(true);
	}
}
