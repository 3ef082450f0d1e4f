/*
 * Opens AccountActivity with a short "To" extra; its value (2, 10 or 11) is the only difference
 * between the three entry points.
 */
package com.belrefen.util;

import android.content.Context;
import android.content.Intent;

import com.belrefen.easyride.kuaiji.AccountActivity;

public class AccountNavigator {

	public static void openAccountPage(Context context) {
		Intent intent = new Intent(context, AccountActivity.class);
		intent.putExtra("To", (short) 2);
		context.startActivity(intent);
	}

	public static void openAccountSettings(Context context) {
		Intent intent = new Intent(context, AccountActivity.class);
		intent.putExtra("To", (short) 10);
		context.startActivity(intent);
	}

	public static void openAccountRecords(Context context) {
		Intent intent = new Intent(context, AccountActivity.class);
		intent.putExtra("To", (short) 11);
		context.startActivity(intent);
	}

}
