/*
 * Background task that posts the answer list as a form to the question-bank portal URL, logs the
 * request, and takes the ret string from a JSON reply whose status is 100. Back on the main
 * thread, a non-null ret shows a success toast and triggers back on the activity. Otherwise the
 * raw reply goes to TikuLauncher.handleResponse. The progress dialog is closed in both cases.
 */
package com.belrefen.easyride.kuaiji;

import android.os.AsyncTask;

import com.belrefen.app.ApiUrls;
import com.belrefen.tiku.TikuLauncher;
import com.belrefen.util.Logger;
import com.ixberix.xutils.DownloadManager;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitTask extends AsyncTask<Void, Void, String> {
	private final CorrectActivity activity;
	private final List answers;
	private final Map params;
	/**
	 * The raw reply is kept between threads so that showResult can pass it to the error handler.
	 */
	private String result;
	
	SubmitTask(final CorrectActivity activity,
			final List answers,
			final Map params) {
		this.activity = activity;
		this.answers = answers;
		this.params = params;
	}

	protected String submit(Void... params) {
		result = DownloadManager.postForm(ApiUrls.TIKU_PORTAL_URL, answers);
    	// The log call receives the constructor's map, not the varargs parameter of the same name.
    	Logger.logRequest(this.params, ApiUrls.TIKU_PORTAL_URL, result);
    	
    	if (result != null) {
    		try {
				final JSONObject json = new JSONObject(result);
				// Any other status, a missing field or malformed JSON yields null, which
				// showResult treats as failure.
				if (json.getInt("status") == 100)
					return json.getString("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
    	return null;
	}
	
	protected void showResult(String ret) {
    	if (ret != null) {
    		activity.tipDialog.showToast("提交成功！");
    		activity.onBackPressed();
		} else {
			TikuLauncher.handleResponse(result, activity);
		}
		CustDialogActivity.close();
    }
	
	@Override
	protected String doInBackground(Void... params) {
		return submit(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}
	
}
