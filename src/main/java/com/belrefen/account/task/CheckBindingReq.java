/*
 * Asks whether a third-party open id on the given platform is already bound, and stores the
 * reply's status, message and a binding flag.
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

public class CheckBindingReq extends AbsNetTask {

	private final String ACT = "checkOpenId";

	private String open_id;

	private String platfrom;

	private int ret;

	private String result;
	
	/**
	 * False until a status-100 reply says otherwise; a reply with any other status keeps the
	 * earlier value.
	 */
	private boolean isBinding;

	public CheckBindingReq(INetEventListener listener, short code, String open_id,
			String platfrom) {
		super(listener, code);
		this.toSleep = true;
		this.open_id = open_id;
		this.platfrom = platfrom;
		this.url = URLSet.ACCOUNT_URL;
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
		// setDefArg runs first, so open_id and platfrom overwrite any same keys it sets.
		KjUtils.setDefArg(map, ACT);
		map.put("open_id", open_id);
		map.put("platfrom", platfrom);
		return map;
	}

	@Override
	protected boolean parse(String result) throws Exception {
		MyLog.showLog(getParams(), url, result);
		if (!KjUtils.isStringEmpty(result)) {
			JSONObject jObj = new JSONObject(result);
			this.setRet(Integer.parseInt(jObj.getString("status")));
			this.setResult(jObj.getString("ret"));
			if (this.getRet() == 100) {
				JSONObject objData = jObj.getJSONObject("data");
				// Only an isbind of "1" gives true, and "0" or any other integer gives false.
				// Non-numeric text throws NumberFormatException.
				int isBind = Integer.parseInt(objData.getString("isbind"));
				isBinding = isBind == 1 ? true : false;
			}
		}
		return super.parse(result);
	}

	public boolean isBinding() {
		return isBinding;
	}

	public void setBinding(boolean isBinding) {
		this.isBinding = isBinding;
	}
	
}
