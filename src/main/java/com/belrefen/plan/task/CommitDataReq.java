/*
 * Reports a list of Part records to the task endpoint as finished and, when the server accepts,
 * marks them as synced in the local database. doInBackground turns the parts into maps through
 * initData and posts them as one JSON array. onPostExecute then reads the reply status into ret
 * and calls updateDbSuccess on status 100. After that it notifies the optional listener with code
 * 11. Only the VIDEO type changes local data.
 */
package com.belrefen.plan.task;

import android.content.Context;
import android.os.AsyncTask;

import com.belrefen.constant.URLSet;
import com.belrefen.db.GreenDaoUtils;
import com.belrefen.db.greendao.Part;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.network.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人学习计划－－提交完成状态或考试完成
 * 
 */
public class CommitDataReq extends AsyncTask<Void, Void, String> {
	// 进行中的状态
	public static final String DOING = "1";
	// 完成的状态
	public static final String DONE = "2";
	public static final int VIDEO = 1; // 视屏
	public static final int EXERCISE = 2; // 练习
	public static final int EXAM_MODE = 3; // 考试
	/**
	 * Used both as the key for the default arguments and as the "act" field of the request.
	 */
	public final String ACT = "synchronousData";
	private List<Part> plist;
	private Context context;
	private INetEventListener iNetEventListener;
	private int type;
	/**
	 * Server status from the reply. It stays 0 when the reply is null or has no readable status.
	 */
	private int ret;

	/**
	 * 
	 * @param plist
	 *            所修改的Part的列表
	 * @param context
	 * @param type
	 *            常量值:1.视屏 VIDEO 2.练习 EXERCISE 3.考试 EXAM_MODE
	 */
	public CommitDataReq(List<Part> plist, Context context, int type) {
		this.context = context;
		this.plist = plist;
		this.type = type;
	}

	public CommitDataReq(List<Part> plist, Context context, int type,
			INetEventListener iNetEventListener) {
		this.context = context;
		this.plist = plist;
		this.type = type;
		this.iNetEventListener = iNetEventListener;
	}

	public int getRet() {
		return ret;
	}

	/**
	 * Builds one map per part, in list order. Every entry has status "2", the same as DONE,
	 * whatever the type. regdate is the current time in whole seconds, so 1234567 ms becomes
	 * "1234".
	 */
	private List<HashMap<String, String>> initData() {
		List<HashMap<String, String>> listMap = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < plist.size(); i++) {
			Part part = plist.get(i);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("courseware_part_id", part.getId() + "");
			map.put("course_id", part.getCourseId() + "");
			map.put("model", SharedManager.getModelType(part.getCourseId())
					+ "");
			map.put("regdate", System.currentTimeMillis() / 1000 + "");
			map.put("task_id", part.getTaskId() + "");
			map.put("status", "2");
			map.put("type", type + "");
			listMap.add(map);
		}
		return listMap;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		KjUtils.setDefArg(map, ACT);
		map.put("source", "80");
		map.put("act", ACT);
		// Sends the maps as a JSON array of objects under a single form field.
		map.put("task_list", new JSONArray(initData()).toString());
		String s = null;
		s = WebUtil.doPost(URLSet.TASK_URL, map);
		MyLog.showLog(map, URLSet.TASK_URL, s);
		return s;
	}

	@Override
	protected void onPostExecute(String result) {

		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				ret = json.getInt("status");

				// Only 100 counts as success. Any other status leaves local data unchanged, but
				// the listener is still notified below.
				if (ret == 100) {
					updateDbSuccess();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed reply sends the same code 11 as the normal path. The return stops
				// the listener from being called a second time.
				if (iNetEventListener != null)
					iNetEventListener.onTaskBack((short) 11);
				return;
			}
		}
		if (iNetEventListener != null) {
			iNetEventListener.onTaskBack((short) 11); // 提交完成
		}
	}

	/**
	 * 提交成功,修改本地数据状态
	 */
	private void updateDbSuccess() {
		// Only the VIDEO case writes back. EXERCISE, EXAM_MODE and other values change nothing.
		switch (type) {
		case VIDEO:

			for (int i = 0; i < plist.size(); i++) {
				Part part = plist.get(i);
				// The flag is set on the same Part objects the caller passed in, so the caller's
				// list sees the change.
				part.setIsSyncSuccess(true);

				GreenDaoUtils.insertOrRepleasePart(part);

			}
			break;
		case EXERCISE:

			break;
		case EXAM_MODE:

			break;

		default:
			break;
		}

	}

	/**
	 * Drops the listener so that no callback reaches a caller that has gone away. The request
	 * itself keeps running.
	 */
	public void removeTask() {
		iNetEventListener = null;
	}

}
