/*
 * Receives Universal Image Loader callbacks for one pager page. When a bitmap arrives, it puts
 * that bitmap into the page's ZdpImageView in place of the placeholder. Start, cancel and failure
 * do nothing, so the placeholder stays.
 */
package com.belrefen.faq.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.belrefen.faq.view.ZdpImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
	final ImagePagerAdapter adapter;
	private final ZdpImageView imageView;

	ImageLoadListener(ImagePagerAdapter adapter, ZdpImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// If either the bitmap or the view is null, the update is skipped.
		if (loadedImage != null && imageView != null) {
			imageView.setImage(loadedImage);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
