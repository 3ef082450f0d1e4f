/*
 * Stand-in for the Umeng push SDK's com.umeng.message.UmengRegistrar. With no push server the
 * device never gets a registration id, so it is "" as before a registration completes.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
