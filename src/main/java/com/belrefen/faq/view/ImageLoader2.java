/*
 * Shows downscaled local images in ImageView widgets. loadImage tags the view with the path, uses
 * BitmapCache when it holds the bitmap and otherwise starts an ImageLoadThread, which decodes
 * through loadBitmap and posts back through handler so the view is set on the handler's thread.
 */
package com.belrefen.faq.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.image.BitmapCache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 
 * ClassName:ImageLoader2 <br/>
 * 
 */
public class ImageLoader2 {

	/**
	 * A Handler built without a Looper uses the constructing thread's Looper, so the loader must
	 * first be created on a thread that has one.
	 */
	public Handler handler = new Handler();

	private static ImageLoader2 instance;

	final public String tag = getClass().getSimpleName();

	Context context;

	public ImageLoader2(Context context) {
		if (context.getApplicationContext() != null) {
			this.context = context.getApplicationContext();
		} else {
			this.context = context;
		}

	}

	/**
	 * Later calls return the first instance and ignore the context passed in.
	 */
	public static ImageLoader2 getInstance(Context context) {
		if (instance == null) {
			synchronized (ImageLoader2.class) {
				instance = new ImageLoader2(context);
			}
		}

		return instance;
	}

	/** <br/> 
	 * 辅助函数-绑定加载中图片
	 * @param imageView
	 */
	private void showPlaceholder(ImageView imageView) {
		imageView.setBackgroundResource(R.drawable.ic_loading);
	}
	
	
	/** <br/> 
	 * 辅助函数-给图片显示控件绑定图片和URL
	 * @param imageView
	 * @param bitmap
	 * @param url
	 */
	final void applyBitmap(ImageView imageView, Bitmap bitmap, String url) {

		if (imageView != null && bitmap != null && url != null) {
			imageView.setImageBitmap(bitmap);
			imageView.setTag(url);
		}
	}

	/** <br/> 
	 * 将图片文件读成位图
	 * @param path
	 * @return
	 * @throws IOException
	 */
	public Bitmap loadBitmap(String path) throws IOException {
		BufferedInputStream bs = new BufferedInputStream(new FileInputStream(
				new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bs, null, options);
		bs.close();
		// Example: a 1000 by 600 image needs scale 2 (1000 shifted right twice is 250), so
		// inSampleSize is 4 and the result is about 250 by 150.
		int scale = 0;

		// 缩小到宽高都不超过256
		while ((options.outWidth >> scale > 256)
				|| (options.outHeight >> scale > 256)) {
			scale++;
		}

		// The first stream was read and closed, so the file is opened again for the real decode.
		BufferedInputStream bs2 = new BufferedInputStream(new FileInputStream(
				new File(path)));
		options.inSampleSize = (int) Math.pow(2, scale);
		options.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeStream(bs2, null, options);
		} finally {
			bs2.close();
		}
	}

	/**
	 * <br/>
	 * 加载图片
	 * 
	 * @param view
	 * @param url
	 */
	public void loadImage(ImageView view, String url) {
		// A view already tagged with this path returns at once, so repeated calls while a load is
		// running start no second thread.
		if (TextUtils.isEmpty(url)
				|| (view.getTag() != null && view.getTag().equals(url))) {
			return;
		}

		showPlaceholder(view);

		if (!TextUtils.isEmpty(url)) {
			// The tag marks which path the view now wants; ImageSetTask checks it so a late result
			// for an older path is not shown.
			view.setTag(url);
			Bitmap bm = BitmapCache.getInstance(context).getBitmap(url);
			if (bm != null) {
				applyBitmap(view, bm, url);
			} else {
				view.setImageBitmap(null);
				new ImageLoadThread(this, url, view).start();
			}
		}
	}
}
