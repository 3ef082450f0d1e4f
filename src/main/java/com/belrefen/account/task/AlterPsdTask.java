/*
 * Changes the password: setData stores the old and new passwords, and getParams sends them with
 * the cached members id. parse logs a copy of the sent map without either password, then reads
 * status and message.
 */
package com.belrefen.account.task;

import com.belrefen.account.model.UserInfo;
import com.belrefen.constant.URLSet;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.network.AbsNetTask;
import com.belrefen.util.network.INetEventListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改密码
 * 
 */
public class AlterPsdTask extends AbsNetTask {
	/** "modifyPassword"修改密码 */
	private final String ACT = "modifyPassword";
	/**
	 * Kept from getParams so that parse can log it; if parse runs first, null is passed to the
	 * log.
	 */
	private HashMap<String, String> map;

	private String oldPsd, newPsd;

	private int ret;

	private String result;

	public AlterPsdTask(INetEventListener listener, short code) {
		super(listener, code);
		url = URLSet.ACCOUNT_URL;
		toSleep = true;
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

	/**
	 * Call this before the task runs; unset values go out as null.
	 */
	public void setData(String oldPsd, String newPsd) {
		this.oldPsd = oldPsd;
		this.newPsd = newPsd;
	}

	@Override
	protected Map<String, String> getParams() {
		map = new HashMap<String, String>();
		map.put("act", ACT);
		map.put("old_password", oldPsd);
		map.put("new_password", newPsd);
		map.put("members_id", UserInfo.getInstance().getMembersId());
		KjUtils.setDefArg(map, ACT);
		return map;
	}

	@Override
	protected boolean parse(String result) throws Exception {
		// the passwords are kept out of the log
		Map<String, String> logParams = map == null ? null : new HashMap<String, String>(map);
		// The passwords are removed from the copy, which keeps the field map intact.
		if (logParams != null) {
			logParams.remove("old_password");
			logParams.remove("new_password");
		}
		MyLog.showLog(logParams, url, result);
		if (!KjUtils.isStringEmpty(result)) {
			JSONObject jObj = new JSONObject(result);
			this.setRet(Integer.parseInt(jObj.getString("status")));
			this.setResult(jObj.getString("ret"));

		}
		return super.parse(result);
	}
}
