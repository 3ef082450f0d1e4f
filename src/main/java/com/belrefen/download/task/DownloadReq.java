/*
 * Builds one of three download lists on a background thread and reports back to a listener: not
 * downloaded (type 12), in progress (type 11) or finished (type 10). run gets the tasks from
 * GreenDaoUtils.unlockTask, and the chosen method fills each task's partList from the database and
 * appends tasks that have parts to the caller's list. Part states are corrected along the way:
 * finished parts whose local file is gone are reset to -1, and in-progress parts take their state
 * from the download manager's DownloadInfo map. startReq must be called to clear the list and
 * start the thread, and the listener is then called with the type.
 */
package com.belrefen.download.task;

import android.content.Context;

import com.belrefen.db.GreenDaoUtils;
import com.belrefen.db.greendao.DbTask;
import com.belrefen.db.greendao.Part;
import com.belrefen.download.view.SwitchStateButton.SwitchState;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.util.KjUtils;
import com.belrefen.util.network.INetEventListener;
import com.ixberix.xutils.DownloadInfo;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 获取下载列表请求
 * 
 * 
 */
public class DownloadReq extends Thread {

	private Context c;
	private short type;
	/**
	 * The caller's list; results are appended to it, so the caller sees them through the same
	 * reference.
	 */
	private List<DbTask> ta;
	private INetEventListener iNetEventListener;

	/**
	 * @param c
	 * @param iNetEventListener
	 * @param dtList
	 * @param type
	 */
	public DownloadReq(Context c, INetEventListener iNetEventListener,
			List<DbTask> dtList, short type) {
		this.c = c;
		this.iNetEventListener = iNetEventListener;
		this.ta = dtList;
		this.type = type;
	}

	/**
	 * 取得未下载列表
	 * 
	 * @param tList
	 */
	private void getUnDownloadList(List<DbTask> tList) {
		if (tList == null) {
			return;
		}
		for (int i = 0; i < tList.size(); i++) {
			DbTask t = tList.get(i);
			// Each task starts unselected with an empty part list, so a null query result still
			// leaves a list to add to.
			t.switchState = SwitchState.SELECTNO;
			t.partList = new ArrayList<Part>();
			// 未下载列表
			List<Part> pList = GreenDaoUtils.queryAllPartForTaskId(c,
					t.getId(), -1);
			// 下载成功列表
			List<Part> pSuccessList = GreenDaoUtils.queryAllPartForTaskId(c,
					t.getId(), HttpHandler.State.SUCCESS.value());
			if (pList != null) {
				// 未下载添加到选择下载列表
				t.partList = pList;
			}
			// 排除下载成功后本地地址不存在的数据
			if (pSuccessList != null) {
				int count = pSuccessList.size();
				for (int j = 0; j < count; j++) {
					Part part = pSuccessList.get(j);
					// Finished parts with an empty local path are skipped. Those whose file no
					// longer exists are reset to -1, saved and shown again as not downloaded.
					if (!KjUtils.isStringEmpty(part.getLocalUrl())) {
						File file = new File(part.getLocalUrl());
						if (!file.exists()) {
							part.setDownState(-1);
							GreenDaoUtils.insertOrRepleasePart(part);
							t.partList.add(part);
						}
					}
				}
			}
			// Tasks with no parts are left out; the parts of added tasks all start unselected.
			int size = t.partList.size();
			if (size > 0) {
				for (int j = 0; j < size; j++) {
					t.partList.get(j).isSelected = false;
				}
				ta.add(t);
			}
		}
	}

