/*
 * Callback that delivers a result as a short code.
 */
package com.belrefen.util.ui.callback;

public interface ResultListener {

    /* 回调结果 */
    public void onResult(short code);
}
