/*
 * Live-room screen that reads a RoomInfo from the launching intent, wires the title bar, PPT,
 * bottom and room-list view groups to this activity, and drives a ChatSession created in onResume.
 * The session and views report back through onResult and onItemClick2 with short codes. These
 * codes start playback, update speakers, slides and volume, or leave the room. run is posted to
 * the handler to warn when the client is not connected. onStop gives up audio focus and, unless
 * keepRoomOnStop was cleared, stops the session and drops the player; the client is released only
 * when finishing.
 */
package com.belrefen.easyride.kuaiji;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.file.ChannelHelper;
import com.belrefen.util.receiver.NetworkReceiver;
import com.belrefen.util.ui.base.ViewFactory;
import com.belrefen.util.ui.callback.ItemClickListener;
import com.belrefen.util.ui.callback.ResultListener;
import com.belrefen.zhibo.ChatMessageHelper;
import com.belrefen.zhibo.player.AudioTrackPlayer;
import com.belrefen.zhibo.roomlist.RoomInfo;
import com.belrefen.zhibo.roomlist.views.ZhiboPptGroup;
import com.belrefen.zhibo.roomlist.views.ZhiboRoomBottomGroup;
import com.belrefen.zhibo.roomlist.views.ZhiboRoomListGroup;
import com.belrefen.zhibo.session.ChatSession;

/**
 * 视频直播
 * 
 */
