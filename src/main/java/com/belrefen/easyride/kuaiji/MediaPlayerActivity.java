/*
 * Shows the video held in VideoPlayerHelper.currentVideo full screen with the screen kept on. That
 * static field must be set before this activity starts. Window flags and the no-title feature are
 * applied before setContentView. Playback resumes and the headset receiver is registered in
 * onResume, and both are undone in onStop. Back opens the player's exit dialog and does not finish
 * directly.
 */
package com.belrefen.easyride.kuaiji;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belrefen.media.videoplayer.VideoPlayerHelper;
import com.belrefen.media.videoplayer.view.PlayerViewGroup;
import com.umeng.analytics.MobclickAgent;

/**
 * 播放界面
 */
public final class MediaPlayerActivity extends Activity implements
		View.OnClickListener {
	private PlayerViewGroup playerView;

	boolean started = false;

	// 播放窗口初始化
	private final void setupWindow() {
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		// Requested before setContentView in onCreate, as the platform requires.
		requestWindowFeature( Window.FEATURE_NO_TITLE );

	getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
	}

	private void initPlayer() {
		playerView = (PlayerViewGroup) findViewById( R.id.player_view );
		playerView.setPart( VideoPlayerHelper.currentVideo );
	}

	@Override
	public void onClick( View v ) {

	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setupWindow();
		setContentView( R.layout.a_media_palyer );
		initPlayer();
	}

	@Override
	public void onBackPressed() {
		playerView.showExitDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause( this );
	}

	@Override
	protected void onResume() {
		super.onResume();
		playerView.resumePlayback();
		// Registration here is paired with the unregister in onStop, so the receiver is active
		// only while the player is on screen.
		playerView.registerHeadsetReceiver();
	}

	@Override
	protected void onStop() {
		super.onStop();
		playerView.pausePlayback();
		playerView.unregisterHeadsetReceiver();
		MobclickAgent.onResume( this );
	}

}
