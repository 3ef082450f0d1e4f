/*
 * Reacts to guide page changes: page 1 hides the fragment's start button, page 2 shows it, and
 * every selection stores the new index in the fragment's currentPage. For a move between
 * neighboring pages it also builds a 300 ms fill-after translation of 20 pixels per page index.
 */
package com.belrefen.guide;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

public final class GuidePageListener
  implements ViewPager.OnPageChangeListener
{
  final GuideFragment fragment;
  
  public GuidePageListener(GuideFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onPageSelected(int pos)
  {
    Object animation = null;
    switch (pos)
    {
    default: 
      break;
    case 0: 
      // currentPage still holds the previous page at this point, so this tests whether the user
      // came back from page 1.
      if (fragment.currentPage == pos + 1) {
        animation = new TranslateAnimation((pos + 1) * 20, pos * 20, 0.0F, 0.0F);
      }
      break;
    case 1: 
      fragment.hideButton();
      if (fragment.currentPage == pos - 1) {
        animation = new TranslateAnimation((pos - 1) * 20, pos * 20, 0.0F, 0.0F);
      } else if (fragment.currentPage == pos + 1) {
        animation = new TranslateAnimation((pos + 1) * 20, pos * 20, 0.0F, 0.0F);
      }
      break;
    case 2: 
      // The start button appears on the last page.
      fragment.showButton();
      if (fragment.currentPage == pos - 1) {
        animation = new TranslateAnimation((pos - 1) * 20, pos * 20, 0.0F, 0.0F);
      }
      break;
    }
    // Updated after the switch so the comparisons above see the previous page.
    fragment.currentPage = pos;
    if (animation != null)
    {
      ((TranslateAnimation)animation).setFillAfter(true);
      ((TranslateAnimation)animation).setDuration(300L);
    }
  }
  
  public final void onPageScrollStateChanged(int state) {
  }
  
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }
}
