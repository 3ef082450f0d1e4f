/*
 * Supplies the guide's prebuilt page views to the ViewPager: each page's view is added when it is
 * instantiated and removed when it is destroyed.
 */
package com.belrefen.guide;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class GuidePagerAdapter extends PagerAdapter {
  private final ArrayList pages;
  final GuideFragment fragment;
  
  GuidePagerAdapter(GuideFragment fragment, ArrayList pages) {
    this.fragment = fragment;
    this.pages = pages;
  }
  
  public final int getCount() {
    return pages.size();
  }
  
  public final Object instantiateItem(View container, int position) {
    ((ViewPager)container).addView((View)pages.get(position));
    // The view itself serves as the page key, which lets isViewFromObject compare by identity.
    return pages.get(position);
  }
  
  /**
   * Removal uses the position rather than the passed object, so pages must keep their order in the
   * list.
   */
  public final void destroyItem(View container, int position, Object object) {
    ((ViewPager)container).removeView((View)pages.get(position));
  }
  
  public final boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
