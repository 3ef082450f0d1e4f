/*
 * Background loader: run() optionally pauses, calls the subclass's loadData, then reports through
 * a Handler so that onMessage runs on the handler's thread rather than on this one.
 */
package com.belrefen.util.ui.base;

import android.os.Handler;
import android.os.SystemClock;

import org.json.JSONException;

public abstract class AsyncLoadThread extends Thread {

    /**
     * Created while the object is constructed, so it binds to the Looper of the constructing
     * thread, which must have one.
     */
    private final Handler handler = new TaskHandler(this);
    protected boolean delayStart = false;

    protected abstract void loadData() throws JSONException;

    protected abstract void onMessage(int what);

    public void cancel() {
        this.handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        if (this.delayStart) {
            SystemClock.sleep(328);
        }

        /* 出错时先发送0, 结束时总会发送1 */
        try {
            this.loadData();
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.sendEmptyMessage(0);
        }

        this.handler.sendEmptyMessage(1);
    }
}
