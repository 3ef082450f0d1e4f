/*
 * Fetches the live session list in the background and appends one Task per session to the caller's
 * list. It then reports the outcome on the UI thread. start shows a wait dialog and runs the task.
 * doInBackground stores status and ret in fields, which onPostExecute passes to
 * KjUtils.otherStatus with the listener.
 */
package com.belrefen.zhibo.roomlist.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.belrefen.constant.URLSet;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.plan.mode.Task;
import com.belrefen.util.KjUtils;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.zhibo.roomlist.Zhibo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import webservice.GdWebservice;

/**
 * 直播列表
 */
public class GetLiveTask extends AsyncTask<Void, Void, String> {
	// 上下文
	private Context context;
	// 状态监听
	private INetEventListener listener;
	// 请求状态
	private int status;
	// 描述
	private String ret;
	/**
	 * The caller's list, filled from the background thread; read it only after onPostExecute runs.
	 */
	private List<Task> listTaskZhibo;
	private final String ACT = "getLiveList";

	/**
	 * 
	 * @param listener
	 *            通知目标
	 * @param listZhibo
	 *            待直播列表
	 * @param context
	 *            上下文
	 */
	public GetLiveTask(INetEventListener listener, List<Task> listZhibo,
			Context context) {
		this.context = context;
		this.listener = listener;
		this.listTaskZhibo = listZhibo;

	}

	@Override
	protected String doInBackground(Void... params) {
		// 直播列表参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("course_id", "1381,1382");
		// Adds the shared request arguments for the getLiveList action before the request is sent.
		KjUtils.setDefArg(map, ACT);
		String json = GdWebservice
				.getJsonPrintLog(map, URLSet.ZHIBO_LIST);
		if (json != null) {
			try {
				JSONObject jsob = new JSONObject(json);
				status = jsob.getInt("status");
				ret = jsob.optString("ret");
				// Only status 100 produces tasks. Other codes just leave status and ret for
				// onPostExecute.
				switch (status) {
				case 100:
					JSONArray data = jsob.getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						Task task = new Task();
						Zhibo zb = new Zhibo();

						JSONObject zhiboJson = data.getJSONObject(i);

						// A missing key throws JSONException, which ends the loop. Tasks already
						// added for earlier entries stay in the list.
						String id = zhiboJson.getString("live_id");
						String startTime = zhiboJson.getString("live_starttime");
						String endtime = zhiboJson.getString("live_endtime");
						long date = zhiboJson.getLong("live_date");
						String salt = zhiboJson.getString("live_salt");
						String confirm = zhiboJson.getString("live_confirm");
						String config = zhiboJson.getString("live_config");
						String ppt = zhiboJson.getString("live_ppt");
						String pwd = zhiboJson.getString("live_pwd");
						String title = zhiboJson.getString("live_title");
						boolean isNewLive = (Integer
								.valueOf(zhiboJson
										.getString("live_isnewlive")) == 0);

						zb.id = id;
						zb.startTime = startTime;
						zb.endTime = endtime;
						zb.date = date;
						zb.salt = salt;
						zb.confirm = confirm;
						zb.config = config;
						zb.ppt = ppt;
						zb.pwd = pwd;
						zb.title = title;
						zb.isNewLive = isNewLive;
						// 用户姓名
						zb.nickname = SharedManager.getSharedPreData("nickname", "高顿学员");
						task.zhibo = zb;
						task.setOldStartTimeLong(date);
						task.setModifyTime(date);
						// The task id is the live id with 01010 appended as digits, so live id 25
						// gives 2501010.
						task.setId(Long.parseLong(id + "01010"));
						listTaskZhibo.add(task);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Task task = new Task();
			task.json = json;
		}
		return json;
	}

	@Override
	protected void onPostExecute(String result) {
		// When no reply arrived, status is still 0 and ret is null.
		KjUtils.otherStatus(context, status, ret, listener, (short) 1);
	}

	/**
	 * 启动任务
	 */
	public void start() {
		// 显示等待框
		CustDialogActivity.showWaitDialog((Activity) context, R.string.loding);
		execute(new Void[] { null });
	}
}
