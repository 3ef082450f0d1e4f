/*
 * Drives one live session from login to teardown over a shared SessionConfig. start() runs the
 * login task, whose result returns through onResult2 and on success chains the config task. play()
 * runs the server-info task and, once host info is set, starts the presentation session. The
 * sessions report events through onError codes: a connected presentation starts the voice session,
 * audio close or error restarts it while retries remain, and slide codes start a download. Every
 * UI notice goes through update, which posts to the main thread; stop() releases both sessions and
 * the listener.
 */
package com.belrefen.zhibo.session;

import android.os.Handler;
import android.os.Looper;

import com.belrefen.util.async.ErrorCallback;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.callback.ResultListener;
import com.belrefen.zhibo.config.ConfigParseTask;
import com.belrefen.zhibo.config.MeetingLoginTask;
import com.belrefen.zhibo.config.ServerInfoTask;
import com.belrefen.zhibo.live.model.SessionConfig;
import com.belrefen.zhibo.player.AudioTrackPlayer;
import com.belrefen.zhibo.roomlist.RoomInfo;

/**
 * <p>
 * 直播信息控制器
 * </p>
 */
public final class ChatSession implements ResultCallback, ErrorCallback {
	/**
	 * 验证设备
	 */
	public static final short TASK_VALIDATE = 1;
	/**
	 * 加载配置文件
	 */
	public static final short TASK_SERVCONFIG = 2;
	/**
	 * 访问主持人
	 */
	public static final short TASK_VISITHOST = 3;
	/**
	 * 直播准备好
	 */
	public static final short TASK_RTMP_MAIN = 16;
	/**
	 * 直播结束了
	 */
	public static final short TASK_RTMP_CLOSE = 17;

	public static final short TASK_USERSHARED = 18;
	public static final short TASK_PPTSHARED = 19;
	/**
	 * 开始接收音频数据包
	 */
	public static final short TASK_AUDIO_START = 48;
	/**
	 * 取消接收语音数据包
	 */
	public static final short TASK_AUDIO_CLOSE = 49;
	/**
	 * 有播放数据, 可以进行激活播放
	 */
	public static final short TASK_AUDIO_PLAY = 50;
	/**
	 * 清理过剩队列, 有延时
	 */
	public static final short TASK_AUDIO_ERROR = 51;

	public static final short TASK_PPTCONFIG = 32;
	public static final short TASK_PPTTURN = 33;
	public static final short TASK_PPTCHANGE = 34;
	public static final short TASK_PPTSAVED = 35;
	public static final short TASK_PPTMOUSE = 36;
	public static final boolean RECIVE_AUDIO = true;

	public static final short TASK_CHAT_MSG = 65;

	public static final short UIEVENT_DEBUG = 1;
	public static final short UIEVENT_VALIDATE_OK = 2;
	public static final short UIEVENT_VALIDATE_NO = 3;
	public static final short UIEVENT_HOST_ON = 4;
	public static final short UIEVENT_HOST_OFF = 5;

	public static final short UIEVENT_STOP_ZHIBO = 8;
	public static final short UIEVENT_CHAT_MSG = 9;

	public static final short UIEVENT_PPT_UPDATE = 11;
	public static final short UIEVENT_PPT_CLEAN = 12;
	public static final short UIEVENT_PPT_MOUSE = 13;

	public static final short UIEVENT_SIP_INIT = 14;
	public static final short UIEVENT_SIP_VOLUME = 16;
	public static final short UIEVENT_RED5 = 17;

	public ResultListener listener;
	public VoiceSession sipServ;
	public SessionConfig client = new SessionConfig();
	private PresentationSession redServ;
	private boolean started;
	/** 结果回到主线程 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Restart budget for the voice session. It resets to 5 on TASK_AUDIO_START, and each restart
	 * after a close or error uses one, so five failures in a row with no start end the restarts.
	 */
	private static final int RETRY_TIMES = 5;
	private int countRetry;

	public ChatSession(RoomInfo zb) {
		client.loginUrl = zb.confirm;
		client.baseUrl = zb.config;
		client.urlPPTConfig = zb.ppt;

		client.meetingId = zb.id;
		client.password = zb.pwd;
		client.passwordSuffix = zb.salt;
		client.fullName = zb.nickname;
		countRetry = RETRY_TIMES;
	}

	/**
	 * @param mediaDelegate
	 */
	public void setPlayer(AudioTrackPlayer mediaDelegate) {
		// Reaches only the current voice session; one created later by turnSip does not get this
		// player from here.
		if (sipServ != null) {
			sipServ.attachPlayer(mediaDelegate);
		}
	}

	public boolean isValid() {
		return redServ != null;
	}

