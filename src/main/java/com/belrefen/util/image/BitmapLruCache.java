/*
 * Memory tier of BitmapCache, bounded by bitmap bytes rather than entry count. Entries it evicts,
 * replaces or removes are kept as soft references in BitmapCache.softCache.
 */
package com.belrefen.util.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class BitmapLruCache extends LruCache<String, Bitmap> {
	final BitmapCache owner;

	BitmapLruCache(BitmapCache cache, int maxSize) {
		super(maxSize);
		owner = cache;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Size in bytes: 400 bytes per row times 300 rows counts as 120000.
		if (bitmap != null)
			return bitmap.getRowBytes() * bitmap.getHeight();
		return 0;
	}

	// removed bitmaps move to the soft reference cache
	@Override
	protected void entryRemoved(boolean evicted,
			String key, Bitmap oldValue, Bitmap newValue) {
		if (oldValue != null)
			BitmapCache.softCache.put(key, new SoftReference(oldValue));
	}
}
