/*
 * Sends a third-party account binding request: type, openid and sns_type go out with the default
 * arguments, and the reply's status and message are stored. When the request code is 10 and the
 * status is 100, the three open ids in the reply's data are read into openIds.
 */
package com.belrefen.account.task;

import com.belrefen.constant.URLSet;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.network.AbsNetTask;
import com.belrefen.util.network.INetEventListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BindingReq extends AbsNetTask {

	private final String ACT = "accountbind";

	/**
	 * Meant to hold one of TYPE_SET, TYPE_UNSET or TYPE_LIST; it is sent as given, without any
	 * check.
	 */
	public String type;
	public static final String TYPE_SET = "set";
	public static final String TYPE_UNSET = "unset";
	public static final String TYPE_LIST = "list";

	public String openid;

	public String sns_type;

	public String[] openIds;

	private int ret;

	private String result;
	
	/**
	 * Kept here because parse uses this value to decide whether to read openIds.
	 */
	private short code;

	public BindingReq(INetEventListener listener, short code, String type, String openid,
			String sns_type) {
		super(listener, code);
		this.code=code;
		this.toSleep = true;
		this.url = URLSet.ACCOUNT_URL;
		this.type = type;
		this.openid = openid;
		this.sns_type = sns_type;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("openid", openid);
		map.put("sns_type", sns_type);
		KjUtils.setDefArg(map, ACT);

		return map;
	}

	@Override
	protected boolean parse(String result) throws Exception {
		// Rebuilds the parameter map just to log it.
		MyLog.showLog(getParams(), url, result);
		if (!KjUtils.isStringEmpty(result)) {
			JSONObject jObj = new JSONObject(result);
			this.setRet(Integer.parseInt(jObj.getString("status")));
			this.setResult(jObj.getString("ret"));
			if (this.getRet() == 100 && code==10) {
				// The index order is fixed: 0 is qq_openid, 1 is weibo_openid and 2 is
				// weixin_openid. A missing key throws after the array has been assigned, leaving
				// it partly filled.
				openIds = new String[3];
				JSONObject dataObj = jObj.getJSONObject("data");
				openIds[0] = dataObj.getString("qq_openid") + "";
				openIds[1] = dataObj.getString("weibo_openid") + "";
				openIds[2] = dataObj.getString("weixin_openid") + "";

			
			}
		}
		return super.parse(result);
	}
}
