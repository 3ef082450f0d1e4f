/*
 * Static helpers that start, pause, resume and delete downloads for parts grouped under DbTask
 * entries. They keep three things in step: the in-memory task lists, the Part rows saved through
 * GreenDaoUtils, and the shared MainActivity.downloadManager. Starting and resuming first check
 * the "wifi" shared preference (default true) and whether a wifi network is connected. Selection
 * comes from each DbTask's switchState and each Part's isSelected, and the methods clear these as
 * they act. Downloads are added under the part id as a string, and deleteDownload finds each
 * part's DownloadInfo in getDownloadInfoMap by that same string.
 */
package com.belrefen.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;

import com.belrefen.account.model.UserInfo;
import com.belrefen.constant.URLSet;
import com.belrefen.db.GreenDaoUtils;
import com.belrefen.db.greendao.DbTask;
import com.belrefen.db.greendao.Part;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.download.view.SwitchStateButton;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.SdCard;
import com.ixberix.xutils.DownloadInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadCtrl {
	/**
	 * With wifi connected, dgate.download() runs at once. Without it, the preference decides: true
	 * (the default) only shows a notice and never downloads, while false asks the user and
	 * downloads only if they press the download button.
	 */
	public static void downVideo(Context c, DownloadDelegate dgate) {

		// 业务逻辑，下载处理业务
		boolean SharedPreferenceWifiState = SharedManager.getSharedBoolean(
				"wifi", true);
		// 系统的WifiManager，获取wifi当前的状态
		WifiManager wm = (WifiManager) c
				.getSystemService(Context.WIFI_SERVICE);
		// isWifiEnabled reports whether the wifi radio is switched on, so the active network is
		// also checked to be a connected wifi network.
		boolean wifiOpen = wm.isWifiEnabled() && AppUtil.isWifiConnected();

		if (SharedPreferenceWifiState) {
			if (wifiOpen) {
				// 直接下载
				dgate.download();
			} else {
				// wifi没开
				AlertDialog.Builder d = new AlertDialog.Builder(c);
				d.setMessage(R.string.no_wifi);
				d.setTitle(R.string.outofdatenotice);
				// A null listener only closes the dialog, so nothing is downloaded on this path.
				d.setPositiveButton(R.string.confirm, null);
				d.show();
			}
		} else {
			if (wifiOpen) {
				dgate.download();
			} else {
				// 4G下载，但是wifi也没有打开

				AlertDialog.Builder d = new AlertDialog.Builder(c);
				d.setMessage(R.string.is_go_on);
				d.setTitle(R.string.outofdatenotice);
				d.setPositiveButton(R.string.download,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// This runs when the button is pressed, after downVideo has
								// already returned, so dgate must still be usable at that point.
								dgate.download();
								dialog.dismiss();
							}
						});
				d.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.dismiss();
							}
						});
				d.show();
			}
		}

	}

	
	/**
	 * 下载选中的视频和试卷
	 * @param c
	 * @param dbList
	 */
	public static void downloadTkVideo(Context c, List<DbTask> dbList) {
		// Tasks are walked in index order. A task at SELECTNO is skipped entirely, even if some of
		// its parts have isSelected set.
		int dbSize = dbList.size();
		for (int i = 0; i < dbSize; i++) {
			DbTask dbTask = dbList.get(i);
			if (dbTask.switchState.getValue() == SwitchStateButton.SwitchState.SELECTNO
					.getValue())
				continue;
			List<Part> partList = dbList.get(i).partList;
			int ptSize = partList.size();
			for (int j = 0; j < ptSize; j++) {
				Part p = partList.get(j);
				if (!p.isSelected)
					continue;

				// Type 1 takes its file name from the part id and its URL from the vid. Every
				// other type is fetched from URL_CREATE_PAPER with paper_id set to the vid, and
				// its file name is built from the student id and the vid instead.
				switch (p.getType()) {
				// 视频文件
				case 1:
					String target = SdCard.getUserSetUrl(c, p.getId()+"");
					String url = "http://union.bokecc.com/file/YOUR_CC_USER_ID/" + p.getVid();
	
					try {
						// The local path and the cleared flag are saved before the download is
						// queued, so the stored row points at the target even if addNewDownload
						// throws; the catch only logs.
						p.setLocalUrl(target);
						p.isSelected = false;
						partList.set(j, p);
						GreenDaoUtils.insertOrRepleasePart(p);
	
						// The part id string is the key that deleteDownload later uses to find
						// this DownloadInfo.
						MainActivity.downloadManager.addNewDownload(url, p.getId() + "", target,
								true, false, null, p.getName(),false);
	
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					// 试卷文件
					target = SdCard.getUserSetUrl(c,
							UserInfo.getInstance().getStudentId() + "_" + p.getVid());
					url = URLSet.URL_CREATE_PAPER + "?paper_id=" + p.getVid()
							+ KjUtils.getDefArg("createPaper");
					MyLog.i("url:" + url);
					p.setLocalUrl(target);
					p.isSelected = false;
					partList.set(j, p);
					// This branch has no try/catch, so an exception here leaves downloadTkVideo,
					// and later parts and tasks are not processed.
					GreenDaoUtils.insertOrRepleasePart(p);
					MainActivity.downloadManager.addNewDownload(url, p.getId() + "",
							target, true, false, null, p.getName(),true);
					break;
				}
			}
			// The task is reset to SELECTNO once its selected parts are queued. Because each
			// queued part's isSelected was also cleared, calling again queues nothing twice.
			dbTask.switchState = SwitchStateButton.SwitchState.SELECTNO;
			dbList.set(i, dbTask);
		}

	}

	/**
	 * Stops the transfer, saves CANCELLED on the part, and writes the part back into its list
	 * slot. If a DbException is raised, it is logged and the list update after it is skipped.
	 */
	public static void stopDownload(Context c, Part p, DownloadInfo downloadInfo, List<DbTask> dbList, int groupPosition, int childPosition){
		try {
			MainActivity.downloadManager.stopDownload(downloadInfo);
			p.setDownState(HttpHandler.State.CANCELLED.value());
			GreenDaoUtils.insertOrRepleasePart(p);
			DbTask dbTask = dbList.get(groupPosition);
			dbTask.partList.set(childPosition, p);
			dbList.set(groupPosition, dbTask);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Follows the same wifi rules as downVideo but runs resumeD. The parameters are final because
	 * the dialog listener uses them later.
	 */
	public static void resumeDownload(final Context c,final Part p,final DownloadInfo downloadInfo,final List<DbTask> dbList, final int groupPosition, final int childPosition) {
		// 业务逻辑，下载处理业务
		boolean SharedPreferenceWifiState = SharedManager.getSharedBoolean(
				"wifi", true);
		// 系统的WifiManager，获取wifi当前的状态
		WifiManager wm = (WifiManager) c
				.getSystemService(Context.WIFI_SERVICE);
		boolean wifiOpen = wm.isWifiEnabled() && AppUtil.isWifiConnected();

		if (SharedPreferenceWifiState) {
			if (wifiOpen) {
				// 直接下载
				resumeD(c, p, downloadInfo, dbList, groupPosition, childPosition);
			} else {
				// wifi没开
				AlertDialog.Builder d = new AlertDialog.Builder(c);
				d.setMessage(R.string.no_wifi);
				d.setTitle(R.string.outofdatenotice);
				d.setPositiveButton(R.string.confirm, null);
				d.show();
			}
		} else {
			if (wifiOpen) {
				resumeD(c, p, downloadInfo, dbList, groupPosition, childPosition);
			} else {
				// 4G下载，但是wifi也没有打开

				AlertDialog.Builder d = new AlertDialog.Builder(c);
				d.setMessage(R.string.is_go_on);
				d.setTitle(R.string.outofdatenotice);
				d.setPositiveButton(R.string.download,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								resumeD(c, p, downloadInfo, dbList, groupPosition, childPosition);
								dialog.dismiss();
							}
						});
				d.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();
							}
						});
				d.show();
			}
		}
	}
	
	/**
	 * Resets the part to an unstarted state (downState -1, sizes "0B", unselected), saves it, and
	 * then deletes its file. A DbException jumps past the file deletion. p.getLocalUrl() must be
	 * non-null, because new File(null) throws NullPointerException.
	 */
	public static void removeDownload(Part p, DownloadInfo downloadInfo, List<DbTask> dbLis){
		try {
			MainActivity.downloadManager.deleteDownload(downloadInfo);
			p.isSelected = false;
			p.setDownState(-1);
			p.fileLength = "0B";
			p.loadingLength = "0B";
			GreenDaoUtils.insertOrRepleasePart(p);
			File file = new File(p.getLocalUrl());
			if (file.exists()) {
				file.delete();
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sets LOADING only on the in-memory part and its list slot; nothing is saved to the database
	 * here.
	 */
	private static void resumeD(final Context c,final Part p,final DownloadInfo downloadInfo,final List<DbTask> dbList, final int groupPosition, final int childPosition){
		MainActivity.downloadManager.resumeDownload(downloadInfo, null);
		p.setDownState(HttpHandler.State.LOADING.value());

		DbTask dbTask = dbList.get(groupPosition);
		dbTask.partList.set(childPosition, p);
		dbList.set(groupPosition, dbTask);
	}
	
	
	/**
	 * 下载管理界面，删除处理事件
	 * @param data
	 * @param pageNum
	 */
	public static void deleteDownload(List<DbTask> data, int pageNum){
		// Selected type 1 parts are removed through the iterators, which makes removal during
		// iteration legal. A whole task leaves data only if it is SELECTALL, and tasks at SELECTNO
		// are skipped even when parts are selected.
		Iterator<DbTask> iterDbTask = data.iterator();
		Map<String, DownloadInfo> dmap = MainActivity.downloadManager.getDownloadInfoMap();
		// When pageNum is 11, each part goes through removeDownload, which calls deleteDownload on
		// the manager. Any other value only marks the DownloadInfo DELETED and does the file and
		// database reset inline.
		switch (pageNum) {
		case 11:

			DbTask dbTask;
			List<Part> pList;
			Iterator<Part> iter;

			while (iterDbTask.hasNext()) {
				dbTask = iterDbTask.next();

				if (dbTask.switchState.getValue() == SwitchStateButton.SwitchState.SELECTNO.getValue()) {
					continue;
				}

				pList = dbTask.partList;
				iter = pList.iterator();
				while (iter.hasNext()) {
					Part p = iter.next();
					// Selected parts of any other type stay in the list with isSelected still set.
					if (p.isSelected && p.getType().intValue() == 1) {
						DownloadInfo downloadInfo = dmap.get(p.getId() + "");
						removeDownload(p, downloadInfo, data);
						iter.remove();
					}
				}

				// Example: a SELECTALL task with three selected type 1 parts loses all three, then
				// the task itself is dropped. A task in any other non-SELECTNO state stays in data
				// with its remaining parts.
				if (dbTask.switchState.getValue() == SwitchStateButton.SwitchState.SELECTALL.getValue()) {
					dbTask.switchState = SwitchStateButton.SwitchState.SELECTNO;
					iterDbTask.remove();
				}
			}

			break;
		default:
			while (iterDbTask.hasNext()) {
				DbTask dbTask2 = iterDbTask.next();
				if (dbTask2.switchState.getValue() == SwitchStateButton.SwitchState.SELECTNO.getValue()) {
					continue;
				}

				List<Part> pList2 = dbTask2.partList;
				Iterator<Part> iter2 = pList2.iterator();
				while (iter2.hasNext()) {
					Part p = iter2.next();
					if (p.isSelected && p.getType().intValue() == 1) {

						DownloadInfo downloadInfo = dmap.get(p.getId() + "");
						// Null when the manager has no entry under this id; the file and database
						// reset still happen.
						if (downloadInfo != null) {
							downloadInfo.setState(HttpHandler.State.DELETED);
						}
						File file = new File(p.getLocalUrl());
						// There is no exists check here, and File.delete just returns false when
						// the file is missing.
						file.delete();
						p.isSelected = false;
						p.setDownState(-1);
						p.fileLength = "0B";
						p.loadingLength = "0B";
						GreenDaoUtils.insertOrRepleasePart(p);

						iter2.remove();
					}
				}

				if (dbTask2.switchState.getValue() == SwitchStateButton.SwitchState.SELECTALL.getValue()) {
					dbTask2.switchState = SwitchStateButton.SwitchState.SELECTNO;
					iterDbTask.remove();
				}
			}
			break;
		}
	}
}
