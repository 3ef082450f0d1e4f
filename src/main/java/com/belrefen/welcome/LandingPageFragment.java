/*
 * Shows a three-page pager of welcome images and a start button, which onPageSelected hides on the
 * middle page and shows on the last one. onCreateView inflates the layout and wires the button. It
 * then calls initResource, which builds the pages, their adapter and two sliding animations, and
 * runs the page listener once for page 0 so currIndex starts at the first page before any swipe.
 * The listener comes from the constructor or, if none was given, from the attached activity.
 * onClick sets a shared flag, calls the listener's update with 0 and then drops the listener.
 */
package com.belrefen.welcome;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.belrefen.db.shared.SharedManager;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.ui.adapter.IUIEventListener;

import java.util.ArrayList;

/**
 * welcome^_^
 */
public final class LandingPageFragment extends Fragment implements View.OnClickListener {

	private ViewPager mViewPager;
	/**
	 * Set by the constructor or onAttach, and cleared in onClick so that later taps do nothing.
	 */
	private IUIEventListener listener;
	private Button startBtn;
	private TranslateAnimation tAnimation, t2Animation;
	/**
	 * Page that was selected before the latest selection; onPageSelected compares it with the new
	 * position to choose the slide direction.
	 */
	private int currIndex = 0;

	/**
	 * No-argument form used when the framework recreates the fragment; in that case the listener
	 * is taken from the activity in onAttach.
	 */
	public LandingPageFragment() {
	}

	public LandingPageFragment(IUIEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A listener passed to the constructor is kept; the activity is used only when none was
		// passed and the activity implements the interface.
		if (listener == null && activity instanceof IUIEventListener) {
			listener = (IUIEventListener) activity;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_landingpage, container, false);
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		startBtn = (Button) view.findViewById(R.id.btn_start);
		startBtn.setOnClickListener(this);
		this.initResource();
		return view;
	}

	private final void initResource() {
		MyOnPageChangeListener pageChangeListener = new MyOnPageChangeListener();
		mViewPager.setOnPageChangeListener(pageChangeListener);
		ImageView view1 = buildImgView(R.drawable.welcome01);
		ImageView view2 = buildImgView(R.drawable.welcome02);
		ImageView view3 = buildImgView(R.drawable.welcome03);
		final ArrayList<ImageView> views = new ArrayList<ImageView>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		// Slides 70 px left on x over 200 ms after a 400 ms delay. With 5 repeats in REVERSE mode
		// it runs six legs (out, back, out, back, out, back), so it ends where it started.
		tAnimation = new TranslateAnimation(0, -70, 0, 0);
		tAnimation.setDuration(200);
		tAnimation.setRepeatCount(5);
		tAnimation.setStartOffset(400);
		tAnimation.setRepeatMode(Animation.RESTART);
		// This second setRepeatMode call overrides the first one, so the mode in effect is
		// REVERSE.
		tAnimation.setRepeatMode(Animation.REVERSE);

		t2Animation = new TranslateAnimation(0, -70, 0, 0);
		t2Animation.setDuration(200);
		t2Animation.setStartOffset(400);
		t2Animation.setRepeatCount(5);
		t2Animation.setRepeatMode(Animation.RESTART);
		t2Animation.setRepeatMode(Animation.REVERSE);

		// Serves the three prebuilt ImageViews rather than creating pages. instantiateItem returns
		// the view itself, which is why isViewFromObject is a plain identity check.
		PagerAdapter adapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object obj) {
				return view == obj;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};
		mViewPager.setAdapter(adapter);
		// Runs the selection logic for page 0 by hand, so currIndex is 0 before the user swipes.
		pageChangeListener.onPageSelected(0);
		// Only the first two pages get the slide animation; the third page has none.
		view2.setAnimation(t2Animation);
		view1.setAnimation(tAnimation);
	}

	public final class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Builds a 300 ms x translation from the old page's offset to the new one, at 20 px per
		 * page index, only for moves between neighbouring pages. Going from page 0 to 1 gives 0 to
		 * 20; going from 2 back to 1 gives 40 to 20. A two-page jump, or reselecting the same
		 * page, leaves animation null.
		 */
		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			switch (position) {
			case 0:
				if (currIndex == position + 1) {
					animation = new TranslateAnimation((position + 1) * 20, position * 20, 0, 0);
				}
				break;
			case 1:
				// Page 1 hides the start button and page 2 shows it; page 0 leaves the button as
				// it is.
				hideBtn();
				if (currIndex == position - 1) {
					animation = new TranslateAnimation((position - 1) * 20, position * 20, 0, 0);
				} else if (currIndex == position + 1) {
					animation = new TranslateAnimation((position + 1) * 20, position * 20, 0, 0);
				}
				break;
			case 2:
				displayBtn();
				if (currIndex == position - 1) {
					animation = new TranslateAnimation((position - 1) * 20, position * 20, 0, 0);
				}
				break;
			}
			// Updated after the switch, so every comparison above sees the previous page.
			currIndex = position;
			if (animation != null) {
				animation.setFillAfter(true);
				animation.setDuration(300);
			}
		}
	}

	@Override
	public final void onClick(View v) {
		// The listener is null after the first tap, so repeated taps neither rewrite the flag nor
		// call update again.
		if (listener == null) {
			return;
		}
		SharedManager.setSharedBoolean("updateMessage", true);
		// Passes 0 as the event code, the same value SplashScreenFragment sends when its wait
		// ends.
		listener.update((short) 0);
		listener = null;
	}

	/** 欢迎界面,翻页,隐藏开始按钮 */
	private void hideBtn() {
		// isShown also requires every ancestor to be visible, so the button is left alone while a
		// parent is hidden.
		if (startBtn.isShown()) {
			startBtn.setVisibility(View.GONE);
			startBtn.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_top_out));
		}
	}

	/** 欢迎界面,翻页,显示开始按钮 */
	private void displayBtn() {
		startBtn.setVisibility(View.VISIBLE);
		startBtn.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_top_in));
	}

	/** 欢迎界面,翻页图片 */
	private final ImageView buildImgView(int imageRes) {
		// getActivity() must return an attached activity, so pages can only be built after
		// attachment, as they are in onCreateView.
		ImageView view = new ImageView(getActivity());
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setBackgroundResource(R.color.menu_bg);
		view.setImageResource(imageRes);
		return view;
	}

}
