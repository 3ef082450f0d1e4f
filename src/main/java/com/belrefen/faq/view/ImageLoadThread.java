/*
 * Background thread that decodes one image file for ImageLoader2, stores the result in BitmapCache
 * under its path and then posts an ImageSetTask to the loader's handler to show it.
 */
package com.belrefen.faq.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belrefen.util.image.BitmapCache;

/**
 * 
 * <br/>
 * ClassName: ImageLoadThread <br/>
 * 
 */
class ImageLoadThread extends Thread {

	final ImageLoader2 imageLoader;

	private final String url;
	private final ImageView imageView;

	Bitmap bitmap;

	ImageLoadThread(ImageLoader2 imageLoader, String url, 
			ImageView imageView) {
		super();

		this.imageLoader = imageLoader;
		this.url = url;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		try {
			
			bitmap = imageLoader.loadBitmap(this.url);
			if (bitmap != null) {
				BitmapCache.getInstance(imageLoader.context).putBitmap(url, bitmap);
			}
		} catch (Exception e) {
			
		}

		// Posted even after a failure; bitmap then stays null and applyBitmap skips it.
		imageLoader.handler.post(new ImageSetTask(this, imageView, url));
	}
}
