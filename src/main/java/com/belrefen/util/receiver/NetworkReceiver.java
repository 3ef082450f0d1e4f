package com.belrefen.util.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.belrefen.util.AppUtil;

/**
 * Registered by a screen for connectivity changes; tells the user when the connection is lost.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private final Activity activity;

    public NetworkReceiver(Activity activity) {
        this.activity = activity;
    }

    public IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtil.notifyNetworkState(activity);
    }
}
