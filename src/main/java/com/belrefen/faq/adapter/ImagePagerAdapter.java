/*
 * Supplies ViewPager pages, each showing one ImageItem from the list in a ZdpImageView. Every page
 * starts with a bundled placeholder bitmap and is then filled asynchronously. Paths that
 * FaqPhotoHelper recognises as uploaded go through ImageLoader and ImageLoadListener; all other
 * paths go to ThumbnailLoadTask. Pages are inflated fresh in instantiateItem and removed in
 * destroyItem, and no pager state is saved or restored.
 */
package com.belrefen.faq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.app.ApiUrls;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.faq.model.ImageItem;
import com.belrefen.faq.view.ZdpImageView;
import com.belrefen.util.ui.callback.ResultListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
	private Context context;
	private ResultListener listener;
	/**
	 * Raw list whose elements are cast to ImageItem by position; its size is the page count.
	 */
	private List items;

	public ImagePagerAdapter(List items, Context con,
			ResultListener listener) {
		this.context = con;
		this.items = items;
		this.listener = listener;
	}

	// page count
	@Override
	public int getCount() {
		return items.size();
	}

	// position of an item: always "none", so pages are rebuilt on refresh
	@Override
	public int getItemPosition(Object object) {
		return -2;
	}

	// whether the page view belongs to the given object
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	// builds the page at the given position
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(2130903143, null);
		ZdpImageView image = (ZdpImageView) view.findViewById(R.id.article_img);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				2130837579);
		image.setImage(bitmap);
		// For uploaded images the item path is appended to the API base URL, and the bitmap
		// reaches the view through ImageLoadListener.
		if (FaqPhotoHelper.isUploadedImage(((ImageItem) items.get(position)).path)) {
			//服务器资源
			ImageLoader.getInstance().loadImage(ApiUrls.getApideaBaseUrl()
					+ ((ImageItem) items.get(position)).path,
					new ImageLoadListener(this, image));
		} else {
			// 本地资源
			new ThumbnailLoadTask(image, ((ImageItem)items.get(position)).path).execute(new Void[]{null});
		}
		if (listener != null) {
			image.setListener(listener);
		}

		image.setOnTouchListener(image.touchListener);
		// The page is inserted at index 0 and returned as its own key, so isViewFromObject can
		// match it with equals.
		container.addView(view, 0);
		return view;
	}

	// restores saved state (nothing is kept)
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	// saves state (nothing is kept)
	@Override
	public Parcelable saveState() {
		return null;
	}

	// removes the page view
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
