/*
 * Changes the account's phone number. setData supplies the new number, code, password, session id
 * and flag, and getParams turns them into the request along with the cached members id. parse logs
 * a copy of the sent map without the password, then reads status and message from the reply.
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

public class AlterPhoneTask extends AbsNetTask {
	/** 修改手机号 */
	private final String ACT= "modifyPhone";

	private HashMap<String, String> map;

	private int ret;

	private String result;

	private int isNeedPsd;
	
	String username;
	String code;
	String password;
	String sessionId;

	public AlterPhoneTask(INetEventListener listener, short code) {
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
	 * Must be called before the task builds its parameters; otherwise these fields go out as null.
	 */
	public void setData(String username, String code, String password,
			String sessionId, int isNeedPsd) {
		this.username = username;
		this.code = code;
		this.password = password;
		this.sessionId = sessionId;
		this.isNeedPsd = isNeedPsd;
	}

	@Override
	protected boolean parse(String result) throws Exception {
		// the password is kept out of the log
		Map<String, String> logParams = map == null ? null : new HashMap<String, String>(map);
		// Only the log copy drops the password; the field map itself keeps it.
		if (logParams != null) {
			logParams.remove("password");
		}
		MyLog.showLog(logParams, url, result);
		if (!KjUtils.isStringEmpty(result)) {
			JSONObject jObj = new JSONObject(result);
			this.setRet(Integer.parseInt(jObj.getString("status")));
			this.setResult(jObj.getString("ret"));
		}
		return super.parse(result);
	}

	@Override
	protected Map<String, String> getParams() {
		map = new HashMap<String, String>();
		map.put("act", ACT);
		map.put("new_phone", username);
		map.put("code", code);
		map.put("password", password);
		map.put("app_session_id", sessionId);
		map.put("members_id", UserInfo.getInstance().getMembersId());
		map.put("is_password", isNeedPsd + "");
		int is_password = 0;
		if (!KjUtils.isStringEmpty(UserInfo.getInstance().getPhone())
				|| !KjUtils.isStringEmpty(UserInfo.getInstance().getEmail())) {
			is_password = 1;
		}
		map.put("is_password", is_password + "");
		// setDefArg runs last, so its entries override any same keys put above.
		KjUtils.setDefArg(map, ACT);
		return map;
	}

}
