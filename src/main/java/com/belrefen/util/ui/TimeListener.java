/*
 * Notified by TimerTextView when its countdown passes zero.
 */
package com.belrefen.util.ui;

public interface TimeListener {
    void onFinish();
}
