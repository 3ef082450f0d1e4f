/*
 * Fetches the lock state of each plan task and writes it into the matching stored DownloadGroup
 * rows. The request, the parsing and the database writes all run in doInBackground. onPostExecute
 * only notifies the listener with code 2, whatever the result.
 */
package com.belrefen.plan.task;

import android.content.Context;
import android.os.AsyncTask;

import com.belrefen.app.ApiUrls;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadGroup;
import com.belrefen.plan.PlanHelper;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.callback.HttpUtil;
import com.belrefen.util.callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskLockStatusTask extends AsyncTask<Void, Void, String> {

	private Context			context;
	private ResultCallback	listener;
	private String			action	= "getTaskLockStatus";

	public TaskLockStatusTask(Context context, ResultCallback listener) {
		this.listener = listener;
		this.context = context;
	}

	protected String requestLockStatus(Void... params) {

		HashMap<String, String> getparams = new HashMap<String, String>();
		AppUtil.putCommonParams(getparams, action);

		String response = HttpUtil.postText(ApiUrls.TASK_PAGE_URL,
				getparams);
		Logger.logRequest(getparams, ApiUrls.TASK_PAGE_URL, response);
	
		// A null response returns before parsing; onPostExecute still notifies the listener.
		if (response == null)
			return null;
		try {
			JSONObject object = new JSONObject(response);
			// Only status 100 updates the database.
			switch (object.getInt("status")) {
			case 100:
				JSONArray arr = object.getJSONArray("data");
				// Entries whose task_id has no stored group are skipped.
				for (int i = 0; i < arr.length(); i++) {
					JSONObject json = arr.getJSONObject(i);
					long id = json.getLong("task_id");
					int lock = json.getInt("lock");
					DownloadGroup group = StudyDbManager.findTask(context,
							id);
					if (group != null) {
						// The downloaded flag stores the result of PlanHelper.isZero for the
						// server's lock value, and the row is saved at once. A new PlanHelper is
						// built for each entry.
						group.setDownloaded(new PlanHelper(context).isZero(lock));
						StudyDbManager.saveTask(context, group);
					}
				}
				break;

			}
		} catch (JSONException e) {
			// A JSON error midway leaves the groups already saved in place.
			e.printStackTrace();
		}

		return response;
	}

	protected void handleResult(String result) {

		// Code 2 is sent whether the request succeeded, failed or returned nothing.
		if (listener != null) {
			listener.onResult2((short) 2);
		}

	}

	@Override
	protected String doInBackground(Void... params) {

		return requestLockStatus(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
}
