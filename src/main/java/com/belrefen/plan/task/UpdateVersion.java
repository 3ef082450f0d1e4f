/*
 * Asks the unlock endpoint for the plan version. When the reply differs from the stored
 * "planVersion", it resets plan data through PlanControl and saves the new number. The fetch runs
 * in the background, while the comparison and reset run on the main thread.
 */
package com.belrefen.plan.task;

import android.content.Context;
import android.os.AsyncTask;

import com.belrefen.constant.URLSet;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.plan.PlanControl;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.network.WebUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 检查学习计划版本，版本变化时重置计划数据
 * 
 */
public class UpdateVersion extends AsyncTask<Void, Void, String> {

	private Context context;
	private final String ACT = "getVersion";

	public UpdateVersion(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		KjUtils.setDefArg(map, ACT);
		String json = WebUtil.doPost(URLSet.UNLOCK_URL, map);
		MyLog.showLog(map, URLSet.UNLOCK_URL, json);

		return json;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject job = new JSONObject(result);
				int status = job.getInt("status");

				switch (status) {
				case 100:
					JSONObject obj = job.getJSONObject("data");
					// optInt gives 0 when "version" is missing. Matched against the stored default
					// of 0, nothing is reset. For example, stored 3 and server 4 trigger a reset
					// and then store 4.
					int v = obj.optInt("version");
					int vNum = SharedManager.getSharedInt("planVersion", 0);
					if (v != vNum) {
						PlanControl planControl = new PlanControl(context);
						planControl.resetPlanData();
						// Saved only after the reset. If the reset throws, the catch skips the
						// save and the next run tries again.
						SharedManager.setSharedInt("planVersion", v);
					}

					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}
