/*
 * Runs the first-launch guide: a ViewPager of three full-screen images, a start button shown on
 * the last page, and a callback fired when that button is tapped. GuidePageListener reads and
 * writes currentPage and calls showButton and hideButton as pages change, while GuidePagerAdapter
 * adds and removes the page views. Tapping start saves the "updateMessage" preference and reports
 * result 0 to the listener given at construction.
 */
package com.belrefen.guide;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.util.ui.callback.ResultListener;

import java.util.ArrayList;

public final class GuideFragment extends Fragment implements View.OnClickListener {
  private ResultListener callback;
  private TranslateAnimation firstAnimation;
  private TranslateAnimation secondAnimation;
  private ViewPager pager;
  private Button startButton;
  /**
   * Last selected page, kept up to date by GuidePageListener.
   */
  int currentPage = 0;
  
  public final void onClick(View view) {
    // The callback is cleared after its first use, so later taps do nothing; the same is true for
    // a fragment made with the no-argument constructor.
    if (this.callback == null) {
      return;
    }
    UserPrefs.putBoolean2("updateMessage", true);
    this.callback.onResult((short)0);
    this.callback = null;
    return;
  }
  
  public GuideFragment() {
  }
  
  public GuideFragment(ResultListener listener) {
    this.callback = listener;
  }
  
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    View container = layoutInflater.inflate(2130903117, viewGroup, false);
    pager = ((ViewPager)container.findViewById(2131165547));
    startButton = ((Button)container.findViewById(2131165548));
    startButton.setOnClickListener(this);
    // The views must be found before setupPages runs, because it uses pager.
    GuideFragment.this.setupPages();
    return container;
  }
  
  private final void setupPages() {
    GuidePageListener customPageListener = new GuidePageListener(this);
    // The listener is registered before the adapter is set.
    pager.setOnPageChangeListener(customPageListener);
    ImageView iv1 = createPageImage(2130838017);

    ImageView iv2 = createPageImage(2130838018);
    ImageView iv3 = createPageImage(2130838019);
    ArrayList pages = new ArrayList();
    pages.add(iv1);
    pages.add(iv2);
    pages.add(iv3);
    // Slides 70 pixels left over 200 ms after a 400 ms delay and repeats 5 times, six runs in all.
    // Each setRepeatMode call replaces the previous one, so only the value 2 applies.
    firstAnimation = new TranslateAnimation(0f, -70f, 0f, 0f);
    firstAnimation.setDuration(200L);
    firstAnimation.setRepeatCount(5);
    firstAnimation.setStartOffset(400L);
    firstAnimation.setRepeatMode(Animation.RESTART);
    firstAnimation.setRepeatMode(2);
    secondAnimation = new TranslateAnimation(0f, -70f, 0f, 0f);
    secondAnimation.setDuration(200L);
    secondAnimation.setStartOffset(400L);
    secondAnimation.setRepeatCount(5);
    secondAnimation.setRepeatMode(Animation.RESTART);
    secondAnimation.setRepeatMode(2);
    GuidePagerAdapter adapter = new GuidePagerAdapter(this,pages);
    pager.setAdapter(adapter);
    // Called directly for the first page; with currentPage at 0 this only records page 0 and
    // leaves the button alone.
    customPageListener.onPageSelected(0);
    // Only the first two pages get a hint animation; the third page gets none.
    iv2.setAnimation(secondAnimation);
    iv1.setAnimation(firstAnimation);
  }
  
  private ImageView createPageImage(int res) {
    ImageView imageView = new ImageView(getActivity());
    ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    imageView.setScaleType(scaleType);
    imageView.setBackgroundResource(2131034123);
    imageView.setImageResource(res);
    return imageView;
  }
  
  final void showButton() {
    startButton.setVisibility(View.VISIBLE);
    // Called on every visit to the last page, so the enter animation replays each time.
    startButton.setAnimation(AnimationUtils.loadAnimation(getActivity(), 2130968591));
  }
  
  final void hideButton() {
    // Only a visible button is hidden, so the exit animation is not replayed when the button is
    // already gone.
    if (startButton.isShown()) {
      startButton.setVisibility(View.GONE);
      startButton.setAnimation(AnimationUtils.loadAnimation(getActivity(), 2130968592));
    }
  }
}
