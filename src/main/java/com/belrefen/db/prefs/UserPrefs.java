/*
 * Stores the signed-in user's account fields and study plan as strings in one private
 * SharedPreferences file, opened lazily on first access and kept in a static field. saveAccount
 * writes the account keys one commit at a time, and clearAccount removes them in one edit and
 * resets the shared UserInfo. The getters return fixed defaults when a key is absent.
 */
package com.belrefen.db.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.setting.model.StudyPlanInfo;
import com.belrefen.util.AppUtil;

public final class UserPrefs {

	/**
	 * Cached after the first getPrefs call, so AppUtil.getAppContext must already return a context
	 * by then.
	 */
	private static SharedPreferences prefs = null;

	public static SharedPreferences getPrefs() {
		if (null == prefs) {
			prefs = AppUtil.getAppContext().getSharedPreferences("taskkjzc",
					Context.MODE_PRIVATE);
		}
		return prefs;

	}

	public static void putString2(String key, String value) {
		// commit writes to disk synchronously, so each call blocks the calling thread until the
		// value is saved.
		getPrefs().edit().putString(key, value).commit();
	}

	public static final String getString2(String key, String defValue) {
		return getPrefs().getString(key, defValue);
	}

	public static void putInt2(String key, int value) {
		getPrefs().edit().putInt(key, value).commit();
	}

	public static int getInt2(String key, int defValue) {
		return getPrefs().getInt(key, defValue);
	}

	public static void putBoolean2(String key, boolean value) {
		getPrefs().edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean2(String key, boolean defValue) {
		return getPrefs().getBoolean(key, defValue);
	}

	public static final String getStudentId() {
		// Defaults to the string "0" when no account has been saved, or after clearAccount has
		// removed the key.
		return getString2("studentId", "0");
	}

	/**
	 * 登录成功后，保存个人信息，会话id等
	 */
	public static void saveAccount(UserInfo userInfo) {
		// Sixteen keys are written, each through its own edit and commit, so a failure partway
		// leaves some fields from the new account and some from before; the studentId key holds
		// the user name.
		UserPrefs.putString2("studentId", userInfo.getUsername());
		UserPrefs.putString2("membersId", userInfo.getMembersId());
		UserPrefs.putString2("nickname", userInfo.getNickname());
		UserPrefs.putString2("uid", userInfo.getUid());
		UserPrefs.putString2("img", userInfo.getAvatar());
		UserPrefs.putString2("phone", userInfo.getPhone());
		UserPrefs.putString2("email", userInfo.getEmail());
		UserPrefs.putString2("sessionId", userInfo.getSessionId());
		UserPrefs.putString2("firstCourseId", userInfo.getFirstCourseId());
		UserPrefs.putString2("secondCourseId", userInfo.getSecondCourseId());
		UserPrefs.putString2("firstCourseTaskType", userInfo.getFirstCourseTaskType());
		UserPrefs.putString2("secondCourseTaskType", userInfo.getSecondCourseTaskType());
		UserPrefs.putString2("is_vip", String.valueOf(userInfo.getVipStatus()));
		UserPrefs.putString2("share_url", userInfo.getShareUrl());
		UserPrefs.putString2("yq_code", userInfo.getYqCode());
		UserPrefs.putString2("push_time", userInfo.getPushTime());
	}

	public static final String getSubjectId()
	{
		return getString2("subjectId", "");
	}
	
	public static final String getSessionId() {
		return getString2("sessionId", "");
	}

	public static final String getProjectId() {
		return getString2("projectId", "");
	}
	
	public static final void saveStudyTime(){
		// Copies the three study plan values from the StudyPlanInfo singleton, one commit each.
		UserPrefs.putString2("startstudytime", StudyPlanInfo.getInstance().getStartDay());
		UserPrefs.putString2("endstudytime", StudyPlanInfo.getInstance().getEndDay());
		UserPrefs.putString2("studytype", StudyPlanInfo.getInstance().getType());

	}

	/**
	 * 清除当前登录用户的信息
	 */
	public static void clearAccount() {
		// All removals share one editor, so the single commit applies them together.
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.remove("studentId");
		editor.remove("membersId");
		editor.remove("nickname");
		editor.remove("uid");
		editor.remove("img");
		editor.remove("email");
		editor.remove("sessionId");
		editor.remove("firstCourseId");
		editor.remove("secondCourseId");
		editor.remove("firstCourseTaskType");
		editor.remove("secondCourseTaskType");
		editor.remove("is_vip");
		editor.remove("share_url");
		editor.remove("yq_code");
		editor.remove("push_time");
		editor.remove("login_state");
		editor.commit();
		// 登录状态清除
		UserInfo.getInstance().clearInstance();
		UserInfo.getInstance().setLoggedIn(true);
	}
}
