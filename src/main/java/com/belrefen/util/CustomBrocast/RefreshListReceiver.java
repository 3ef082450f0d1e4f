/*
 * Reacts to the "android.belrefen.refresh.action" broadcast, which PushMessageHandler sends for
 * type 14, by setting all three flags of the shared FeatureFlags instance to true. Other actions
 * are ignored.
 */
package com.belrefen.util.CustomBrocast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrefen.app.FeatureFlags;

public class RefreshListReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String rec = intent.getAction();
		if( rec.equals( "android.belrefen.refresh.action" )) {
			FeatureFlags.getInstance().setFlag1( true );
			FeatureFlags.getInstance().setFlag2( true );
			FeatureFlags.getInstance().setFlag3( true );
		}
	}

}
