/*
 * Keeps the emoji page indicator in step with the pager: when a page is selected, the indicator
 * child at that index is marked selected and every other child is cleared.
 */
package com.belrefen.zhibo.roomlist.views;

import android.support.v4.view.ViewPager;

/**
 * Marks the indicator icon of the selected emoji page.
 */
class FacePageChangeListener implements ViewPager.OnPageChangeListener {
	private final ZhiboRoomBottomGroup owner;

	FacePageChangeListener(ZhiboRoomBottomGroup owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < owner.pageIndicator.getChildCount(); i++) {
			owner.pageIndicator.getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