	@Override
	public final void onResult2(short taskcode) {
		// With no listener, task results are dropped and the chain stops.
		if (listener == null) {
			return;
		}
		switch (taskcode) {
		case TASK_VALIDATE:
			if (client.success) {
				new ConfigParseTask(this, client).execute((Void) null);
			} else {
				update(UIEVENT_VALIDATE_NO);
				update(UIEVENT_DEBUG);
			}
			break;
		case TASK_SERVCONFIG:
			if (client.uri == null) {
				update(UIEVENT_VALIDATE_NO);
				update(UIEVENT_DEBUG);
			} else {
				update(UIEVENT_VALIDATE_OK);
			}
			break;
		case TASK_VISITHOST:
			if (client.isHostOn) {
				update(UIEVENT_HOST_ON);
				// An existing presentation session is reused and started again.
				if (redServ == null) {
					redServ = new PresentationSession(this, client);
				}
				redServ.start2();
			} else {
				update(UIEVENT_HOST_OFF);
				update(UIEVENT_DEBUG);
			}
			break;
		default:
		}
	}

	@Override
	public final void onError(short taskcode) {
		// Used as the event channel for the sessions, not only for errors.
		switch (taskcode) {
		case TASK_AUDIO_START:
			countRetry = RETRY_TIMES;
			update(UIEVENT_SIP_INIT);
			break;
		case TASK_AUDIO_CLOSE:
			turnSip(false);
			if (countRetry > 0) {
				countRetry--;
				// Restarts only when the presentation is ready, after a 500 ms sleep that blocks
				// the calling thread. A retry is used up even when it is not ready.
				if (redServ != null && redServ.isReady()) {
					try {
						Thread.sleep(500);
					} catch (Exception e) {
					}
					turnSip(true);// 错误后重连
				}
			}
			break;
		case TASK_AUDIO_ERROR:
			turnSip(false);
			if (countRetry > 0) {
				countRetry--;
				turnSip(true);// 错误后重连
			}
			break;
		case TASK_CHAT_MSG:
			update(UIEVENT_CHAT_MSG);
			break;

		case TASK_PPTTURN:
		case TASK_PPTSHARED:
			startDownloadPPT();
			break;
		case TASK_PPTSAVED:
			// pptInfo must already exist from updateSlide. Clearing hasPPT blocks further
			// downloads until a page above 0 is set again.
			client.pptInfo.invalid();
			update(UIEVENT_PPT_UPDATE);
			break;
		case TASK_PPTMOUSE:
			update(UIEVENT_PPT_MOUSE);
			break;
		case TASK_RTMP_MAIN:
			client.connected = true;
			update(UIEVENT_RED5);
			turnSip(true);
			break;
		case TASK_RTMP_CLOSE:
			// 断线: 提示网络
			client.connected = false;
			update(UIEVENT_DEBUG);
			break;
		default:
		}
	}

	/**
	 * 关闭资源
	 */
	public final void stop() {
		// Each session is released before its field is cleared. started goes back to false, so
		// isStarted reports false until start() runs again.
		if (redServ != null) {
			redServ.releaseResources();
			redServ = null;
		}
		if (sipServ != null) {
			sipServ.releaseResources();
			sipServ = null;
		}
		if (listener != null) {
			listener = null;
		}
		started = false;
	}

	public final void start() {
		started = true;
		new MeetingLoginTask(this, client).execute((Void) null);
	}

	public final boolean isStarted() {
		return started;
	}

	public final void play() {
		new ServerInfoTask(this, client).execute((Void) null);
	}

	/**
	 * 打开或者关 SIP 服务
	 * 
	 * @param enable
	 */
	private final void turnSip(boolean enable) {
		// Disabling releases and discards the voice session; enabling creates one when needed and
		// starts it.
		if (enable) {
			if (sipServ == null) {
				sipServ = new VoiceSession(this, this.client);
			}
			sipServ.start2();
		} else {
			if (sipServ != null) {
				sipServ.releaseResources();
				sipServ = null;
			}
		}
	}

	public final void send(Object msg) {
		// Without a presentation session the message is dropped.
		if (redServ != null) {
			redServ.sendPublicMessage(msg);
		}
	}

	private final void startDownloadPPT() {
		if (client.pptInfo != null && client.pptInfo.hasPPT) {
			new ResourceDownloader(this, client.getPPTBaseUrl(), client.pptInfo).start2();
		}
	}

	/** 在主线程通知界面 */
	private final void update(final short code) {
		handler.post(new Runnable() {
			public void run() {
				// listener is read when the runnable runs, so notices posted before stop() are
				// dropped.
				if (listener != null)
					listener.onResult(code);
			}
		});
	}
}
