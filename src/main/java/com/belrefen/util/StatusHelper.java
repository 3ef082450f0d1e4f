package com.belrefen.util;

import android.content.Intent;

import com.belrefen.app.FeatureFlags;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.MyApplication;

public class StatusHelper {
	/**
	 * Maps 0 to 15, 100 to 12, and 104 or 105 to 13, logging out as a side effect. Any other code
	 * gives 14.
	 */
	public static short mapErrorCode(int errorCode) {
		short ret = 14;
		switch (errorCode) {
		case 0:
			ret = 15;
			break;
		case 100:
			ret = 12;
			break;
		case 104:
		case 105:
			logoutIfSessionInvalid();
			ret = 13;
			break;
		}

		return ret;
	}

	/**
	 * Does nothing without a stored session. Otherwise it clears the account, broadcasts
	 * "com.belrefen.loginout" and resets the feature flags.
	 */
	public static void logoutIfSessionInvalid() {
		if (AppUtil.isLoggedIn()) {
			UserPrefs.clearAccount();

			Intent intent = new Intent();
			intent.setAction("com.belrefen.loginout");
			MyApplication.getInstance().sendBroadcast(intent);
			FeatureFlags.getInstance().setAllFlags();
		}
	}
}
