/*
 * Wraps the PPT view with a bottom toolbar and a volume layer that slide in and out. onLayout
 * wires the children once and builds the slide animations from the toolbar's measured height. Taps
 * on the PPT view toggle the toolbar, and showing it or moving the volume bar posts this view as a
 * Runnable so run hides it 4 s later. UI changes reach the listener as codes: 1 volume, 2 layout
 * ready, 3 and 4 full and half screen.
 */
package com.belrefen.zhibo.roomlist.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.ZhiboRoomActivity;
import com.belrefen.util.CommonUtils;
import com.belrefen.util.file.ChannelHelper;
import com.belrefen.util.ui.callback.ItemClickListener;
import com.belrefen.zhibo.player.PPTView;

/**
 * PPT及相关控制UI
 */
public class ZhiboPptGroup extends RelativeLayout implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, Runnable {

	private ItemClickListener uiListener;
	public PPTView pptView;
	private View volumeLayer, toolbar;
	private ImageView soundButton, volumeIcon, orientationButton;
	private SeekBar volumeSeekBar;
	private TextView titleView;

	/**
	 * The toolbar slides down by its own height to hide; the volume layer slides up by that same
	 * height.
	 */
	private TranslateAnimation hideAnim, showAnim, toolHideAnim, toolShowAnim;

	/**
	 * Set whenever an auto-hide is posted and cleared by run, so one delayed run hides only once.
	 */
	private boolean pendingHide;

	private Context context;

	public ZhiboPptGroup(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
	}

	/**
	 * 初始化工具栏动画
	 */
	private void initAnimations() {
		Point outSize = CommonUtils.measureView(toolbar);
		toolHideAnim = new TranslateAnimation(0, 0, 0, outSize.y);
		toolHideAnim.setDuration(400);
		toolShowAnim = new TranslateAnimation(0, 0, outSize.y, 0);
		toolShowAnim.setDuration(400);

		hideAnim = new TranslateAnimation(0, 0, 0, -outSize.y);
		hideAnim.setDuration(400);
		showAnim = new TranslateAnimation(0, 0, -outSize.y, 0);
		showAnim.setDuration(400);
	}

	/**
	 * Time of the last show or hide; taps within 300 ms of it are ignored so a quick second tap
	 * does not reverse the toggle.
	 */
	private long lastToggleTime;

	/**
	 * 隐藏工具栏
	 */
	private void hideToolbar() {
		toolbar.setVisibility(View.GONE);
		toolbar.startAnimation(toolHideAnim);
		if (volumeLayer.isShown()) {
			volumeLayer.setVisibility(View.GONE);
			volumeLayer.startAnimation(hideAnim);
		}
		lastToggleTime = System.currentTimeMillis();
	}

	/**
	 * 显示工具栏
	 */
	private void showToolbar() {
		toolbar.setVisibility(View.VISIBLE);
		volumeLayer.setVisibility(View.VISIBLE);
		toolbar.startAnimation(toolShowAnim);
		// In landscape the volume layer slides in with the toolbar; in portrait it stays hidden.
		if (ChannelHelper.isLandscape((Activity) context)) {
			volumeLayer.setVisibility(View.VISIBLE);
			volumeLayer.startAnimation(showAnim);
		} else {
			volumeLayer.setVisibility(View.GONE);
		}

		lastToggleTime = System.currentTimeMillis();
		pendingHide = true;
		postDelayed(this, 4000);
	}

	/**
	 * 显示切换到全屏的图标
	 */
	public final void showFullscreenIcon() {
		updateToggleIcon(orientationButton, true);
	}

	/**
	 * 更新全屏/半屏切换图标并通知监听
	 */
	public void updateToggleIcon(ImageView v, boolean fullScreen) {
		if (fullScreen) {
			// Code 3 is sent before the icon becomes the full-to-half image, code 4 before the
			// half-to-full one.
			uiListener.onItemClick2(v, 3);
			v.setImageResource(R.drawable.room_full_2_half);
		} else {
			uiListener.onItemClick2(v, 4);
			v.setImageResource(R.drawable.room_half_2_full);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ui_pp_mute_control:
			// Mute toggle: a silent bar jumps to half of max, e.g. max 15 gives 7; any other level
			// goes to 0.
			setVolume(volumeSeekBar.getProgress() == 0 ? volumeSeekBar
					.getMax() / 2 : 0);
			break;
		case R.id.pptvideo:
			ZhiboRoomActivity.exiting = false;
			if (System.currentTimeMillis() - lastToggleTime > 300) {
				// Drops any pending auto-hide first, so an earlier timer cannot hide a toolbar
				// this tap has just shown.
				removeCallbacks(this);
				if (!toolbar.isShown()) {
					showToolbar();
				} else {
					hideToolbar();
				}
			}

			break;
		case R.id.ui_half_screen:
			if (ChannelHelper.isLandscape((Activity)context)) {
				updateToggleIcon(orientationButton, true);
			}
			break;
		case R.id.ui_full_screen:
			updateToggleIcon(orientationButton,
					ChannelHelper.isLandscape((Activity)context));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// This block runs on each layout until volumeLayer is found; listeners are attached only
		// if the half-screen button exists, and code 2 is sent either way.
		if (volumeLayer == null) {
			volumeLayer = findViewById(R.id.ll_ui_pp_mute_volume);
			soundButton = (ImageView) findViewById(R.id.ui_half_screen);
			if (soundButton != null) {
				soundButton.setOnClickListener(this);
				toolbar = findViewById(R.id.rl_ui_bottom_toolbar);
				toolbar.setOnClickListener(this);
				volumeIcon = (ImageView) findViewById(R.id.ui_pp_mute_control);
				volumeIcon.setOnClickListener(this);
				volumeSeekBar = (SeekBar) findViewById(R.id.ui_pp_mute_volume);
				volumeSeekBar.setOnSeekBarChangeListener(this);

				titleView = (TextView) findViewById(R.id.ui_zhibo_title);
				orientationButton = (ImageView) findViewById(R.id.ui_full_screen);
				orientationButton.setOnClickListener(this);
				orientationButton.requestFocus();

				pptView = (PPTView) findViewById(R.id.pptvideo);
				pptView.setOnClickListener(this);

				initAnimations();
			}

			if (uiListener != null) {
				uiListener.onItemClick2(null, 2);
			}
		}
	}

	/**
	 * Requires onLayout to have run, since the seek bar is only looked up there.
	 */
	public final void setMaxVolume(int max) {
		volumeSeekBar.setMax(max);
	}

	public final void setVolume(int volume) {
		if (volumeSeekBar.getProgress() != volume) {
			volumeSeekBar.setProgress(volume);
		}
	}

	/**
	 * setListener:设置ui变化的监听
	 */
	public final void setListener(ItemClickListener listener) {
		uiListener = listener;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (progress == 0) {
			// 静音
			volumeIcon.setImageResource(R.drawable.sound_minimal);
		} else {
			volumeIcon.setImageResource(R.drawable.sound_active);
		}
		// Any volume change restarts the 4 s auto-hide timer; uiListener must already be set, as
		// it is called without a null check.
		removeCallbacks(this);
		pendingHide = true;
		postDelayed(this, 4000);

		uiListener.onItemClick2(volumeSeekBar, 1);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void run() {
		if (pendingHide) {
			pendingHide = false;
			hideToolbar();
		}
	}

	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

}
