/*
 * Static helpers for an Android app. They turn second-based timestamps into GMT date strings and
 * count days between them. They resolve content and document URIs to file paths, start and finish
 * activities with slide animations, and react to server account codes with toasts, dialogs and
 * logout. They also fill common request parameters with a digested token and query network,
 * storage, package and screen state. getFilePath checks the URI authority and hands row lookups to
 * queryDataPath, while two static fields are shared across calls: a toast helper created on first
 * use and the timestamp behind the one-second click debounce.
 */
package com.belrefen.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DbTaskDao;
import com.belrefen.db.greendao.DownloadGroup;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.MyApplication;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.SettingActivity;
import com.belrefen.plan.model.PlanRange;
import com.belrefen.studyplan.model.TaskStatistics;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.file.ChannelHelper;
import com.belrefen.util.ui.PromptDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every formatter here uses the default locale and is then set to GMT, so a given timestamp yields
 * the same day whatever the device time zone.
 */
@SuppressLint("SimpleDateFormat")
public class AppUtil {

	public static int getColor2(int id) {
		return AppUtil.getAppContext().getResources().getColor(id);
	}

	/**
	 * Rounds up to whole days: 90,000,000 ms is 90,000 s, one full day plus 3,600 s left over, so
	 * the result is 2. A negative interval has a non-positive remainder, so it is truncated toward
	 * zero instead.
	 */
	public static int getDaysBetween(long begin, long end) {
		long interval = end - begin;
		int seconds = (int) (interval / 1000);
		int days = seconds / 86400;
		if (seconds % 86400 > 0)
			days++;

		return days;
	}

