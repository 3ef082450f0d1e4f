/*
 * Decodes an image file scaled down toward a 360x640 target: a bounds-only pass reads the size,
 * calculateInSampleSize picks a shrink factor, and a second pass decodes the pixels.
 */
package com.belrefen.zhibo.roomlist.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// The smaller ratio shrinks least; e.g. 720x2560 against 360x640 gives width ratio 2
			// and height ratio 4, so 2 is used.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(String filename) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(filename, options);

		int w = 360, h = 640;

		options.inSampleSize = calculateInSampleSize(options, w, h);
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(filename, options);
	}
}
