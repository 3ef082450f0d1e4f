/*
 * Writes a byte array to a file path, and reads asset files as raw bytes or as UTF-16LE text.
 * Failures return false or null instead of throwing.
 */
package com.belrefen.util.file;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class FileUtil {

	public static final boolean writeBytes(String fullName, byte[] data) {
		if (data == null || fullName==null) {
			return false;
		}
		boolean success = false;
		File file = new File(fullName);
		FileOutputStream fos = null;
		try {
			// Any existing file is deleted and created again, so old content is fully replaced.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			fos = new FileOutputStream(file);
			fos.write(data);
			fos.close();
			success = true;
		} catch (Exception e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
		return success;
	}

	/**
	 * read file in assets
	 * 
	 */
	public static final byte[] readAsset(Context context, String fullName) {
		byte[] data = null;
		if (fullName != null) {
			try {
				InputStream is = context.getAssets().open(fullName);
				// The size comes from available() and the bytes are read in a single call. An
				// empty asset yields a zero-length array, not null.
				int size = is.available();
				data = new byte[size];
				if (size > 0) {
					is.read(data);
				}
				is.close();
			} catch (Exception e) {
				// Any failure, such as a missing asset, returns null.
				data = null;
			}
		}
		return data;
	}
	
	/**read as UTF16-LE
	 * */
	public static final String readAssetText(Context context, String fullName) {
		String s = null;
		byte[] bytes = readAsset(context,fullName);
		if (bytes != null) {
			try {
				// For example, the bytes 0x41 0x00 decode to "A".
				s = new String(bytes, 0, bytes.length, "UTF-16LE");
			} catch (Exception e) {
			}
		}
		return s;
	}
}
