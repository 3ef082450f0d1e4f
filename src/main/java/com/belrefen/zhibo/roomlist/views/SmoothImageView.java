/*
 * Animates an image view between a recorded screen rectangle and full screen. setOriginalInfo must
 * run first. transformIn places the view on that rectangle, then animates it to scale 1 at the
 * origin. transformOut animates it back. When either animation ends, the listener gets STATE_IN or
 * STATE_OUT.
 */
package com.belrefen.zhibo.roomlist.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * An image that grows from the place and size it had on screen to the whole view, and shrinks back
 * there; the listener hears when either move ends.
 */
public class SmoothImageView extends ImageView {
	public static final int STATE_IN = 1, STATE_OUT = 2;
	private int originalWidth, originalHeight, originalX, originalY;
	private ViewStateListener listener;

	public SmoothImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		// The pivot sits at the top-left corner, so after scaling the translation values are still
		// the screen position of that corner.
		setPivotX(0);
		setPivotY(0);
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
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Scale is the recorded size over the screen size. For example, a 270-pixel-wide image on
		// a 1080-pixel screen gives 0.25. The max with 1 keeps a zero size from collapsing the
		// view.
		setScaleX(Math.max(originalWidth, 1) / (float) dm.widthPixels);
		setScaleY(Math.max(originalHeight, 1) / (float) dm.heightPixels);
		setTranslationX(originalX);
		setTranslationY(originalY);
		move(1, 1, 0, 0, STATE_IN);
	}

	public void transformOut() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		move(Math.max(originalWidth, 1) / (float) dm.widthPixels, Math.max(originalHeight, 1) / (float) dm.heightPixels,
				originalX, originalY, STATE_OUT);
	}

	private void move(float sx, float sy, float x, float y, final int state) {
		animate().scaleX(sx).scaleY(sy).translationX(x).translationY(y).setDuration(300)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						if (listener != null)
							listener.onStateChanged(state);
					}
				});
	}
}
