/*
 * Callbacks a host supplies for page display and short-coded results.
 */
package com.belrefen.util.ui.base;

public interface FragmentCallback {

    void showPage();

    /* 结果回调 */
    void onResult(short code);
}
