/*
 * A background thread that builds the list of download groups for one of three modes, each
 * starting from the database's unfinished tasks and their parts. load clears the shared result
 * list on the caller's thread and starts the thread. run fills result with the groups that still
 * have items, then calls onResult2 on the loader thread. Each pass also writes corrected item
 * progress back to the database.
 */
package com.belrefen.download.loader;

import android.content.Context;

import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadGroup;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.download.view.SelectState;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.util.AppUtil;
import com.belrefen.util.callback.ResultCallback;
import com.ixberix.xutils.DownloadInfo;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 加载各个下载控制器需要的数据。
 */
public class DownloadLoader extends Thread {
	private List result;
	private Context context;
	private ResultCallback callback;

	private short mode;

	public DownloadLoader(Context context, ResultCallback callback,
			List result, short mode) {
		this.context = context;
		this.callback = callback;
		this.result = result;
		this.mode = mode;
	}

	public void load() {
		// Clearing here means the caller sees an empty list at once; load must be called only
		// once, since a Thread cannot be started twice.
		result.clear();
		start();
	}

	/** 加载正在下载分组和其中各分组下的内容 */
	private void loadDownloading(List ds) {
		if (ds == null)
			return;

		Map taskMap = MainActivity.xUtilsHelper.getDownloadInfoMap();

		for (Iterator iterator = ds.iterator(); iterator.hasNext();) {
			DownloadGroup dlg = (DownloadGroup) iterator.next();
			dlg.selectState = SelectState.SELECTNO;

			List content = StudyDbManager.listPartsByKeys(
					context,
					dlg.getName(),
					HttpHandler.State.WAITING.value(),
					HttpHandler.State.STARTED.value(),
					HttpHandler.State.LOADING.value(),
					HttpHandler.State.FAILURE.value(),
					HttpHandler.State.CANCELLED.value());
			if (content != null && content.size() > 0) {
				dlg.items = content;

				for (Iterator subIterator = dlg.items.iterator(); subIterator
						.hasNext();) {
					DownloadItem item = (DownloadItem) subIterator.next();
					item.selected = false;
					// Each item is matched to the live xUtils download info using its name as a
					// string key; an item without matching info keeps its stored progress.
					DownloadInfo info = (DownloadInfo) taskMap.get(item.getName()
							+ "");
					if (info != null) {
						long fileLength = info.getFileLength();
						// A finished download is dropped. An item whose progress equals a non-zero
						// length, e.g. 1000 of 1000 bytes, is saved with SUCCESS as its progress
						// and also dropped, but 0 of 0 is not treated as finished.
						if (info.getState().value() == HttpHandler.State.SUCCESS.value()) {
							subIterator.remove();
						} else if (fileLength == info.getProgress()
								&& fileLength != 0) {
							item.setProgress(HttpHandler.State.SUCCESS.value());
							StudyDbManager.savePart(item);
							subIterator.remove();
						} else {
							item.setProgress(info.getState().value());
							StudyDbManager.savePart(item);
						}
					}

				}

				// A group emptied by this reconciliation is removed from the task list itself,
				// while a group with no matching parts is neither removed nor added.
				if (dlg.items.size() <= 0) {
					iterator.remove();
				} else {
					result.add(dlg);
				}
			}
		}
	}

	/** 加载下载分组和其中各分组下的内容 */
	private void loadDownloaded(List ds) {
		if (ds == null)
			return;

		for (int i = 0; i < ds.size(); i++) {
			DownloadGroup dlg = (DownloadGroup) ds.get(i);
			dlg.selectState = SelectState.SELECTNO;
			dlg.items = new ArrayList();

			// Items start as the parts listed for -1. A successful part is then appended only when
			// it has no file name or its file is missing, and a missing file also gets progress -1
			// and is saved.
			List loading = StudyDbManager.listAllPartsByKeys(context,
					dlg.getName(), -1);
			List content = StudyDbManager.listAllPartsByKeys(context,
					dlg.getName(), HttpHandler.State.SUCCESS.value());

			if (loading != null) {
				dlg.items = loading;
			}
			if (content != null) {
				int size = content.size();
				for (int j = 0; j < size; j++) {
					DownloadItem dl = (DownloadItem) content.get(j);
					if (AppUtil.isEmptyString(dl.getFileName())) {
						dlg.items.add(dl);
					} else {
						File file = new File(dl.getFileName());
						if (!file.exists()) {
							dl.setProgress(-1);
							StudyDbManager.savePart(dl);
							dlg.items.add(dl);
						}
					}
				}
			}

			int size = dlg.items.size();
			if (size > 0) {
				for (int k = 0; k < size; k++) {
					((DownloadItem) dlg.items.get(k)).selected = false;
				}
				result.add(dlg);
			}
		}
	}

	/** 加载所有分组和其中已存在的文件，包含文件的大小统计。 */
	private void loadFileSizes(List ds) {
		if (ds == null)
			return;
		long availableLength = 0;
		DownloadGroup group;
		int groupCount = ds.size();
		List items;
		int itemCount;
		DownloadItem item;
		for (int i = 0; i < groupCount; i++) {
			group = (DownloadGroup) ds.get(i);
			group.selectState = SelectState.SELECTNO;
			group.items = new ArrayList();
			items = StudyDbManager.listPartsByKeys(context, group.getName(), HttpHandler.State.SUCCESS.value());
			if (items == null || (itemCount = items.size()) <= 0)
				continue;

			for (int j = 0; j < itemCount; j++) {
				item = (DownloadItem) items.get(j);
				item.selected = false;
				File file = new File(item.getFileName());
				if (file.exists()) {
					try {
						FileInputStream in = new FileInputStream(file);
						// available() on a fresh stream is taken as the file size, and a failed
						// read records 0.
						availableLength = in.available();
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
						availableLength = 0;
					}
					item.downloadedSize = AppUtil.formatFileSize(availableLength);
					group.items.add(item);
				} else { // 文件已不存在，更新其状态并保存
					// A part whose file is missing is left out and saved with progress -1.
					item.setProgress(-1);
					StudyDbManager.savePart(item);
				}
			}
			if (group.items.size() > 0) {
				ds.set(i, group);
				result.add(group);
			}
		}
	}

	@Override
	public void run() {
		// Any mode other than 10, 11 or 12 loads nothing but still reports back through onResult2.
		List dur = StudyDbManager.listUnfinishedTasks();
		switch (mode) {
		case 11:
			loadDownloading(dur);
			break;

		case 10:
			loadFileSizes(dur);
			break;

		case 12:
			loadDownloaded(dur);
			break;

		}
		if (callback != null) {
			callback.onResult2(mode);
		}
	}

}
