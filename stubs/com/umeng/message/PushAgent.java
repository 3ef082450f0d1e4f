/*
 * Stand-in for the Umeng push SDK's com.umeng.message.PushAgent (not served by any registry).
 * There is no push server: enabling push and naming the service that handles messages are
 * accepted; messages reach that service only when something starts it with a "body" extra.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
    }

    public void onAppStart() {
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
    }
}
