package com.belrefen.util.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

/**
 * Two levels. An LruCache holds strong references up to 1/8 of the memory class. Entries it
 * removes move to a 15-entry soft-reference map, and getBitmap moves them back.
 */
public class BitmapCache {

	private static BitmapCache instance;

	// memory cache, 1/8 of the app's memory class
	private static LruCache memoryCache;
	// secondary soft reference cache
	static LinkedHashMap softCache;

	private BitmapCache(Context context) {
		// Multiply before dividing, e.g. memory class 64 gives 64 * 1048576 / 8 = 8 MB.
		int memorySize = 1024 * 1024
				* ((ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE))
						.getMemoryClass() / 8;
		memoryCache = new BitmapLruCache(this, memorySize);
		softCache = new LruLinkedMap(this, 15, 0.75f, true);
	}

	/**
	 * The first caller's context sets the cache size; later contexts are ignored.
	 */
	public static synchronized BitmapCache getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapCache(context);
		}
		return instance;
	}

	public Bitmap getBitmap(final String url) {
		Bitmap bitmap;
		SoftReference sreference;
		synchronized (memoryCache) {
			bitmap = (Bitmap) memoryCache.get(url);
			if (bitmap != null) {
				// Move the item to the head of the queue.
				memoryCache.remove(url);
				// remove() calls entryRemoved, so a hit also leaves a soft copy in softCache.
				memoryCache.put(url, bitmap);
				return bitmap;
			}
		}
		synchronized (memoryCache) {
			sreference = (SoftReference) softCache.get(url);
			if (sreference != null) {
				bitmap = (Bitmap) sreference.get();
				if (bitmap != null) {
					// Put just-seen item back into Cache
					memoryCache.put(url, bitmap);
					// Remember to remove it from SoftCache
					softCache.remove(url);
					return bitmap;
				} else {
					// Delete dead SoftReference
					softCache.remove(url);
				}
			}
		}
		return null;
	}

	public void putBitmap(String url, Bitmap bitmap) {
		if (bitmap != null) {
			synchronized (memoryCache) {
				memoryCache.put(url, bitmap);
			}
		}
	}

}
