/*
 * Stand-in for the Umeng push SDK's com.umeng.message.UTrack: message statistics are not sent
 * anywhere; the calls are accepted and do nothing.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {

    private static UTrack instance;

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage msg, boolean fromNotification) {
    }
}
