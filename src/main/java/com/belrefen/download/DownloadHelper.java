/*
 * Static helpers that gate download actions on the Wi-Fi preference and drive tasks in the shared
 * MainActivity.xUtilsHelper, while keeping the in-memory list and the stored item rows in step.
 * The data list holds DownloadGroup objects whose items hold DownloadItem objects. Methods address
 * one item by group index i and item index j, or walk every group not marked SELECTNO. Pause,
 * start and remove save items through StudyDbManager.savePart; resume only updates the list.
 */
package com.belrefen.download;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.belrefen.app.ApiUrls;
import com.belrefen.constant.Const;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadGroup;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.download.view.SelectState;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.FileCache;
import com.ixberix.xutils.DownloadInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadHelper {

	
	/**
	 * 检查网络状态 
	 * @param context
	 * @param callback
	 */
	public static void checkWifiThen(Context context, WifiCallback callback) {
		// The "wifi" preference defaults to true. When it is on, nothing runs unless the active
		// network is a connected Wi-Fi. When it is off and Wi-Fi is disabled, the user must confirm first.
		boolean wifi = UserPrefs.getBoolean2("wifi", true);
		boolean openStatus = ((WifiManager) context.getSystemService(
				Context.WIFI_SERVICE)).isWifiEnabled();
		if (wifi) {
			if (openStatus && AppUtil.isWifiConnected()) {
				callback.proceed();
			} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setMessage(R.string.alert_wifi_open);
				dialog.setTitle(R.string.alert_wifi_open_title);
				// A null listener still closes the dialog on click, so in this branch the callback
				// never runs.
				dialog.setPositiveButton(R.string.alert_wifi_close_ok, null);
				dialog.show();
			}
		} else {
			if (!openStatus) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setMessage(R.string.alert_wifi_close);
				dialog.setTitle(R.string.alert_wifi_open_title);
				// Running the callback is deferred to this button; the negative button only
				// dismisses.
				dialog.setPositiveButton(R.string.alert_wifi_open_ok, new WifiConfirmListener(callback));
				dialog.setNegativeButton(R.string.comm_cancel, new DismissDialogListener());
				dialog.show();
			} else {
				callback.proceed();
			}
		}
	}
	
	/**
	 * 检查网络状态后继续下载该任务
	 */
	public static void checkWifiThenResume(Context context, DownloadItem item, DownloadInfo info, List data, int i, int j) {
		// Same gate as checkWifiThen, but the action is resumeTask with these arguments, carried
		// through RetryClickListener when confirmation is needed.
		boolean wifi = UserPrefs.getBoolean2("wifi", true);
		boolean openStatus = ((WifiManager) context.getSystemService(
				Context.WIFI_SERVICE)).isWifiEnabled();
		if (wifi) {
			if (openStatus && AppUtil.isWifiConnected()) {
				resumeTask(context, item, info, data, i, j);
			} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setMessage(R.string.alert_wifi_open);
				dialog.setTitle(R.string.alert_wifi_open_title);
				dialog.setPositiveButton(R.string.alert_wifi_close_ok, null);
				dialog.show();
			}
		} else {
			if (!openStatus) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setMessage(R.string.alert_wifi_close);
				dialog.setTitle(R.string.alert_wifi_open_title);
				dialog.setPositiveButton(R.string.alert_wifi_open_ok, new RetryClickListener(context, item, info, data, i, j));
				dialog.setNegativeButton(R.string.comm_cancel, new CancelDialogListener());
				dialog.show();
			} else {
				resumeTask(context, item, info, data, i, j);
			}
		}
	}
	
	/**
	 * Package-private so RetryClickListener can call it. The item is written back at
	 * data[i].items[j]; an out-of-range i or j throws only after the download has already been
	 * resumed.
	 */
	static void resumeTask(Context context, DownloadItem item, DownloadInfo info, List data, int i, int j) {
		MainActivity.xUtilsHelper.resumeDownload(info, null);
		// Stores the LOADING state's value in progress; unlike pauseTask, this change is not saved
		// through StudyDbManager.
		item.setProgress(HttpHandler.State.LOADING.value());
		DownloadGroup group = (DownloadGroup) data.get(i);
		group.items.set(j, item);
		data.set(i, group);
	}
	
	/**
	 * 选中的任务 
	 * @param context
	 * @param data
	 */
	public static void startSelected(Context context, List data) {

		for (int i = 0, size = data.size(); i < size; i++) {
			DownloadGroup group = (DownloadGroup) data.get(i);
			if (group.selectState.getValue() == SelectState.SELECTNO.getValue())
				continue;
			List items = ((DownloadGroup) data.get(i)).items;
			for (int j = 0, s2 = items.size(); j < s2; j++) {
				DownloadItem item = (DownloadItem) items.get(j);
				if (!item.selected) continue;
				String fileName;
				String url;
				// Only state 1 is handled; items in any other state fall through the switch
				// untouched.
				switch (item.getState()) {
				case 1:
					// Appending "" turns a null name into the text "null", so the path and
					// download key are never built from null.
					fileName = FileCache.getStoragePath(context, item.getName() + "");
					url = ApiUrls.local(Const.V_URL)
							+ item.getPath();
					// The file name and cleared selection are saved before the download is queued.
					// If any step throws, the trace is printed, earlier steps stay done and the
					// loop goes on to the next item.
					try {
						item.setFileName(fileName);
						item.selected = false;
						items.set(j, item);
						StudyDbManager.savePart(item);
						MainActivity.xUtilsHelper.addNewDownload(url, item.getName() + "", fileName, true, true, null,
								item.getTitle(), false, Long.valueOf(item.getSize()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
			// Every group that reaches here is reset to SELECTNO, whether or not any of its items
			// were started.
			group.selectState = SelectState.SELECTNO;
			data.set(i, group);
		}
	}

	/**
	 * 删除选中的任务 
	 * @param data
	 * @param state
	 */
	public static void deleteSelected(List<?> data, int state) {
		 
		// Iterators let groups and items be removed during the walk without a
		// ConcurrentModificationException.
		Iterator<?> iterator = data.iterator();
		Map<String, DownloadInfo> infos = MainActivity.xUtilsHelper.getDownloadInfoMap();
		DownloadInfo info;
		switch (state) {
		// State 11 hands each item to removeTask, which also removes the download from
		// xUtilsHelper. Any other state only marks a found DownloadInfo as DELETED and deletes the
		// file itself.
		case 11:
			while (iterator.hasNext()) {
				DownloadGroup group = (DownloadGroup) iterator.next();
				if (group.selectState.getValue() == SelectState.SELECTNO.getValue())
					continue;
				Iterator<?> inter = group.items.iterator();
				while (inter.hasNext()) {
					DownloadItem item = (DownloadItem) inter.next();
					if (item.selected && (item.getState() == 1)) {
						// Looked up by the same name key startSelected uses; the map returns null
						// when no task has that key.
						info = infos.get(item.getName() + "");
						removeTask(item, info, data);
						inter.remove();
					}
				}
				// Only a fully selected group is dropped; a partly selected group keeps its
				// remaining items and its selectState.
				if (group.selectState.getValue() == SelectState.SELECTALL.getValue()) {
					group.selectState = SelectState.SELECTNO;
					iterator.remove();
				}
			}
			break;
		default:
			while (iterator.hasNext()) {
				DownloadGroup group = (DownloadGroup) iterator.next();
				if (group.selectState.getValue() == SelectState.SELECTNO.getValue())
					continue;
				Iterator<?> inter = group.items.iterator();
				while (inter.hasNext()) {
					DownloadItem item = (DownloadItem) inter.next();
					if (item.selected && (item.getState() == 1)) {
						info = infos.get(item.getName() + "");
						if (info != null)
							info.setState(HttpHandler.State.DELETED);
						new File(item.getFileName()).delete();//删除本地缓冲
						item.selected = false;
						item.setProgress(-1);
						item.downloadedSize = "0B";
						item.totalSize = "0B";
						StudyDbManager.savePart(item);
						inter.remove();
					}
				}
				if (group.selectState.getValue() == SelectState.SELECTALL.getValue()) {
					group.selectState = SelectState.SELECTNO;
					iterator.remove();
				}
			}
			break;
		}
	}
	
	/**
	 * 移除任务
	 * @param item
	 * @param info
	 * @param data
	 */
	public static void removeTask(DownloadItem item, DownloadInfo info, List<?> data) {
		// The download is removed and the item reset and saved before the file is deleted, and the
		// file is deleted only if it exists. A DbException skips every step after it is thrown.
		try {
			MainActivity.xUtilsHelper.removeDownload(info);
			item.selected = false;
			item.setProgress(-1);
			item.downloadedSize = "0B";
			item.totalSize = "0B";
			StudyDbManager.savePart(item);
			File file = new File(item.getFileName());
			if (file.exists()) {
				file.delete();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stops the download, stores the CANCELLED state value in progress, saves the item, then
	 * writes it back at data[i].items[j]. A DbException skips the remaining steps.
	 */
	public static void pauseTask(Context context, DownloadItem item, DownloadInfo info, List data, int i, int j) {
		try {
			MainActivity.xUtilsHelper.stopDownload(info);
			item.setProgress(HttpHandler.State.CANCELLED.value());
			StudyDbManager.savePart(item);
			DownloadGroup group = (DownloadGroup) data.get(i);
			group.items.set(j, item);
			data.set(i, group);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
