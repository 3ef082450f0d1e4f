/*
 * Static helpers for transitions: a custom fade when an activity changes, and paired show/hide
 * animations that combine a fade with a 100-pixel vertical slide over 300 ms.
 */
package com.belrefen.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 处理动画效果，比如淡入淡出，平移，缩放等
 *
 */
public final class AnimUtils {

	public static final void applyFadeTransition(Activity activity) {
		activity.overridePendingTransition(2130968593, android.R.anim.fade_out);
	}

	/**
	 * 以透明与平移的动画效果显示隐藏的View
	 */
	public final static void showWithAnimation(View v) {
		// Does nothing if the view is already shown, so repeated calls don't restart the
		// animation; the view slides up from 100 px below while fading in.
		if (!v.isShown()) {
			v.setVisibility(View.VISIBLE);
			AlphaAnimation alphaA = new AlphaAnimation(0, 1);
			TranslateAnimation transA = new TranslateAnimation(0, 0, 100, 0);

			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(alphaA);
			animationSet.addAnimation(transA);
			animationSet.setDuration(300);
			v.startAnimation(animationSet);
		}
	}

	public static void hideWithAnimation(View v) {

		if (v.isShown()) {
			// Mirror of showWithAnimation: it runs only while the view is shown, then fades out
			// while sliding 100 px down.
			v.setVisibility(View.GONE);
			AlphaAnimation alphaA = new AlphaAnimation(1, 0);
			TranslateAnimation transA = new TranslateAnimation(0, 0, 0, 100);

			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(alphaA);
			animationSet.addAnimation(transA);
			animationSet.setDuration(300);
			v.startAnimation(animationSet);
		}
	}
}
