/*
 * Static shortcuts that open and close the CustDialogActivity loading prompt; a null activity
 * shows nothing.
 */
package com.belrefen.util.ui;

import android.app.Activity;

import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;

public class UIUtils {

	public static void showLoading(Activity act) {
		if (act != null) 
			CustDialogActivity.show(act, R.string.loding);
	}

	public static void hideLoading() {
		CustDialogActivity.close();
		
	}

}
