/*
 * Starts video playback for a Part and computes layout sizes for a video view. play accepts a part
 * only when its vid is longer than six characters, stores it in the static field part and opens
 * MediaPlayerActivity. getScreenSizeParams fits the player's video to the display and then applies
 * one of four size choices.
 */
package com.belrefen.media.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.belrefen.db.greendao.Part;
import com.belrefen.easyride.kuaiji.MediaPlayerActivity;
import com.belrefen.util.KjUtils;

public class VideoCtrl {
	private Context c;

	public VideoCtrl(Context c) {
		this.c = c;
	}

	/**
	 * Static, so it is shared by all instances and overwritten by each accepted play call.
	 */
	public static Part part;

	public void play(Part p) {
		if (isAddClassList(p.getVid())) {
			Intent i = new Intent();
			part=p;
			KjUtils.startAty(c, MediaPlayerActivity.class, i);
		} else {
			KjUtils.getToastManger(c).show("vid不对，无法播放");
		}
	}

	private boolean isAddClassList(String vid) {
		if (null != vid && vid.length() > 6) {
			return true;
		}
		return false;
	}

	private final String[] screenSizeArray = { "满屏", "100%", "75%", "50%" };

	public final RelativeLayout.LayoutParams getScreenSizeParams(
			MediaPlayer player, int position) {
		WindowManager wm = (WindowManager) c
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		int vWidth = player.getVideoWidth();
		int vHeight = player.getVideoHeight();

		// For example, a 1080x1920 display and a 1920x1080 video give ratios of 1.78 and 0.56, and
		// dividing by the larger one yields about 1080x608.
		if ((vWidth > width) || (vHeight > height)) {
			// 最优路径，也就是只能让一张的边在自己的容器中画面显示的情况下是最大，还有就是等比例
			float wRatio = (float) vWidth / (float) width;
			float hRatio = (float) vHeight / (float) height;
			float ratio = Math.max(wRatio, hRatio);
			width = (int) Math.ceil((float) vWidth / ratio);
			height = (int) Math.ceil((float) vHeight / ratio);
		} else {
			// 最小化 也是取最小边成比例显示
			float wRatio = (float) width / (float) vWidth;
			float hRatio = (float) height / (float) vHeight;
			float ratio = Math.min(wRatio, hRatio);
			width = (int) Math.ceil((float) vWidth * ratio);
			height = (int) Math.ceil((float) vHeight * ratio);
		}

		// position must be 0 to 3. The first label has no percent sign and selects the full
		// display, while 75% applied to 1080x608 gives 810x456.
		String screenSizeStr = screenSizeArray[position];

		if (screenSizeStr.indexOf("%") > 0) {
			int screenSize = ParamsUtil.getInt(screenSizeStr.subSequence(0,
					screenSizeStr.indexOf("%")).toString());
			width = width * screenSize / 100;
			height = height * screenSize / 100;
		} else {
			width = wm.getDefaultDisplay().getWidth();
			height = wm.getDefaultDisplay().getHeight();
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);

		return params;
	}

}
