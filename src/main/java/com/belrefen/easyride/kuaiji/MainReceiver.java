/*
 * Broadcast receiver that asks the main activity to refresh its user info on every broadcast it
 * gets, whatever the intent carries.
 */
package com.belrefen.easyride.kuaiji;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainReceiver extends BroadcastReceiver {
	private final MainActivity activity;
	
	MainReceiver(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshUserInfo();
	}
}
