/*
 * Static shortcuts that open CustDialogActivity with the loading message for a non-null activity,
 * and close it again.
 */
package com.belrefen.util.ui;

import android.app.Activity;

import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;

public class DialogHelper {

    public static void dismissCustDialog() {
        CustDialogActivity.close();
    }

    public static void showCustDialog(Activity activity) {
        if (null != activity) {
            CustDialogActivity.show(activity, R.string.msg_load);
        }
    }
}
