/*
 * Called by the MessageDialog confirm button just before the dialog is dismissed.
 */
package com.belrefen.util.ui;

public interface ConfirmListener {
    void onConfirm();
}
