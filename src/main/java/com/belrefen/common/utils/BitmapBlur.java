package com.belrefen.common.utils;

import android.graphics.Bitmap;

/**
 * Box blur, a horizontal and a vertical pass over the ARGB pixels.
 */
public final class BitmapBlur {

	/**
	 * @param radius pixels on each side that are averaged, at least 1
	 * @param reuse  blur into the given bitmap (it must be mutable) instead of a copy
	 */
	public static Bitmap blur(Bitmap src, int radius, boolean reuse) {
		Bitmap out = reuse ? src : src.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return out;
		}
		int w = out.getWidth(), h = out.getHeight();
		int[] pix = new int[w * h];
		out.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		pass(pix, tmp, w, h, radius, 1, w);
		pass(tmp, pix, h, w, radius, w, 1);
		out.setPixels(pix, 0, w, 0, 0, w, h);
		return out;
	}

	/** Averages along lines of len pixels (step apart); lines start lineStep apart. */
	private static void pass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int c = in[base + k * step];
					a += c >>> 24;
					red += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
