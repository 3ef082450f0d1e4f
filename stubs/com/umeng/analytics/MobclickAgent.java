/*
 * Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (not served by any
 * registry). Page statistics are not collected: the calls are accepted and do nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