public final class ZhiboRoomActivity extends Activity implements
		View.OnClickListener, ResultListener, ItemClickListener, Runnable {

	/**
	 * Created in initViews and handed to the room list and the bottom group on codes 9 and 10.
	 */
	private ChatMessageHelper zhiboHelper;

	/**
	 * Registered once in onCreate and unregistered in onDestroy.
	 */
	private NetworkReceiver networkReceiver;
	
	private InputMethodManager inputManager;
	/**
	 * 200 ms fades used when showing and hiding the quit overlay.
	 */
	private AlphaAnimation showAnimation;

	private AlphaAnimation hideAnimation;
	
	private ZhiboRoomBottomGroup bottomGroup;

	private ZhiboRoomListGroup roomListGroup;

	private ZhiboPptGroup pptGroup;

	private View topBar;
	private View fatherView;

	private RelativeLayout containerLayout;

	private RoomInfo roomInfo;

	private Handler handler;

	/**
	 * Created lazily in onResume and reused across resumes; set to null only after its client is
	 * released.
	 */
	private ChatSession controller;

	/**
	 * Built on result code 14 and handed to the session; cleared in releasePlayer.
	 */
	private AudioTrackPlayer player;

	@SuppressWarnings("deprecation")
	private AudioManager audioManager;

	private String roomTitle;
	
	/**
	 * Parent view for the quit overlay image, which is created lazily.
	 */
	private RelativeLayout overLayer;
	private ImageView quit;

	public static boolean keepRoomOnStop = true;	//	onStop时是否释放播放器
	public static boolean exiting = false;

	/**
	 * 加载房间信息
	 */
	private void loadRoomInfo() {
		// The intent must carry a bundle extra holding a serializable RoomInfo under zhibo; a
		// missing bundle or entry makes this throw.
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		roomInfo = (RoomInfo) bundle.getSerializable("zhibo");
		roomTitle = roomInfo.title;
	}

	/**
	 * 供seekbar设置音量
	 */
	private final void applyVolume(int volume) {
		// The volume comes from a seek bar's progress and is ignored until code 14 has created the
		// player.
		if (player != null)
			player.setVolume(volume);
	}

	/**
	 * 初始化各个view
	 */
	private void initViews() {
		
		zhiboHelper = new ChatMessageHelper(this);
		overLayer = (RelativeLayout) findViewById(R.id.zr_yan);
		containerLayout = (RelativeLayout) findViewById(R.id.title_root);
		// roomTitle must already be loaded here, since it is written into the title bar.
		ViewFactory.setTitleText(roomTitle, containerLayout);
		ViewFactory.addLeftImage(this, containerLayout,
				R.drawable.morenewtitlezuoan).setOnClickListener(this);

		ViewFactory.addRightImage(this,
				containerLayout, R.drawable.voice_image).setOnClickListener(this);

		fatherView = findViewById(R.id.zhibo_room_father);
		pptGroup = (ZhiboPptGroup) findViewById(R.id.zhbo_room_ppt);
		pptGroup.setListener(this);

		bottomGroup = (ZhiboRoomBottomGroup) findViewById(R.id.zhibo_room_bottom);
		bottomGroup.setEnabled(false);
		bottomGroup.setFatherGroupView(fatherView);

		bottomGroup.setBottomListener(this);

		topBar = findViewById(R.id.vtop);
		topBar.setOnClickListener(this);

		roomListGroup = (ZhiboRoomListGroup) findViewById(R.id.zhbo_room_list);
		roomListGroup.setListener(this);

		inputManager = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		showAnimation = new AlphaAnimation(0, 1);
		hideAnimation = new AlphaAnimation(1, 0);
		showAnimation.setDuration(200);
		hideAnimation.setDuration(200);
	}

	private void hideKeyboard() {
		// Relies on the decor view existing, which setContentView in onCreate ensures.
		View view = getWindow().peekDecorView();
		inputManager
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 开始播放
	 */
	private void startPlayback() {
		// The audio manager is fetched once and reused; music focus is requested before each play
		// and abandoned in onStop.
		if (audioManager == null)
			audioManager = (AudioManager) getSystemService(Activity.AUDIO_SERVICE);
		audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);
		controller.play();
	}

	private final void exitRoom() {
		finish();
	}

	/**
	 * 释放播放器
	 */
	private final void releasePlayer() {
		// When the activity only stops, the session is stopped but kept for onResume to reuse.
		// When finishing, its client is released and the reference cleared, so a later resume
		// would build a new session.
		if (controller != null) {
			controller.stop();
			if (isFinishing()) {
				controller.client.release();
				controller = null;
			}
		}
		player = null;
	}

	@Override
	public void onItemClick2(View view, int target) {
		// Codes from the view groups: 5 closes the bottom panels and the keyboard, 1 applies the
		// seek bar volume, 3 and 4 force portrait or landscape, and 2 sets the PPT title. 6 and 7
		// hide or show the PPT group, 8 hides the keyboard, 9 and 10 bind the session to the list
		// and bottom views, and 11 clears speakers.
		switch (target) {
		case 5:
			bottomGroup.hidePanels();
			hideKeyboard();
			break;

		case 1:
			if (view != null) {
				// The view is cast to SeekBar, so code 1 must come with the volume seek bar.
				SeekBar barView = (SeekBar) view;
				if (barView != null) {
					applyVolume(barView.getProgress());
				}
			}
			break;

		case 4:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		case 3:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case 2:
			pptGroup.setTitle(roomTitle);
			break;

		case 6:
			if (pptGroup.isShown()) {
				pptGroup.setVisibility(View.GONE);
			}
			break;

		case 7:
			if (!pptGroup.isShown()) {
				pptGroup.setVisibility(View.VISIBLE);
			}
			break;

		case 8:
			hideKeyboard();
			break;

		case 9:
			// Codes 9 and 10 pass the session, so they assume onResume has already created
			// controller.
			roomListGroup.bind(controller, zhiboHelper);
			break;

		case 10:
			bottomGroup.setChatHelpers(zhiboHelper, controller);
			break;

		case 11:
			roomListGroup.setSpeakers(null);
			break;
		}
	}

	@Override
	public final void onResult(short target) {
		// Session codes: 1 posts run to check the connection, 2 starts playback, and 8 tears down
		// and finishes. 9 and 11 to 13 pull speakers or slide data from the client, 14 creates the
		// audio player and syncs the volume range, 16 refreshes the volume, and 17 hides the top
		// bar.
		switch (target) {
		case 1:
			handler.post(this);
			break;
			
		case 2:
			startPlayback();
			break;

		// The controller is released and dropped before finish, so the later releasePlayer finds no session.
		case 8:
			if (controller != null) {
				controller.stop();
				controller.client.release();
				controller = null;
			}
			finish();
			break;

		case 9:
			roomListGroup.setSpeakers(controller.client.speakers);
			break;

		case 11:
			// Loads the slide image from the path the client stored; code 12 clears it.
			pptGroup.pptView.loadImage(controller.client.pptInfo.localPath);
			break;

		case 12:
			pptGroup.pptView.loadImage(null);
			break;

		case 13:
			pptGroup.pptView.setPosition(controller.client.pptInfo.pptX, controller.client.pptInfo.pptY);
			break;

		case 14:
			player = new AudioTrackPlayer(this);
			pptGroup.setMaxVolume(player.getMaxVolume());
			pptGroup.setVolume(player.getVolume());
			controller.setPlayer(player);
			break;

		case 16:
			// Code 16 relies on code 14 having built the player first.
			pptGroup.setVolume(player.getVolume());
			break;

		case 17:
			topBar.setVisibility(View.GONE);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Forwards every activity result to the bottom group together with this room's id.
		bottomGroup.handleActivityResult(requestCode, resultCode, data,
				roomInfo.id);
	}

	@Override
	public final void onBackPressed() {
		// In landscape, back only shows the full-screen icon and never leaves. In portrait it
		// first closes an open emoji panel and leaves on the next press.
		boolean isLandscape = ChannelHelper.isLandscape(this);
		if (isLandscape) {
			pptGroup.showFullscreenIcon();
		} else {
			if (bottomGroup.emojiPanel.isShown())
				bottomGroup.emojiPanel.setVisibility(View.GONE);
			else
				exitRoom();
		}
	}

	@Override
	public void onClick(View v) {
		//	未进入房间点击操作无效
		if(controller.client.joinInfo == null) {
			// Until joinInfo is set, every button, the exit ones included, only shows this error
			// toast.
			AppUtil.getHelper((Context) this).showToast(getString(R.string.zb_error));
			return;
		}
		//	其他操作
		switch (v.getId()) {
		case R.id.tv_exit_room: // 退出房间
		case R.id.btn_topl_img:
			exitRoom();
			break;
		case R.id.btn_left:
		case R.id.btn_topr_img:
			// The quit overlay is built once on first use, filling the over layer, and after that
			// it is only faded in and out.
			if(quit == null) {
				quit = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				quit.setBackgroundResource(R.color.shape_exit);
				quit.setImageResource(R.drawable.iv_quit);
				quit.setScaleType(ImageView.ScaleType.CENTER);
				quit.setId(R.id.tv_quit);
				quit.setOnClickListener(this);
				overLayer.addView(quit, params);
			}
			quit.startAnimation(showAnimation);
			quit.setVisibility(View.VISIBLE);
			break;
		// Tapping the overlay itself fades it out.
		case R.id.tv_quit:
			quit.startAnimation(hideAnimation);
			quit.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Layout follows the orientation reported by ChannelHelper, not newConfig. Landscape hides
		// the list, title bar and bottom group and shows the slide view full screen; portrait
		// reverses this.
		boolean isLandscape = ChannelHelper.isLandscape(this);
		if (isLandscape) {
			if (roomListGroup.listLayout != null) {
				roomListGroup.listLayout.setVisibility(View.GONE);
			}
			containerLayout.setVisibility(View.GONE);
			bottomGroup.setVisibility(View.GONE);
			pptGroup.pptView.setFullscreen(true);
			findViewById(R.id.ppt_layout_root).setVisibility(View.VISIBLE);
			hideKeyboard();
		} else {
			findViewById(R.id.ppt_layout_root).setVisibility(View.GONE);
			if (roomListGroup.listLayout != null) {
				roomListGroup.listLayout.setVisibility(View.VISIBLE);
			}
			containerLayout.setVisibility(View.VISIBLE);
			bottomGroup.setVisibility(View.VISIBLE);
			pptGroup.pptView.setFullscreen(false);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhibo_room);
		// 设置始终屏幕常亮
		final Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Created before the session exists so that code 1 can post to it; set to null in
		// onDestroy.
		handler = new Handler();

		loadRoomInfo();
		initViews();

		if (networkReceiver == null) {
			networkReceiver = new NetworkReceiver(this);
			registerReceiver(networkReceiver, networkReceiver.getIntentFilter());
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		handler = null;
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
		Logger.log("onDestroy");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected final void onResume() {
		super.onResume();
		// 调用播放器controller
		if (controller == null) {
			// The session is created once with the room info and a cache directory path. Later
			// resumes reuse it and restart it only when it is not already started, with this
			// activity as listener.
			controller = new ChatSession(roomInfo);
			String path = getCacheDir().getAbsolutePath();
			controller.client.cacheDir = path;
		}
		if (!controller.isStarted()) {
			controller.listener = this;
			controller.start();
		}
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public final void onStop() {
		super.onStop();
		// 抛弃音频焦点
		if (audioManager != null)
			audioManager.abandonAudioFocus(null);
		// A cleared keepRoomOnStop skips the release for a single stop and is then reset to true.
		if(keepRoomOnStop)
			releasePlayer();
		else
			keepRoomOnStop = true;
		Logger.log("onStop");
	}

	@Override
	public void run() {
		// Warns and reports the network state only when a client exists and is not connected.
		if(controller.client != null && !controller.client.connected) {
			AppUtil.getHelper((Context) this).showToast(R.string.zb_net_warn);
			AppUtil.notifyNetworkState(this);
		}
	}

}
