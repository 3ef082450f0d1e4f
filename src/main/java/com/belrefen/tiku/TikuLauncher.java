/*
 * Static entry points that open the question-bank activity and read server status replies, plus
 * two lazily created instances that carry shared state between screens. openTikuExam and
 * openTikuDefault first check that a database session exists, and show a not-logged-in toast when
 * there is none. openCourse and openTikuDefault both go through startTikuActivity, which stores a
 * prompt on the alt instance, records fmType 28 and tags the intent with a "To" extra of 52.
 * handleResponse parses a JSON reply and reacts to its status code. setPendingType and
 * consumePendingType hand over a single int one time.
 */
package com.belrefen.tiku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrefen.easyride.kuaiji.TikuActivity;
import com.belrefen.tiku.model.TikuSession;
import com.belrefen.util.AppUtil;
import com.belrefen.util.DelayedToast;
import com.belrefen.util.StatusHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 题库启动工具
 */
public final class TikuLauncher {

	/**
	 * A value of -1 means nothing is pending; consumePendingType treats any negative value as
	 * empty.
	 */
	private int pendingType = -1;

	/**
	 * The list is static, so one list is shared by both instances and every caller.
	 */
	public static List entries = new ArrayList();

	/**
	 * startTikuActivity fills this on the alt instance; ExamPagerAdapter reads prompt from the
	 * default instance when it builds pages.
	 */
	public String prompt;

	public String ruleText;

	/**
	 * 获取默认单例
	 * 
	 * @return null不会被返回
	 */
	public final static TikuLauncher getInstance() {
		// The instance is created on the first call and then kept. It is separate from
		// altInstance, so fields set on one are not seen on the other.
		if (instance == null) {
			instance = new TikuLauncher();
		}
		return instance;
	}

	private static TikuLauncher instance, altInstance;

	/**
	 * 获取alt单例
	 * 
	 * @return null不会被返回
	 */
	public final static TikuLauncher getAltInstance() {
		if (altInstance == null) {
			altInstance = new TikuLauncher();
		}
		return altInstance;
	}

	public final static void openTikuExam(Activity activity) {
		if (TikuSession.getInstance().getDaoSession() != null) {
			Intent intent = new Intent();
			// etype is sent as the String "3", not as an int, so the receiving side has to read a
			// String extra.
			intent.putExtra("etype", String.valueOf(3));

			// The cast to short stores the extra as a Short; startTikuActivity uses the same key
			// with 52.
			intent.putExtra("To", (short) 50);
			intent.setClass(activity, TikuActivity.class);
			AppUtil.startActivityWithAnim(activity, intent);
		} else {
			AppUtil.getHelper(activity).showToast(
					R.string.tk_toast_user_not_login);
		}
	}

	public final static void openCourse(Activity activity, short type, int fmType) {
		Intent intent = new Intent();
		// Any type other than 1 selects the second course id.
		intent.putExtra("course_id", type == 1 ? "1381" : "1382");
		intent.putExtra("fm_type", fmType);
		startTikuActivity(activity, intent);
	}

	public static void startTikuActivity(Context context, Intent intent) {
		// The prompt is set before the launch so it is already in place when the activity builds
		// its pages.
		TikuLauncher.getAltInstance().prompt = context
				.getString(R.string.tk_topic_work);
		setFmType(28);
		intent.putExtra("To", (short) 52);
		AppUtil.startActivityAnimated(context, TikuActivity.class, intent);
	}

	public static void handleResponse(String response, Context context) {
		DelayedToast toast = new DelayedToast(context);
		try {
			if (response != null) {
				JSONObject json = new JSONObject(response);
				int status = json.getInt("status");
				String desc = null;
				if (!json.isNull("ret")) {
					desc = json.getString("ret");
				}
				// Status 105 runs the session logout check, and 106 and 108 are accepted with no
				// message. Status 107 shows the server's "ret" text and backs out of the screen,
				// so context must be an Activity. Any other status shows the generic failure
				// toast. desc stays null when "ret" is absent or JSON null.
				switch (status) {
				case 105:
					StatusHelper.logoutIfSessionInvalid();
					break;
				case 106:
				case 108:
					break;
				case 107:
					toast.showToast(desc);
					((Activity) context).onBackPressed();
					break;
				default:
					toast.showToast(context
							.getString(R.string.st_err_request_fail));
				}
			} else {
				toast.showToast(context.getString(R.string.st_err_request_fail));
			}
		} catch (Exception e) {
			toast.showToast(context.getString(R.string.st_err_request_fail));
		}
	}

	private static int fmType;

	public final static void setFmType(int type) {
		fmType = type;
	}

	public final static void openTikuDefault(Activity activity) {
		if (TikuSession.getInstance().getDaoSession() != null) {

			startTikuActivity(activity, new Intent());
		} else {
			AppUtil.getHelper(activity).showToast(R.string.tk_toast_user_not_login);
		}
	}

	public final void setPendingType(int type) {
		pendingType = type;
	}

	/**
	 * 取出待处理的类型并重置为-1，没有时返回-1
	 */
	public final int consumePendingType() {
		// pendingType starts at -1, so consuming before any set returns -1. After a set of 2, the
		// next call returns 2 and later calls return -1.
		int type = -1;
		if (pendingType >= 0) {
			type = pendingType;
			pendingType = -1;
		}

		return type;
	}

}
