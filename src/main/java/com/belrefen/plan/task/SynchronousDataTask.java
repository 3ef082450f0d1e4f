/*
 * Reports a list of DownloadItem parts to the server with the synchronousData action, then updates
 * them locally on success. requestSync runs in doInBackground and turns each item into a JSON
 * entry before posting the array. handleResponse runs on the UI thread: it reads the status, calls
 * applyTasks for status 100 and then notifies the listener with code 11.
 */
package com.belrefen.plan.task;

import android.content.Context;
import android.os.AsyncTask;

import com.belrefen.app.ApiUrls;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.callback.HttpUtil;
import com.belrefen.util.callback.ResultCallback;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SynchronousDataTask extends AsyncTask<Void, Void, String> {

	private Context					context;
	/**
	 * 状态码
	 */
	private int					status;
	private List					tasks;
	private ResultCallback			listener;

	private int						syncType;

	/**
	 * Every element of tasks must be a DownloadItem, because requestSync and applyTasks cast each
	 * one.
	 */
	public SynchronousDataTask(List tasks2, Context context2, int syncType) {
		context = context2;
		tasks = tasks2;
		this.syncType = syncType;
	}

	public final String action = "synchronousData";

	private void applyTasks() {
		// Only syncType 1 changes anything: every part is marked finished and saved. Other values
		// leave the database untouched.
		switch (this.syncType) {
		case 1:
			for (int i = 0; i < tasks.size(); i++) {
				((DownloadItem) tasks.get(i)).setFinished(true);
				StudyDbManager.savePart((DownloadItem) tasks.get(i));
			}
			break;

		}
	}

	protected String requestSync(Void... params) {
		HashMap<String, String> getparams = new HashMap<String , String>();
		AppUtil.putCommonParams(getparams, "synchronousData");

		// These keys are put after the common parameters, so HashMap.put replaces any value
		// already stored under the same key.
		getparams.put("source", "80");
		getparams.put("act", "synchronousData");
		JSONArray list = new JSONArray();
		// A JSONException stops the loop at the failing item; the entries built before it are
		// still sent.
		try {
			for (Object o : tasks) {
				DownloadItem item = (DownloadItem) o;
				// Item fields are reused under the server's keys: size goes out as task_id,
				// parentId as course_id, name as courseware_part_id, remark as model, state as
				// type and lastModified as regdate. Every entry carries status 2.
				list.put(new JSONObject().put("task_id", item.getSize())
						.put("course_id", item.getParentId())
						.put("courseware_part_id", item.getName())
						.put("model", item.getRemark()).put("type", item.getState())
						.put("status", 2).put("regdate", item.getLastModified()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The whole array travels as one string parameter.
		getparams.put("task_list", list.toString());

		String response = HttpUtil.postText(ApiUrls.TASK_PAGE_URL,
				getparams);

		Logger.logRequest(getparams, ApiUrls.TASK_PAGE_URL, response);

		return response;
	}

	protected void handleResponse(String string) {

		// A null response skips parsing, and the listener is still notified below.
		if (string != null) {
			try {
				JSONObject object = new JSONObject(string);
				status = object.getInt("status");
				// Any status other than 100 leaves the local parts unchanged.
				switch (status) {
				case 100:
					applyTasks();
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onResult2((short) 11);
				}
			}
		}

		// Reached on every outcome, whether the response was null, failed to parse or succeeded.
		if (listener != null) {
			listener.onResult2((short) 11);
		}

	}

	@Override
	protected String doInBackground(Void... params) {

		return requestSync(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResponse(result);
	}
}
