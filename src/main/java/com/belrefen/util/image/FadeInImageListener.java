/*
 * Fades an image in over 500 ms the first time a given URI finishes loading, and later loads of
 * that URI show without animation.
 */
package com.belrefen.util.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeInImageListener extends SimpleImageLoadingListener {

	/**
	 * Shared by all listeners and synchronized, it holds every URI already faded in, and nothing
	 * in this class removes entries.
	 */
	static final List loadedUrls = Collections.synchronizedList(new LinkedList());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		boolean flag;
		if (loadedImage != null) {
			// The view must be an ImageView, or this cast throws ClassCastException.
			ImageView imageView = (ImageView) view;
			flag = loadedUrls.contains(imageUri);
			if (flag == false) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUrls.add(imageUri);
			}
		}
	}
}
