/*
 * Caches device values in static fields. init fills the SDK level, screen density and channel id
 * once, using a null channelId as the not-yet-initialised marker, so a null channel lookup lets
 * later calls retry.
 */
package com.belrefen.util;

import android.content.Context;
import android.os.Build;

import com.belrefen.util.file.ChannelHelper;

/**
 * 用来获取设备信息
 * 
 * 
 */
public final class DeviceInfo
{

	public static long	lastUpdateTime	= 0;
	public static long	lastRequestTime	= 0;
	public static long	lastSyncTime	= 0;

	/**
	 * 屏幕密度，与metrics 相同
	 */
	public static float	screenDensity	= 1.0f;

	public static int	sdkVersion;
	public static String channelId;

	public static final void init(Context context)
	{
		if (channelId == null)
		{
			sdkVersion = Build.VERSION.SDK_INT;
			screenDensity = context.getResources()
					.getDisplayMetrics().density;
			channelId = ChannelHelper.getChannelId(context);
		}
	}

}
