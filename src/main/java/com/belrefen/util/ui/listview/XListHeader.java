/*
 * Pull-to-refresh header that the owning list grows by setting the container height. setState
 * moves between pulling (0), release-to-refresh (1) and refreshing (2). It flips the arrow with
 * 180 ms rotations and swaps it for a CircularProgress while refreshing.
 */
package com.belrefen.util.ui.listview;

import com.belrefen.easyride.kuaiji.R;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.util.ui.progressbar.CircularProgress;

public class XListHeader extends LinearLayout {

	private LinearLayout container;
	private ImageView arrow;
	private TextView hintText;
	private CircularProgress progressBar;

	private Animation rotateUp;
	private Animation rotateDown;

	private final int ROTATE_ANIM_DURATION = 180;

	private int state = 0;

	public XListHeader(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {

		// The container starts at zero height, so the header is hidden until grown. Bottom gravity
		// pins the content to the visible edge as the height increases.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);

		arrow = (ImageView) findViewById(R.id.arrow);
		hintText = (TextView) findViewById(R.id.hint_text);
		progressBar = (CircularProgress) findViewById(R.id.progressbar);

		// Both rotations pivot on the arrow's centre and fill after, so the arrow stays flipped
		// until the opposite rotation or clearAnimation runs.
		rotateUp = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(ROTATE_ANIM_DURATION);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(ROTATE_ANIM_DURATION);
		rotateDown.setFillAfter(true);

	}

	public void setVisiableHeight(int height) {

		// Negative heights clamp to 0; for example, -15 becomes 0.
		if (height < 0)
			height = 0;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Returns the laid-out height, which can differ from a just-set height until the next
		// layout pass.
		return container.getHeight();
	}

	/**
	 * 设置头部状态
	 * @param s new state
	 */
	public void setState(final int s) {

		// Repeating the current state is a no-op, so repeated calls never restart a rotation.
		if (s == state)
			return;

		if (s == 2) {
			arrow.clearAnimation();
			arrow.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
		} else {
			arrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (s) {
		case 0: // 下拉
			// Going from 1 back to 0 rotates the arrow down; from 2 it just resets without
			// animation.
			if (state == 1)
				arrow.startAnimation(rotateDown);

			if (state == 2)
				arrow.clearAnimation();

			hintText.setText(R.string.pull_to_refresh);
			break;
		case 1: // 松开刷新
			if (state != 1) {
				arrow.clearAnimation();
				arrow.startAnimation(rotateUp);
				hintText.setText(R.string.release_to_refresh);
			}
			break;
		case 2: // 刷新中
			hintText.setText(R.string.refreshing);
			break;
		default:
		}

		state = s;
	}

}
