package com.belrefen.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Files the app keeps for itself.
 */
public final class StorageUtils {

	/** A file in the app's cache directory (inCache) or files directory; the directory exists. */
	public static File getStorageFile(Context context, String name, boolean inCache) {
		File dir = inCache ? context.getCacheDir() : context.getFilesDir();
		dir.mkdirs();
		return new File(dir, name);
	}
}
