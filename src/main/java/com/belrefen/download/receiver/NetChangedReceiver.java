/*
 * Reacts to connectivity broadcasts by showing a toast for the new network type and pausing the
 * downloads held by MainActivity.xUtilsHelper. When no usable network is left, it pauses
 * everything. On a mobile network it pauses everything when the "wifi" preference is true;
 * otherwise it pauses only if at least one download is in the LOADING state. Switching to Wi-Fi
 * only shows a toast, and nothing here resumes a download.
 */
package com.belrefen.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.util.DelayedToast;
import com.ixberix.xutils.DownloadInfo;
import com.lidroid.xutils.http.HttpHandler;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 监听网络状态的广播接收器，配合相关逻辑完成实时暂停功能。
 */
public class NetChangedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Any other broadcast action is ignored.
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Android returns null here when there is no active network, so that case falls
			// through to the disconnected branch.
			NetworkInfo info = conn.getActiveNetworkInfo();

			if (info != null && info.isAvailable()) {

				if (info.getType() == ConnectivityManager.TYPE_WIFI) {

					new DelayedToast(context).showToast("网络状态切换为WIFI");

				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					new DelayedToast(context).showToast("网络状态切换为3G");

					// When the preference is unset it defaults to true, so mobile data pauses
					// everything unless the user turned the setting off.
					if (UserPrefs.getBoolean2("wifi", true)) {
						MainActivity.xUtilsHelper.pauseAll();
					} else {
						Map<String, DownloadInfo> downloads = MainActivity.xUtilsHelper
								.getDownloadInfoMap();
						Iterator it = downloads.entrySet().iterator();
						boolean flag = false;
						// The loop runs over every entry; a single LOADING download is enough to
						// trigger the pause below.
						while (it.hasNext()) {
							Entry<String, DownloadInfo> entry = (Entry<String, DownloadInfo>) it
									.next();
							DownloadInfo download = entry.getValue();
							if (download.getState().value() == HttpHandler.State.LOADING
									.value()) {
								flag = true;
							}
						}
						if (flag) {
							MainActivity.xUtilsHelper.pauseAll();
						}
					}

				}

			} else {
				new DelayedToast(context).showToast("已断开网络");
				MainActivity.xUtilsHelper.pauseAll();
			}

		}
	}

}
