/*
 * Asks the server to send a verification code to a phone number for either registration or
 * password reset. On a status-100 reply it keeps the session id returned in the reply's data
 * object.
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

public class AuthCodeTask extends AbsNetTask {
	/** 注册验证码标识tag */
	public static final short REGISTER_TAG = 0x0001;
	/** 忘记密码 验证码标识tag */
	public static final short FORGETPSD_TAG = 0x0002;

	private final String ACT = "sendMessage";

	private HashMap<String, String> map;
	private String phoneNumber, sessionId;
	/**
	 * Sent as a decimal string, so REGISTER_TAG gives "1" and FORGETPSD_TAG gives "2".
	 */
	private short authCode_tag;
	private int ret;
	private String result;

	public AuthCodeTask(INetEventListener listener, short code) {
		super(listener, code);
		url = URLSet.ACCOUNT_URL;
		toSleep = true;
	}

	/**
	 * Null until a reply with status 100 has been parsed.
	 */
	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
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
	 * 设置发送验证码的手机号和类型，REGISTER_TAG为注册，FORGETPSD_TAG为忘记密码
	 * 
	 * @param phoneNumber
	 * @param authCode_tag
	 */
	public void setData(String phoneNumber, short authCode_tag) {
		this.phoneNumber = phoneNumber;
		this.authCode_tag = authCode_tag;
	}

	@Override
	protected Map<String, String> getParams() {
		map = new HashMap<String, String>();
		map.put("act", ACT);
		map.put("phone", phoneNumber);
		map.put("tag", String.valueOf(authCode_tag));
		KjUtils.setDefArg(map, ACT);
		return map;
	}

	@Override
	protected boolean parse(String result) throws Exception {
		MyLog.showLog(map, url, result);
		if (!KjUtils.isStringEmpty(result)) {
			JSONObject jObj = new JSONObject(result);
			setRet(Integer.parseInt(jObj.getString("status")));
			setResult(jObj.getString("ret"));
			// Only status 100 reads data.sessionId, and any other status leaves the previous
			// session id in place. A status-100 reply without data or sessionId throws
			// JSONException.
			if (getRet() == 100) {
				JSONObject jsonObj = jObj.getJSONObject("data");
				setSessionId(jsonObj.getString("sessionId"));
			}
		}
		return super.parse(result);
	}
}
