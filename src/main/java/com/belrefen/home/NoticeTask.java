/*
 * Requests the notice endpoint with the common parameters plus type "6" and a page number, and
 * parses the JSON reply. In list mode each entry of data.listNotice becomes a NoticeItem in the
 * notices list; otherwise the request also sends ret "noreview" and reads only noreviewNum from
 * data. The top-level status and ret are kept for the callback to read through getResultCode and
 * getRet.
 */
package com.belrefen.home;

import com.belrefen.app.ApiUrls;
import com.belrefen.common.http.RequestThread;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeTask extends RequestThread {

	private String ret;
	private int pageNum;
	private boolean listMode;
	private int noReviewNum;
	private List notices;
	private int status;

	private final String action = "noticList";
	private final String noticeType = "6";
	private final String reviewType = "noreview";

	public NoticeTask(ResultCallback callback, short callbackMsg, int pageNum,
			boolean listMode) {
		super(callback, callbackMsg);
		url = ApiUrls.NOTICE_URL;
		this.pageNum = pageNum;
		this.listMode = listMode;
		// notices exists only in list mode, so getNotices returns null for a count request.
		if (listMode) {
			notices = new ArrayList();
		}
	}

	@Override
	protected void onStringResult(String retStr) throws JSONException {
		super.onStringResult(retStr);
		Logger.logRequest(result, url, retStr);
		JSONObject json = new JSONObject(retStr);
		ret = json.optString("ret");
		status = json.optInt("status");
		JSONObject data = json.optJSONObject("data");
		if (listMode) {
			// getJSONArray throws JSONException when data has no listNotice array, which ends
			// parsing before any item is added.
			JSONArray array = data.getJSONArray("listNotice");
			int size = array.length();
			for (int i = 0; i < size; i++) {
				NoticeItem item = new NoticeItem();
				JSONObject obj = array.optJSONObject(i);
				item.setTitle(obj.optString("title"));
				item.setContent(obj.optString("content"));
				item.setRegDate(obj.optLong("regdate"));
				item.setUrlType(obj.optInt("url_type"));
				item.setFileUrl(obj.optString("file_url"));
				notices.add(item);
			}
		} else {
			noReviewNum = data.optInt("noreviewNum");
		}
	}

	@Override
	protected Map getParams() {
		// The parameter map is kept in the inherited result field, which onStringResult later
		// passes to the request logger.
		result = new HashMap();
		AppUtil.putCommonParams(result, action);
		result.put("type", noticeType);
		// The page number is sent as a decimal string, for example "2".
		result.put("page_num", pageNum + "");
		if (!listMode) {
			result.put("ret", reviewType);
		}
		return result;
	}

	public int getResultCode() {
		return status;
	}

	public String getRet() {
		return ret;
	}

	public List getNotices() {
		return notices;
	}
}
