package com.belrefen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtils
{
	/**
	 * Calculate an inSampleSize (a power of two, at most 8) for use in a
	 * {@link BitmapFactory.Options} object, so that the decoded pixel count
	 * does not exceed the requested pixel count where possible.
	 * 
	 * @param options
	 *            An options object with out* params already populated (run through
	 *            a decode* method with inJustDecodeBounds==true
	 * @param targetPixels
	 *            The requested pixel count of the resulting bitmap
	 * @return The value to be used for inSampleSize
	 */
	public static final int calculateInSampleSize(
			BitmapFactory.Options options,
			int targetPixels)
	{
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		final int TARGET_NUM = targetPixels;
		// Doubling stops at 8. Example: 4000×3000 = 12,000,000 pixels with target 384,000: at 4 it
		// is 750,000, still over, so 8 is returned.
		while (inSampleSize < 8)
		{
			// Compare the sampled pixel count with the requested one
			if ((height * width) / inSampleSize / inSampleSize > TARGET_NUM)
				inSampleSize *= 2;
			else
				break;
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight)
	{
		Bitmap bm = null;
		// Any Error, such as OutOfMemoryError, is swallowed and null is returned.
		try
		{
			if (path.contains("file://"))
				path = path.replaceFirst("file://", "");
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only pass fills outWidth and outHeight without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);

			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, reqWidth * reqHeight);

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			bm = BitmapFactory.decodeFile(path, options);
		}
		catch (Error e)
		{
		}
		return bm;

	}
	

	public static byte[] decodeToPngBytes(String filePath, int reqWidth, int reqHeight) {
		 final Bitmap bitmap = BitmapUtils.decodeSampledBitmap(filePath, reqWidth, reqHeight);
		 if (bitmap == null)
			 return null;
		 final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		 // PNG is lossless, so the quality value 100 has no effect.
		 bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		return bos.toByteArray();
	}
}
