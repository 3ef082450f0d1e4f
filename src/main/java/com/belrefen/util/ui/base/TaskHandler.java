/*
 * Overriding dispatchMessage sends every message's what value straight to the owner's onMessage,
 * bypassing handleMessage and posted callbacks.
 */
package com.belrefen.util.ui.base;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {

    private final AsyncLoadThread owner;

    TaskHandler(AsyncLoadThread owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        this.owner.onMessage(msg.what);
    }
}
