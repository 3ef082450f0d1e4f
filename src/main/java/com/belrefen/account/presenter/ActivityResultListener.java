/*
 * Callback contract receiving an activity's request code, result code and returned Intent.
 */
package com.belrefen.account.presenter;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
