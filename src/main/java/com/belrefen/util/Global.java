package com.belrefen.util;

import android.content.Context;

import com.belrefen.util.file.ChannelHelper;

public final class Global
{

	/**
	 * sdk version code equal the device build sdk version code without incremental version(first
	 * number)
	 */
	public static int SdkVersion;


	public static float DeviceScale = 1.0f;

	public static String VerName;
	
	public static long timeLastOrder = 0;

	public static final void initGlobal(Context context){
		// VerName doubles as the "initialised" flag, so the device values are read only until a
		// call manages to set it.
		if(VerName ==null){
			SdkVersion = android.os.Build.VERSION.SDK_INT;
			DeviceScale = context.getResources().getDisplayMetrics().density;
			Logger.log("deviceinfo :: "+SdkVersion+" # "+DeviceScale);
			VerName = ChannelHelper.getVersionName(context);
		}
	}


}
