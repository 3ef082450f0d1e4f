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
		// A row bound to another URL since the load began keeps its own image.
		if (url.equals(imageView.getTag())) {
			loadThread.imageLoader.applyBitmap(imageView, loadThread.bitmap, url);
		}
	}

}