	/**
	 * 下载中的任务
	 * 
	 * @param tList
	 */
	private void getDuringDownloadList(List<DbTask> tList) {
		if (tList == null) {
			return;
		}
		Map<String, DownloadInfo> map = MainActivity.downloadManager
				.getDownloadInfoMap();
		Iterator<DbTask> iterParent=tList.iterator();
		while(iterParent.hasNext()) {
			DbTask t=iterParent.next();
			t.switchState = SwitchState.SELECTNO;
			// 得到下载单元中下载中的数据
			List<Part> pList = GreenDaoUtils.queryAllPartVDForTaskId(c,
					t.getId(), HttpHandler.State.WAITING.value(), HttpHandler.State.STARTED.value(),
					HttpHandler.State.LOADING.value(), HttpHandler.State.FAILURE.value(),
					HttpHandler.State.CANCELLED.value());
			if (pList != null && pList.size() > 0) {
				t.partList = pList;
				Iterator<Part> iterChild=t.partList.iterator();
				while(iterChild.hasNext()){
					Part mPart=iterChild.next();
					mPart.isSelected = false;
					// DownloadInfo entries are keyed by the part id as a string; parts with no
					// entry keep their stored state.
					DownloadInfo downloadInfo = map.get(mPart.getId() + "");
					if (downloadInfo != null) {
						long fileLength = downloadInfo.getFileLength();
						// A part the manager reports as SUCCESS is dropped from the list without
						// being saved here.
						if (downloadInfo.getState().value() == HttpHandler.State.SUCCESS
								.value()) {
							iterChild.remove();
						} else {
							// A part whose progress equals a non-zero file length is treated as
							// finished: for example 1000 of 1000 is saved as SUCCESS and dropped,
							// while 0 of 0 is not.
							if (fileLength == downloadInfo.getProgress()
									&& fileLength != 0) {
								mPart.setDownState(HttpHandler.State.SUCCESS.value());
								GreenDaoUtils.insertOrRepleasePart(mPart);
								iterChild.remove();
							} else {
								mPart.setDownState(downloadInfo.getState()
										.value());
								GreenDaoUtils.insertOrRepleasePart(mPart);
							}
						}
					}
				}

				// A task left with no parts is also removed from tList. Tasks whose query found
				// nothing are neither added nor removed.
				if (t.partList.size() <= 0) {
					iterParent.remove();
				} else {
					ta.add(t);
				}

			}

		}
	}

	/**
	 * 已下载列表
	 * 
	 * @param tList
	 */
	private void getEndDownloadList(List<DbTask> tList) {
		if (tList == null) {
			return;
		}
		for (int i = 0; i < tList.size(); i++) {
			DbTask t = tList.get(i);
			t.switchState = SwitchState.SELECTNO;
			t.partList = new ArrayList<Part>();
			// 得到单元下已下载完成的数据
			List<Part> pList = GreenDaoUtils.queryAllPartVDForTaskId(c,
					t.getId(), HttpHandler.State.SUCCESS.value());
			if (pList != null && pList.size() > 0) {
				int count = pList.size();
				for (int j = 0; j < count; j++) {
					Part part = pList.get(j);
					part.isSelected = false;
					// The size is taken from available() on a new stream. If opening or reading
					// fails, the size stays 0 and is still formatted and shown.
					File file = new File(part.getLocalUrl());
					if (file.exists()) {
						FileInputStream fis;
						long fileS = 0;
						try {
							fis = new FileInputStream(file);
							fileS = fis.available();
							fis.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						String size = KjUtils.formetFileSize(fileS);
						part.fileLength = size;
						t.partList.add(part);
					} else {
						// A missing file is reset to -1 and saved, so the not-downloaded list
						// shows the part again.
						part.setDownState(-1);
						GreenDaoUtils.insertOrRepleasePart(part);
					}
				}
				if (t.partList.size() > 0) {
					tList.set(i, t);
					ta.add(t);
				}
			}
		}
	}

	/**
	 * 结束当前请求
	 */
	public void removeReq() {
		// run checks for a null listener, so after this the thread still runs to the end but the
		// callback is skipped.
		this.iNetEventListener = null;
	}

	/**
	 * 启动请求
	 */
	public void startReq() {
		// The caller's list is cleared before the thread starts. A Thread can be started only
		// once, so each load needs a new DownloadReq.
		ta.clear();
		start();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		List<DbTask> tList = GreenDaoUtils.unlockTask();
		// A type other than 12, 11 or 10 leaves the list empty, but the listener is still called.
		switch (type) {
		// 获取未下载列表
		case 12:
			getUnDownloadList(tList);
			break;
		case 11:
			// 下载中
			getDuringDownloadList(tList);
			break;
		case 10:
			getEndDownloadList(tList);
			break;
		default:
			break;
		}
		if (iNetEventListener != null) {
			iNetEventListener.onTaskBack(type);
		}
	}
}
