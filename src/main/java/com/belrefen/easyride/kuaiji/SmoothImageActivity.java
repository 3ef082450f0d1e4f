/*
 * Shows one image full screen and animates it between the tapped rectangle and the whole screen.
 * onCreate builds a black SmoothImageView from the launch extras, loads the URL into it and starts
 * the grow animation. A tap or back registers SmoothImageFinishListener and then runs the shrink
 * animation.
 */
package com.belrefen.easyride.kuaiji;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.belrefen.zhibo.roomlist.views.SmoothImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 聊天图片全屏查看: the image grows from where it was tapped (extras imageUrl, locationX, locationY,
 * width, height); a tap or back shrinks it back and closes.
 */
public final class SmoothImageActivity extends Activity {

	private SmoothImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		imageView = new SmoothImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		// Each missing extra defaults to 0.
		imageView.setOriginalInfo(intent.getIntExtra("width", 0), intent.getIntExtra("height", 0),
				intent.getIntExtra("locationX", 0), intent.getIntExtra("locationY", 0));
		imageView.setOnClickListener(new SmoothImageClickListener(this));
		setContentView(imageView);
		ImageLoader.getInstance().displayImage(intent.getStringExtra("imageUrl"), imageView);
		imageView.transformIn();
	}

	final void handleImageClick() {
		// The transform listener is set only here, just before the shrink, so the grow started in
		// onCreate runs with no listener from this activity.
		imageView.setOnTransformListener(new SmoothImageFinishListener(this));
		imageView.transformOut();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back does not close the activity at once; it starts the same
		// shrink as a tap.
		handleImageClick();
	}

	@Override
	public void finish() {
		super.finish();
		// Both animations are 0, so only the image's own shrink is seen when the window goes.
		overridePendingTransition(0, 0);
	}
}
