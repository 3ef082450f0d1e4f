package com.belrefen.faq.view;

import android.widget.ImageView;

/**
 * 
 * <br/>
 * ClassName:ImageSetTask <br/>
 * 
 */
class ImageSetTask implements Runnable {

	final ImageLoadThread loadThread;

	private final ImageView imageView;

	private final String url;

	ImageSetTask(ImageLoadThread loadThread, ImageView imageView, String url) {
		super();

		this.loadThread = loadThread;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void run() {
		loadThread.imageLoader.applyBitmap(imageView, loadThread.bitmap, url);
	}

}
