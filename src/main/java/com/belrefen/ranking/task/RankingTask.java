/*
 * Posts the ranking request with the user's ids and course choices, then turns the JSON reply into
 * a status code, a server text and, on status 100, a list of RankingItems. The list starts with
 * the entry under "myself", followed by the "otherScoreList" entries in reply order. The adapter
 * and fragment rely on that first slot being the current user. Callers read the results through
 * the getters once the callback has fired.
 */
package com.belrefen.ranking.task;

import com.belrefen.app.ApiUrls;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.ranking.model.RankingItem;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.callback.HttpTask;
import com.belrefen.util.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingTask extends HttpTask {

	private final String action = "rankList";
	private ArrayList<RankingItem> rankings;
	
	private int status;
	private String ret;
	
	public RankingTask(ResultCallback callback, short tag) {
		super(callback, tag);
		
		this.url = ApiUrls.TASK_PAGE_URL;
		delay = true;
	}
	
	/**
	 * parse a jsonObject to a RankingItem
	 */
	private RankingItem parseItem(JSONObject object) {
		// Fields are set in order inside one try block, so a missing or mistyped key stops parsing
		// there. For a reply without "confidence", rank, nickname, avatar and vip are filled,
		// while confidence and the later fields keep their defaults of 0 or null.
		RankingItem item = new RankingItem();
		try {
			item.setRank(object.getInt("rank"));
			item.setNickname(object.getString("nickname"));
			item.setAvatar(object.getString("avatar"));
			item.setVip(object.getInt("isvip"));
			item.setConfidence(object.getInt("confidence"));
			item.setCompletionRate(object.getString("completionRate"));
			item.setDays(object.getInt("days"));
			item.setAverageDay(object.getInt("averageDay"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return item;
	}

	/**
	 * @return the status
	 */
	public int getStatusCode() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @param ret the ret to set
	 */
	public void setRet(String ret) {
		this.ret = ret;
	}

	/**
	 * @return the ret
	 */
	public String getRet() {
		return ret;
	}

	@Override
	protected boolean handleResponse(String result) throws JSONException {
		Logger.logResponse(buildParams(), url, result);

		if (AppUtil.isEmptyString(result)) {
			return super.handleResponse(result);
		} else {
			JSONObject object = new JSONObject(result);
			// The status arrives as a string and is parsed to an int, so a non-numeric value
			// throws NumberFormatException out of this method.
			setStatus(Integer.parseInt(object.getString("status")));
			setRet(object.getString("ret"));
			if (getStatusCode() == 100) {
				JSONObject json = object.getJSONObject("data");
				// parse myself
				JSONObject me = json.getJSONObject("myself");
				rankings = new ArrayList<RankingItem>();
				rankings.add(parseItem(me));
				
				// parse otherScoreList
				JSONArray array = json.getJSONArray("otherScoreList");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jb = array.getJSONObject(i);
					rankings.add(parseItem(jb));
				}
			}
		}
		return super.handleResponse(result);
	}
	
	@Override
	protected Map buildParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", action);
		params.put("token", AppUtil.buildToken(action));
		params.put("source", "80");
		params.put("student_id", UserPrefs.getStudentId());
		params.put("session_id", UserPrefs.getSessionId());
		
		// Course ids are sent only for a logged-in user, with an empty string when none is stored.
		if(AppUtil.isLoggedIn()){
			params.put("first_course_id",UserPrefs.getString2("firstCourseId", ""));
			params.put("second_course_id",UserPrefs.getString2("secondCourseId", ""));
		}
		
		return params;
	}

	/**
	 * @return the rankings
	 */
	public ArrayList<RankingItem> getRankings() {
		return rankings;
	}

}
