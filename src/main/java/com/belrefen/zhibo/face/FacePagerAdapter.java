/*
 * Pages through a fixed list of prebuilt views in a ViewPager. Each list element is itself the
 * page: it is added to the pager when instantiated and removed by position when destroyed. Saving
 * and restoring state do nothing.
 */
package com.belrefen.zhibo.face;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class FacePagerAdapter extends PagerAdapter {
	
	private List pages;
	
	public FacePagerAdapter(List pages) {
		this.pages = pages;
	}
	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		// The page view doubles as the key object handed back to the pager.
		return pages.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		// Does nothing
	}

	@Override
	public void startUpdate(View container) {
		// Does nothing
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		return container == object;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
	@Override
	public void finishUpdate(View container) {
		// Does nothing
	}

}
