package com.belrefen.zhibo.rtmp;

import com.belrefen.util.MyLog;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.runner.IRunListener;
import com.belrefen.util.ui.adapter.IUIEventListener;
import com.belrefen.zhibo.player.SipAudioPlay;
import com.belrefen.zhibo.roomlist.Zhibo;
import com.belrefen.zhibo.rtmp.model.MeetingInfo;
import com.belrefen.zhibo.rtmp.runner.DownloadPPTRunner;
import com.belrefen.zhibo.rtmp.runner.RedFiveConnect;
import com.belrefen.zhibo.rtmp.runner.SipConnect;
import com.belrefen.zhibo.rtmp.task.ServConfigTask;
import com.belrefen.zhibo.rtmp.task.ValidateTask;
import com.belrefen.zhibo.rtmp.task.VisitHostTask;

/**
 * <p>
 * 直播信息控制器
 * </p>
 */
public final class RtmpController implements INetEventListener, IRunListener {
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

	public IUIEventListener listener;
	public SipConnect sipServ;
	public MeetingInfo meeting = new MeetingInfo();
	private RedFiveConnect redServ;
	private static final int RETRY_TIMES = 5;
	private int countRetry;

	public RtmpController(Zhibo zb) {
		meeting.urlJoinRoom = zb.confirm;
		meeting.urlServConfig = zb.config;
		meeting.urlPPTConfig = zb.ppt;

		meeting.roomId = zb.id;
		meeting.roomPwd = zb.pwd;
		meeting.roomSalt = zb.salt;
		meeting.fullName = zb.nickname;
		countRetry = RETRY_TIMES;
	}

	/**
	 * @param mediaDelegate
	 */
	public void setSipAudioPlay(SipAudioPlay mediaDelegate) {
		if (sipServ != null) {
			sipServ.setPlayDelegate(mediaDelegate);
		}
	}

	public boolean isValid() {
		return redServ != null;
	}

	/**
	 * Results arriving after close() has cleared the listener are dropped. A validation result
	 * starts the server-config task, whose result is then reported to the UI.
	 */
	@Override
	public final void onTaskBack(short taskcode) {
		System.err.println(this.getClass().getSimpleName() + " onTaskBack :: " + taskcode);
		if (listener == null) {
			return;
		}
		switch (taskcode) {
		case TASK_VALIDATE:
			MyLog.i("meeting.isValidated = " + meeting.isValidated);
			if (meeting.isValidated) {
				// Server config is only loaded for a validated meeting. Otherwise validation
				// failure is reported straight away.
				new ServConfigTask(this, meeting).execute((Void) null);
			} else {
				listener.update(UIEVENT_VALIDATE_NO);
				listener.update(UIEVENT_DEBUG);
			}
			break;
		case TASK_SERVCONFIG:
			// A config load that left appuri unset counts as a failed validation.
			if (meeting.appuri == null) {
				listener.update(UIEVENT_VALIDATE_NO);
			} else {
				listener.update(UIEVENT_VALIDATE_OK);
			}
			listener.update(UIEVENT_DEBUG);
			break;
		case TASK_VISITHOST:
			if (meeting.isHostOn) {
				listener.update(UIEVENT_HOST_ON);
				// One RedFiveConnect is reused across host visits. Once created, isValid() stays
				// true until close().
				if (redServ == null) {
					redServ = new RedFiveConnect(this, meeting);
				}
				redServ.start();
			} else {
				listener.update(UIEVENT_HOST_OFF);
			}
			listener.update(UIEVENT_DEBUG);
			break;
		default:
		}
	}

	@Override
	public final void onRunBack(short taskcode) {
		System.err.println(this.getClass().getSimpleName() + " onRunBack :: " + taskcode);
		switch (taskcode) {
		case TASK_AUDIO_START:
			// Each successful audio start restores the full budget of RETRY_TIMES reconnects.
			countRetry = RETRY_TIMES;
			listener.update(UIEVENT_SIP_INIT);
			break;
		case TASK_AUDIO_CLOSE:
			turnSip(false);
			// A closed audio stream is restarted only while retries remain and the RTMP link is
			// still connected. The 500 ms sleep blocks the calling thread.
			if (countRetry > 0) {
				countRetry--;
				if (redServ != null && redServ.isConnected()) {
					System.err.println("retry link sip :: " + countRetry);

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
			// An audio error restarts SIP immediately, without the delay or the link check. It
			// spends the same retry budget.
			if (countRetry > 0) {
				countRetry--;
				turnSip(true);// 错误后重连
			}
			break;
		case TASK_CHAT_MSG:
			listener.update(UIEVENT_CHAT_MSG);
			break;

		// A page turn and a newly shared deck both trigger a fresh slide download.
		case TASK_PPTTURN:
		case TASK_PPTSHARED:
			startDownloadPPT();
			break;
		case TASK_PPTSAVED:
			// Clearing hasPPT means no further download starts until setCurrent is called again
			// with a page above 0.
			meeting.ppts.invalid();
			listener.update(UIEVENT_PPT_UPDATE);
			break;
		case TASK_PPTMOUSE:
			listener.update(UIEVENT_PPT_MOUSE);
			break;
		case TASK_RTMP_MAIN:
			listener.update(UIEVENT_RED5);
			// SIP audio starts only after the RTMP main connection reports ready.
			turnSip(true);
			break;
		default:
		}
	}

	/**
	 * 关闭资源
	 */
	public final void close() {
		// The RTMP link closes before SIP. With the listener cleared, later onTaskBack results are
		// ignored.
		if (redServ != null) {
			redServ.close();
			redServ = null;
		}
		if (sipServ != null) {
			sipServ.close();
			sipServ = null;
		}
		if (listener != null) {
			listener = null;
		}
		if (meeting != null) {
			meeting.clearMsg();
		}
	}

	public final void startValidateTask() {
		new ValidateTask(this, meeting).execute((Void) null);
	}

	public final void startVisitHostTask() {
		new VisitHostTask(this, meeting).execute((Void) null);
	}

	/**
	 * 打开或者关 SIP 服务
	 * 
	 * @param enable
	 */
	private final void turnSip(boolean enable) {
		// Disabling drops the instance, so the next enable builds a new SipConnect. A delegate set
		// earlier through setSipAudioPlay was applied only to the old one.
		if (enable) {
			if (sipServ == null) {
				sipServ = new SipConnect(this, this.meeting);
			}
			sipServ.start();
		} else {
			if (sipServ != null) {
				sipServ.close();
				sipServ = null;
			}
		}
	}

	public final void sendChatMsg(Object msg) {
		if (redServ != null) {
			redServ.sendMsg(msg);
		}
	}

	private final void startDownloadPPT() {
		// A download needs PPT info in which a page above 0 has been set.
		if (meeting.ppts != null && meeting.ppts.hasPPT) {
			new DownloadPPTRunner(this, meeting.getPPTBaseUrl(), meeting.ppts).start();
		}
	}
}
