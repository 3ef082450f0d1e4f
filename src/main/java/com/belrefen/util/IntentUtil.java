/*
 * Each method opens AccountActivity with a "To" extra that selects its screen. The values 10 and
 * 11 match those set by push code 16.
 */
package com.belrefen.util;

import android.content.Context;
import android.content.Intent;

import com.belrefen.easyride.kuaiji.AccountActivity;

public class IntentUtil {
	/**
	 * 注册
	 */
	public static void startRegFg(Context context){
		Intent intent = new Intent(context, AccountActivity.class);
		// The cast stores the extra as a short, so the receiver must read it as a short, not an
		// int.
		intent.putExtra("To", (short) 2);
		context.startActivity(intent);
	}
	
	/**
	 * 续费会员
	 */
	public static void startVipFg(Context context){
		Intent intent = new Intent(context, AccountActivity.class);
		intent.putExtra("To", (short) 10);
		context.startActivity(intent);
	}
	
	/**
	 * 邀请好友
	 */
	public static void startInviteFg(Context context){
		Intent intent = new Intent(context, AccountActivity.class);
		intent.putExtra("To", (short) 11);
		context.startActivity(intent);
	}
}
