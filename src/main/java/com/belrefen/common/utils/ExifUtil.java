package com.belrefen.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loading, saving and turning photos by their EXIF orientation.
 */
public final class ExifUtil {

	/** The bitmap in the file, or null when there is none. */
	public static Bitmap loadBitmap(String path) throws IOException {
		return BitmapFactory.decodeFile(path);
	}

	/** Writes the bitmap as JPEG; false when it cannot be written. */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/** 0, 90, 180 or 270 from the file's EXIF orientation; 0 when it has none. */
	public static int getRotationDegree(String path) {
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
		}
		return 0;
	}

	/** The photo in the file turned clockwise by degrees, or null when it cannot be read. */
	public static Bitmap rotateBitmap(String path, int degrees) {
		Bitmap src = BitmapFactory.decodeFile(path);
		if (src == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}
}