	/**
	 * Both strings are parsed as GMT midnights, so the difference is an exact number of days: two
	 * yyyy-MM-dd values two calendar days apart give 2. If begin fails to parse, neither timestamp
	 * is set and the result is 0. If only end fails, end stays 0 and the result is negative.
	 */
	public static int getDaysBetweenDates(String begin, String end) {
		long beginTimestamp = 0;
		long endTimestamp = 0;

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));

		try {
			beginTimestamp = format.parse(begin).getTime();
			endTimestamp = format.parse(end).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (int) ((endTimestamp - beginTimestamp) / (60 * 60 * 24 * 1000));
	}

	public static Context getAppContext() {
		return MyApplication.getInstance();
	}

	/**
	 * Sums getSortOrder into begin and getCount into end over every task row with this courseId,
	 * and divides both by 1000. It then lowers end to begin when end is larger, so the returned
	 * end never exceeds begin.
	 */
	public static PlanRange getTaskStats(final Context context, int courseId) {
		PlanRange range = new PlanRange();
		final List<DownloadGroup> list = StudyDbManager.taskQueryBuilder(context)
				.where(DbTaskDao.Properties.courseId.eq(courseId)).list();
		for (int i = 0; i < list.size(); i++) {
			range.begin += (list.get(i)).getSortOrder();
			range.end += (list.get(i)).getCount();
		}
		range.begin /= 1000;
		range.end /= 1000;
		if (range.end > range.begin) {
			range.end = range.begin;
		}
		return range;
	}

	/**
	 * Created from the first context passed to getHelper and reused after that; any later context
	 * is ignored.
	 */
	private static DelayedToast helper;

	public static DelayedToast getHelper(Context c) {
		if (helper == null) {
			helper = new DelayedToast(c);
		}
		return helper;
	}

	/**
	 * A one-digit month or day gets a leading zero, so 3 and 7 become "03" and "07". The year is
	 * appended as given, with no padding.
	 */
	public static final String formatDate(int currentYear, int currentMonth,
			int currentDay) {
		StringBuffer sb = new StringBuffer();
		String year = String.valueOf(currentYear);
		String month = String.valueOf(currentMonth);
		String day = String.valueOf(currentDay);

		if (month.length() == 1) {
			month = "0" + month;
		}
		if (day.length() == 1) {
			day = "0" + day;
		}

		sb.append(year).append("-").append(month).append("-").append(day);
		return sb.toString();
	}

	/**
	 * stmap is in seconds and is multiplied by 1000. The output is a two-digit month and day with
	 * Chinese month and day markers, in GMT.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatMonthDay(long stmap) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		String date = sdf.format(new Date(stmap * 1000L));
		return date;
	}

	/**
	 * On KitKat and later, document URIs are split by authority. External storage ids of the form
	 * "volume:relative" resolve only for the primary volume. Download ids are numeric row ids
	 * appended to the public downloads URI. Media ids of the form "type:rowId" select the image,
	 * video or audio table. A document URI with any other authority returns null. Plain content
	 * URIs go to queryDataPath, except Google Photos ones, which return their last path segment.
	 * File URIs return their path.
	 */
	@TargetApi(19)
	public static String getFilePath(final Context context, final Uri uri) {
		final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

		if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
			String docId;
			Uri contentUri;

			if (isExternalStorageUri(uri)) {
				final String[] split = DocumentsContract.getDocumentId(uri)
						.split(":");
				// Only "primary" maps to a known root; every other volume gives null.
				if ("primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + "/"
							+ split[1];
				} else
					return null;

			} else if (isDownloadsUri(uri)) {

				docId = DocumentsContract.getDocumentId(uri);
				final Uri contentUri2 = ContentUris.withAppendedId(Uri
						.parse("content://downloads/public_downloads"),
						Long.valueOf(docId));

				return queryDataPath(context, contentUri2, null, null);
			} else if (isMediaUri(uri)) {
				final String docId1 = DocumentsContract.getDocumentId(uri);
				final String[] split1 = docId1.split(":");
				final String type = split1[0];
				contentUri = null;
				if ("image".equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				// Selects the row whose _id is the part after the colon.
				final String selection = "_id=?";
				final String[] selectionArgs1 = { split1[1] };
				return queryDataPath(context, contentUri, selection,
						selectionArgs1);
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {

			return isGooglePhotosUri(uri) ? uri.getLastPathSegment()
					: queryDataPath(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * Returns the _data column of the first matching row, or null when the provider gives no
	 * cursor or no rows. The finally block closes the cursor on every return path, the early ones
	 * included.
	 */
	private static String queryDataPath(final Context context, final Uri uri,
			final String selection, final String[] selectionArgs) {
		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = { column };

		try {
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			if (cursor == null)
				return null;
			if (!cursor.moveToFirst())
				return null;

			final int column_index = cursor.getColumnIndexOrThrow(column);
			return cursor.getString(column_index);
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * overridePendingTransition takes the enter and exit animation resources. finishWithAnim calls
	 * this right after finish so that the closing activity uses them.
	 */
	public static void overrideExitAnimation(Activity activity) {
		activity.overridePendingTransition(2130968580, 2130968581);
	}

	/**
	 * The transition call has to follow startActivity for it to apply to this launch.
	 */
	public final static void startActivityWithAnim(Activity act, Intent intent) {
		act.startActivity(intent);
		act.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	/**
	 * Runs the task synchronously on the calling thread. A null activity throws
	 * NullPointerException before the task runs.
	 */
	public static void runIfActivityAlive(Activity activity, Runnable runnable) {
		if (activity == null) {
			throw new NullPointerException("页面销毁");
		}
		runnable.run();
	}

	/**
	 * Code 2 shows the message, opens the account page and logs out if a session is stored. Code 3
	 * only shows the message, and any other code does nothing. The toast helper keeps the first
	 * context it was given.
	 */
	public final static void handleAccountCode(Context context, int code,
			String msg) {
		switch (code) {
		case 2:
			getHelper(context).showToast(msg);
			startAccountActivity(context);
			StatusHelper.logoutIfSessionInvalid();
			break;
		case 3:
			getHelper(context).showToast(msg);
			break;
		}
	}

	/**
	 * Code 105 shows the message and the account-invalid dialog, which clears the stored account.
	 * Any other code passes logoutCode, not code, to the callback when one is given.
	 */
	public static void handleCallback(Context context, int code, String msg,
			ResultCallback callback, short logoutCode) {
		switch (code) {
		case 105: {
			getHelper(context).showToast(msg);
			showConfirmDialog(context);
			break;
		}
		default: {
			if (callback != null) {
				callback.onResult2(logoutCode);
			}
			break;
		}
		}
	}

	/**
	 * Replaces any component already set on the intent. The context must be an Activity, or the
	 * cast after startActivity throws ClassCastException.
	 */
	public final static void startActivityAnimated(Context context,
			Class activity, Intent intent) {
		intent.setClass(context, activity);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	/**
	 * The 300 ms duration overrides the one in the resource. Visibility becomes GONE immediately
	 * while the fade is still running.
	 */
	public static void hideWithAnimation(View v) {
		Animation out = AnimationUtils.loadAnimation(getAppContext(),
				R.anim.zk_out_alpha);
		out.setDuration(300);
		v.startAnimation(out);
		v.setVisibility(View.GONE);
	}

	/**
	 * Only the first view's visibility changes; the second view only receives the fade-in
	 * animation.
	 */
	public static void switchViewsWithAnimation(View visible, View invisible) {
		Animation out = AnimationUtils.loadAnimation(getAppContext(),
				R.anim.zk_out_alpha);
		Animation in = AnimationUtils.loadAnimation(getAppContext(),
				2130968588);
		invisible.startAnimation(in);
		visible.startAnimation(out);
		visible.setVisibility(View.GONE);
	}

	/**
	 * Adds student_id (the username, or "0"), session_id (or empty) and source "80". act and its
	 * token are added only when act is non-null. The fallbacks match the ones buildToken uses.
	 */
	public final static void putCommonParams(final Map params, String act) {
		params.put(
				"student_id",
				isEmptyString(UserInfo.getInstance().getUsername()) ? "0"
						: UserInfo.getInstance().getUsername());
		params.put(
				"session_id",
				isEmptyString(UserInfo.getInstance().getSessionId()) ? ""
						: UserInfo.getInstance().getSessionId());
		if (act != null) {
			params.put("act", act);
			params.put("token", buildToken(act));
		}
		params.put("source", "80");
	}

	/**
	 * A linear scan that stops at the first match; passing no values gives false.
	 */
	public static boolean containsInt(int key, int... contains) {
		boolean ret = false;
		for (int i : contains) {
			if (key == i) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	/**
	 * Collects the display label of every installed package that has a versionName. It returns
	 * true only if one of those labels equals pkgname exactly, so packages with a null versionName
	 * are never matched.
	 */
	public static boolean isAppInstalled(Context context, String pkgname) {

		List<String> pName = new ArrayList<String>();
		List<PackageInfo> pinfo = context.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < pinfo.size(); i++) {
			PackageInfo pi = pinfo.get(i);
			if (pi.versionName == null) {
				continue;
			}
			String pn = pi.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
			pName.add(pn);
		}
		if (pName != null && pName.size() > 0) {
			boolean flag = false;
			for (int i = 0; i < pName.size(); i++) {
				String p = pName.get(i);
				boolean s = p.equals(pkgname);
				if (s) {
					flag = true;
				}
			}
			return flag;
		}

		return false;
	}

	/**
	 * A null authority makes equals return false; the other authority checks behave the same way.
	 */
	public static boolean isExternalStorageUri(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri
				.getAuthority());
	}

	/**
	 * Accepts exactly 11 digits starting with 1, with 3, 4, 5, 7 or 8 as the second digit. A null
	 * phone throws from matcher.
	 */
	public static boolean isValidPhone(String phone) {
		boolean ret = false;
		String regex = "^1((3)|(4)|(5)|(7)|(8))\\d{9}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(phone);
		ret = m.matches();
		return ret;
	}

	/**
	 * Groups the course's parts by the GMT day of getLastModified (seconds) and sums getUrl parsed
	 * as an integer. allDay is the number of distinct days, and averageHour is the sum divided by
	 * it, truncated: values 2, 3 and 5 on two days give 10 / 2 = 5. A non-numeric getUrl throws
	 * NumberFormatException. Progress is finished over pending times 100, truncated, and is set
	 * only when the pending count is positive: 1 of 3 gives 33.
	 */
	public static TaskStatistics getCourseStats(Context context, int courseId) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		TaskStatistics statistics = new TaskStatistics();
		List<DownloadItem> listItem = StudyDbManager.listPartsByType(context,
				courseId);
		Set set = new HashSet();
		if (listItem != null && listItem.size() > 0) {
			int sum = 0;
			for (int i = 0; i < listItem.size(); i++) {
				String date = AppUtil
						.formatIsoDate(listItem.get(i).getLastModified());
				set.add(date);
				sum += Integer.valueOf(listItem.get(i).getUrl());
			}
			statistics.setAllDay(set.size());
			statistics.setAverageHour(sum / set.size());
		}

		int allTask = StudyDbManager.countPendingTasksByType(context, courseId);
		int finishTask = StudyDbManager.countFinishedTasks(context, courseId);
		if (allTask > 0) {
			statistics.setTaskProgress((int) ((Double.valueOf(
					(double) finishTask / (double) allTask)) * 100));
		}
		return statistics;
	}

	public static String getStringById(int id) {
		return AppUtil.getAppContext().getResources().getString(id);
	}

	/**
	 * Converts seconds to a GMT yyyy-MM-dd string; getCourseStats uses it as its per-day key.
	 */
	public static String formatIsoDate(long stmap) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date(stmap * 1000L));
	}

	/**
	 * Needs an Activity with a focused view. A non-Activity context or a missing focus throws
	 * inside the try, and the exception is only printed.
	 */
	public static void hideSoftKeyboard(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * If no installed app handles the chat URI, startActivity throws and a failure toast is shown
	 * instead.
	 */
	public final static void openQqChat(Context context, String qq) {
		String qqNM = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(qqNM)));
		} catch (Exception e) {
			getHelper(context).showToast(R.string.zk_open_qq_chat_failed);
		}
	}


	/**
	 * Shows visible, makes it focusable, and attaches a listener. On touch, that listener calls
	 * switchViewsWithAnimation with the same pair, which hides visible again. Both views are
	 * animated right away.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public static void showViewsWithAnimation(View visible, View invisible) {
		visible.setVisibility(View.VISIBLE);
		visible.setFocusable(true);
		visible.setFocusableInTouchMode(true);
		visible.setOnTouchListener(new ViewSwitchTouchListener(visible, invisible));
		Animation in = AnimationUtils.loadAnimation(getAppContext(),
				2130968576);
		Animation out = AnimationUtils.loadAnimation(getAppContext(),
				2130968587);
		invisible.startAnimation(out);
		visible.startAnimation(in);
	}

	/**
	 * Time of the last click that was not counted as fast. It starts at 0, so the first call is
	 * never fast.
	 */
	private static long lastClickTime;

	/**
	 * A click within 1000 ms of the recorded one is fast and leaves the recorded time unchanged,
	 * so rapid taps keep being measured from the first one. A difference of 0 or less counts as
	 * slow and resets the time. Example: taps at t, t+500 and t+1200 give false, true, false, and
	 * t+1200 becomes the new reference.
	 */
	public static boolean isFastClick() {
		boolean ret = false;
		long currentTime = System.currentTimeMillis();
		long timeD = currentTime - lastClickTime;
		if (0 < timeD && timeD < 1000) {
			ret = true;
		} else {
			lastClickTime = currentTime;
		}
		return ret;
	}

	public static boolean isDownloadsUri(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri
				.getAuthority());
	}

	/**
	 * The literal text "null" also counts as empty, as do null and "".
	 */
	public static final boolean isEmptyString(String str) {
		return str == null || str.equals("") || str.equals("null")
				|| str.length() < 1;
	}

	public static float getScreenDensity() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = AppUtil.getAppContext().getResources().getDisplayMetrics();
		return dm.density;
	}

	/**
	 * A directory named after the package, placed under Universal Image Loader's own cache
	 * location.
	 */
	public static File getImageCacheDir(Context context) {
		return StorageUtils.getOwnCacheDirectory(context, "belrefen/"
				+ context.getPackageName() + "/imgCache");
	}

	public static String formatDottedDate(long stmap) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		String date = sdf.format(new Date(stmap * 1000L));
		return date;
	}

	/**
	 * Removes the URL from both the disk and memory caches of the shared ImageLoader, so the next
	 * display fetches it again. ImageLoader must already be initialized.
	 */
	public final static void clearImageCache(String url) {
		DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance()
				.getDiskCache());
		MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance()
				.getMemoryCache());
	}

	public static boolean isMediaUri(Uri uri) {
		return "com.android.providers.media.documents".equals(uri
				.getAuthority());
	}

	/**
	 * Expects yyyy-MM-dd at the start of dateTime. Each part is parsed as an int, so leading zeros
	 * are dropped: month "03" and day "07" print as 3 and 7.
	 */
	public static String formatChineseDateString(String dateTime) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(getYear(dateTime)).append("年").append(getMonth(dateTime))
				.append("月").append(getDay(dateTime)).append("日");
		return buffer.toString();
	}

	/**
	 * The context must be an Activity; the exit transition is applied after finish.
	 */
	public final static void finishWithAnim(Context context) {
		Activity activity = (Activity) context;
		activity.finish();
		AppUtil.overrideExitAnimation(activity);
	}

	/**
	 * Checks the session stored in UserPrefs, not the one held by UserInfo.
	 */
	public final static boolean isLoggedIn() {
		return !isEmptyString(UserPrefs.getSessionId());
	}

	public static boolean isGooglePhotosUri(Uri uri) {
		return "com.google.android.apps.photos.content".equals(uri
				.getAuthority());
	}

	/**
	 * Seconds to a GMT date followed by 24-hour time, with spaces between them.
	 */
	public static String formatChineseDateTime(long stmap) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		String date = sdf.format(new Date(stmap * 1000L));
		return date;
	}

	/**
	 * Concatenates a fixed prefix, the session id (or empty), paramsToken and the username (or
	 * "0"), in that order, and returns ChannelHelper.digest of the result. Changing the order or
	 * the fallbacks changes every token.
	 */
	public final static String buildToken(String paramsToken) {
		StringBuilder builder = new StringBuilder();
		String sessionId = UserInfo.getInstance().getSessionId();
		String username = UserInfo.getInstance().getUsername();
		builder.append("YOUR_TOKEN_SALT")
				.append(AppUtil.isEmptyString(sessionId) ? "" : sessionId)
				.append(paramsToken)
				.append(AppUtil.isEmptyString(username) ? "0" : username);
		return ChannelHelper.digest(builder.toString());
	}

	/**
	 * The "To" extra is stored as a short, so the receiving activity must read it as a short.
	 */
	public static void startAccountActivity(Context context) {
		Intent intent = new Intent(context, AccountActivity.class);
		intent.putExtra("To", (short) 1);
		context.startActivity(intent);
	}

	/**
	 * save_time holds the last GMT day on which this returned true. If it is empty, this is a
	 * first run: today is stored and the result is true. If one or more days have passed, today is
	 * also stored and the result is true. On the same day the result is false.
	 */
	public final static boolean isFirstRunToday() {
		boolean ret = false;
		String today = getToday();
		String save = UserPrefs.getString2("save_time", "");
		if (AppUtil.isEmptyString(save)) {
			ret = true;
			UserPrefs.putString2("save_time", today);
		} else {
			int i = AppUtil.getDaysBetweenDates(save, today);
			if (i >= 1) {
				UserPrefs.putString2("save_time", today);
				ret = true;
			}
		}

		return ret;
	}

	public static String formatChineseDate(long stmap) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		String date = sdf.format(new Date(stmap * 1000L));
		return date;
	}

	/**
	 * Reads the first four characters; shorter strings throw StringIndexOutOfBoundsException.
	 */
	public static int getYear(String dateTime) {
		return Integer.valueOf(dateTime.substring(0, 4));
	}

	/**
	 * Uses GMT like the parsers, so the day changes at GMT midnight, not local midnight.
	 */
	public static String getToday() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date());
	}

	/**
	 * Clears the stored account even when context is null. The dialog's listener opens the account
	 * page only when the result flag is 3.
	 */
	public static void showConfirmDialog(final Context context) {
		UserPrefs.clearAccount();
		if (context != null) {
			PromptDialog promptDialog = new PromptDialog(context, (short) 1);
			promptDialog.setMessage(R.string.zk_account_invalid);
			promptDialog.setTitle(R.string.zk_hint);
			promptDialog.setConfirmText(R.string.zk_ok);
			promptDialog.setListener(new LogoutDialogListener(promptDialog,
					context));
			promptDialog.show();
		}
	}

	/**
	 * Picks the largest unit the size reaches and truncates: 1536 gives "1KB" and 5,242,880 gives
	 * "5MB". Negative sizes fall into the byte branch.
	 */
	public static String formatFileSize(long size) {
		String format = "0B";
		if (size != 0) {
			if (size < 1024) {
				format = String.valueOf(size) + "B";
			} else if (size < 1048576) {
				format = String.valueOf(size / 1024L) + "KB";
			} else if (size < 1073741824L) {
				format = String.valueOf(size / 1048576L) + "MB";
			} else {
				format = String.valueOf(size / 1073741824L) + "GB";
			}
		}
		return format;
	}

	/**
	 * Works as a double tap. The first call shows the relogin toast and records the time through
	 * isFastClick; a second call within a second finishes all activities.
	 */
	public static void syncIfLoggedIn() {
		if (AppUtil.isFastClick()) {
			MyApplication.getInstance().finishAllActivities();
		} else {
			getHelper(getAppContext()).showToast(
					getStringById(R.string.zk_relogin));
		}
	}

	/**
	 * Built like showConfirmDialog but does not clear the account; its listener opens the account
	 * page on flag 3.
	 */
	public static void showSecondConfirmDialog(final Context context) {
		if (context != null) {
			PromptDialog promptDialog = new PromptDialog(context, (short) 1);
			promptDialog.setMessage(R.string.zk_second_confirm_message);
			promptDialog.setTitle(R.string.zk_second_confirm);
			promptDialog.setConfirmText(R.string.zk_ok);
			promptDialog.setListener(new ReloginDialogListener(promptDialog,
					context));
			promptDialog.show();
		}
	}

	/**
	 * Parses characters 5 and 6, the two after the first separator.
	 */
	public static int getMonth(String dateTime) {
		return Integer.valueOf(dateTime.substring(5, 7));
	}

	public static String getDeviceId2() {
		TelephonyManager tm = (TelephonyManager) getAppContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * Parses characters 8 and 9.
	 */
	public static int getDay(String dateTime) {
		return Integer.valueOf(dateTime.substring(8, 10));
	}

	/**
	 * Like getTaskStats, but over every task row with a non-null id, and each sum is halved before
	 * the division by 1000. end is then capped at begin.
	 */
	public static PlanRange getTotalStats(final Context context) {
		PlanRange range = new PlanRange();
		final List<DownloadGroup> list = StudyDbManager.taskQueryBuilder(context)
				.where(DbTaskDao.Properties.id.isNotNull()).list();
		for (int i = 0; i < list.size(); i++) {
			range.begin += (list.get(i)).getSortOrder();
			range.end += (list.get(i)).getCount();
		}
		range.begin = (range.begin / 2) / 1000;
		range.end = (range.end / 2) / 1000;

		if (range.end > range.begin) {
			range.end = range.begin;
		}
		return range;
	}

	/**
	 * Returns 0 when the named package is not found.
	 */
	public static int getAppVersionCode() {
		int versionCode = 0;
		try {
			versionCode = getAppContext().getPackageManager().getPackageInfo(
					"com.belrefen.easyride.kuaiji",
					PackageManager.GET_CONFIGURATIONS).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Start of the GMT day in milliseconds, or 0 when parsing fails.
	 */
	public static long parseDateToMillis(String datetime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		long result = 0;
		try {
			result = format.parse(datetime).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The local part allows letters, digits, underscore, hyphen and dot. The domain is either
	 * dot-separated labels or a bracketed dotted-number prefix, and it ends in 2–4 letters or 1–3
	 * digits with an optional closing bracket.
	 */
	public static boolean isValidEmail(String email) {
		Pattern p = Pattern
				.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		return p.matcher(email).matches();
	}

	/**
	 * Returns null when the connectivity service is unavailable or no network is active; both
	 * callers treat null as offline.
	 */
	private static NetworkInfo activeNetwork() {
		ConnectivityManager cm = (ConnectivityManager) getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** Shows the no-network toast when there is no connection. */
	public static void notifyNetworkState(Activity act) {
		if (!isNetworkAvailable()) {
			SystemUtils.toastNoNet(act);
		}
	}

	public static void openWifiSettings(Activity act) {
		act.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

	public static void openNetworkSettings(Activity act) {
		act.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	/**
	 * Only the fully mounted state counts; read-only mounts return false.
	 */
	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	public static float getDimension(int id) {
		return getAppContext().getResources().getDimension(id);
	}

	public static void showNoDataToast(Activity act) {
		getHelper(act).showToast(R.string.gen_no_data);
	}

	/** Opens the study-type page in its edit mode (SettingActivity, "To" 12). */
	public static void showStudyTypeDialog(Activity act) {
		Intent intent = new Intent(act, SettingActivity.class);
		intent.putExtra("To", (short) 12);
		act.startActivity(intent);
	}
}
