// Stand-in for the ShareSDK social sign-in and share library (not served by any registry).
// Nothing leaves the machine: platforms answer at once with a local identity.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
