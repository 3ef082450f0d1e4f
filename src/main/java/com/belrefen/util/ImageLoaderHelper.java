/*
 * Configures the global Universal Image Loader singleton, so it must run before any ImageLoader
 * display call. By default, images are cached in memory and on disk, with disk files named by MD5
 * hash in the app's image cache directory.
 */
package com.belrefen.util;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderHelper
{

	public static void initImageLoader(Context context)
	{

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.defaultDisplayImageOptions(options)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileCount(100)
				.memoryCacheExtraOptions(480,800)
				.memoryCacheSize(2 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCache(new UnlimitedDiskCache(AppUtil.getImageCacheDir(context)))
				.writeDebugLogs()
				.build();
		
		ImageLoader.getInstance().init(config);
	}
}
