/*
 * A callback that receives a single String result.
 */
package com.belrefen.plan;

public abstract interface ResultCallback {
    public abstract void onResult(String result);
}
