/*
 * Fetches a live course list in the background and turns each entry into a PlanTask holding a
 * RoomInfo. start shows a loading dialog and runs the task. doInBackground posts to the live URL
 * and fills the caller's list plus the status and message fields. onPostExecute then hands status
 * and message to AppUtil.handleCallback on the UI thread.
 */
package com.belrefen.zhibo.roomlist.loader;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.belrefen.app.ApiUrls;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.plan.model.PlanTask;
import com.belrefen.util.AppUtil;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.zhibo.roomlist.RoomInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.belrefen.util.callback.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * zhibo直播间获取直播课程列表逻辑
 */
public class LiveListTask extends AsyncTask<Void, Void, String> {
	private ResultCallback callback;
	private Context context;

	private final String apiAction = "getLiveList";

	/**
	 * Stays 0 when the request returns null or the response cannot be parsed, and that 0 is what
	 * the callback receives.
	 */
	private int status;
	private String message;
	/**
	 * Owned by the caller; entries are appended from the background thread before the callback is
	 * triggered.
	 */
	private List liveList;

	public LiveListTask(ResultCallback callback,
			List liveList,Context context) {
		this.context = context;
		this.callback = callback;
		this.liveList = liveList;
	}

	protected String fetchLiveList(Void... arg0) {
		String result = null;
		
		Map map = new HashMap();
		map.put("course_id", "1381,1382");
		AppUtil.putCommonParams(map, apiAction);

		result = HttpUtil.postText(ApiUrls.LIVE_URL, map);

		if (result == null) {
			PlanTask task = new PlanTask();
			task.coursemoduleId = result;
		} else {
			try {
				JSONObject retJson = new JSONObject(result);
				status = retJson.getInt("status");
				message = retJson.optString("ret");

                // Only status 100 fills the list; any other status leaves it untouched and is
                // passed on as is. If a JSONException stops the loop, status is already 100 and
                // the list keeps the entries added so far.
                switch (status) {
                    case 100:
                    	JSONArray jsonArray = retJson.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							PlanTask task = new PlanTask();
							RoomInfo roomInfo = new RoomInfo();
							JSONObject courseResult = jsonArray.getJSONObject(i);
							String liveId = courseResult.getString("live_id");
							String startTime = courseResult.getString("live_starttime");
							String endTime = courseResult.getString("live_endtime");
							long date = courseResult.getLong("live_date");
							String salt = courseResult.getString("live_salt");
							String confirm = courseResult.getString("live_confirm");
							String config = courseResult.getString("live_config");
							String ppt = courseResult.getString("live_ppt");
							String pwd = courseResult.getString("live_pwd");
							String title = courseResult.getString("live_title");
							int temp = Integer.valueOf(courseResult
									.getString("live_isnewlive"));

							roomInfo.id=liveId;
							roomInfo.startTime=startTime;
							roomInfo.endTime=endTime;
							roomInfo.date=date;
							roomInfo.salt=salt;
							roomInfo.confirm=confirm;
							roomInfo.config=config;
							roomInfo.ppt=ppt;
							roomInfo.pwd=pwd;
							roomInfo.title=title;
							// isNewLive is true exactly when live_isnewlive is "0".
							roomInfo.isNewLive=temp == 0;
							String nickname = UserPrefs
									.getString2("nickname", "示例学员");
							roomInfo.nickname = nickname;

							task.room = roomInfo;
							task.setEndTime(date);
							task.setStartTime(date);
							// The id is the live id with "01010" appended, e.g. "57" becomes
							// 5701010.
							task.setId(Long.parseLong(liveId + "01010"));
							liveList.add(task);
						}
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
		}

		return result;
	}

	/**
	 * start:开始查询
	 */
	public void start() {
		// context must be an Activity here, and since an AsyncTask can execute only once, each
		// instance can be started once.
		CustDialogActivity.show((Activity) context,
				R.string.cust_loading);
		this.execute((Void) null);

	}

	/**
	 * 显示查询结果
	 */
	protected void showResult(String _result) {

		AppUtil.handleCallback(context, status, message, callback, (short) 1);
	}

	@Override
	protected String doInBackground(Void... arg0) {
		return fetchLiveList(arg0);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}
}
