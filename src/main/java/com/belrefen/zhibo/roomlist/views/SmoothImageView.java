package com.belrefen.zhibo.roomlist.views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * An image that grows from the place and size it had on screen to the whole view, and shrinks back
 * there; the listener hears when either move ends.
 */
public class SmoothImageView extends ImageView implements Animation.AnimationListener {
	public static final int STATE_IN = 1, STATE_OUT = 2;
	private int originalWidth, originalHeight, originalX, originalY;
	private int state;
	private ViewStateListener listener;

	public SmoothImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setOriginalInfo(int width, int height, int x, int y) {
		originalWidth = width;
		originalHeight = height;
		originalX = x;
		originalY = y;
	}

	public void setOnTransformListener(ViewStateListener l) {
		listener = l;
	}

	public void transformIn() {
		transform(STATE_IN);
	}

	public void transformOut() {
		transform(STATE_OUT);
	}

	private void transform(int to) {
		state = to;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float sx = Math.max(originalWidth, 1) / (float) dm.widthPixels;
		float sy = Math.max(originalHeight, 1) / (float) dm.heightPixels;
		boolean in = to == STATE_IN;
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(in ? new ScaleAnimation(sx, 1, sy, 1) : new ScaleAnimation(1, sx, 1, sy));
		set.addAnimation(in ? new TranslateAnimation(originalX, 0, originalY, 0)
				: new TranslateAnimation(0, originalX, 0, originalY));
		set.setDuration(300);
		set.setFillAfter(true);
		set.setAnimationListener(this);
		startAnimation(set);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (listener != null)
			listener.onStateChanged(state);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
