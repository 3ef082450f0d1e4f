/*
 * Fetches the lock status of plan tasks from the task endpoint and writes it into the stored
 * DbTask rows. Parsing and database writes all happen in doInBackground. onPostExecute only
 * notifies the listener with code 2, which it also does when the request failed.
 */
package com.belrefen.plan.task;

import android.content.Context;
import android.os.AsyncTask;

import com.belrefen.constant.URLSet;
import com.belrefen.db.GreenDaoUtils;
import com.belrefen.db.greendao.DbTask;
import com.belrefen.plan.PlanControl;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.network.WebUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新课程的lock状态
 * 
 */
public class UpdateLockReq extends AsyncTask<Void, Void, String> {

	private INetEventListener iLisn;
	private String ACT = "getTaskLockStatus";
	private Context context;

	public UpdateLockReq(Context context, INetEventListener iLisn) {
		this.iLisn = iLisn;
		this.context = context;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		KjUtils.setDefArg(map, ACT);
		String json = WebUtil.doPost(URLSet.TASK_URL, map);
		MyLog.showLog(map, URLSet.TASK_URL, json);
		// A null reply skips parsing, but the listener is still called.
		if (json == null) {
			return null;
		}

		try {
			JSONObject job = new JSONObject(json);
			int status = job.getInt("status");
			switch (status) {
			case 100:

				JSONArray arr = job.getJSONArray("data");
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					long task_id = obj.getLong("task_id");
					int lock = obj.getInt("lock");
					DbTask task = GreenDaoUtils.queryTask(context, task_id);

					// Task ids with no local row are skipped, so no new rows are created.
					if (task != null) {
						// The server's integer is turned into a boolean by PlanControl.isLock. A
						// new PlanControl is made for each entry.
						task.setLock(new PlanControl(context).isLock(lock));
						GreenDaoUtils.insertOrRepleaseTask(context, task);

					}
				}

				break;
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return json;
	}

	@Override
	protected void onPostExecute(String result) {
		if (iLisn != null)
			iLisn.onTaskBack((short) 2);

	}

}
