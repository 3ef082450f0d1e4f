/*
 * Resets the password of a phone account using an SMS code. setData must be called before the task
 * runs, because getParams reads those fields to build the form and also stores it in map. parse
 * then logs that stored form without the new password and reads the status and message. On status
 * 100 it passes the whole reply to ParserUserInfo.
 */
package com.belrefen.account.task;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.belrefen.account.control.ParserUserInfo;
import com.belrefen.account.model.UserInfo;
import com.belrefen.constant.URLSet;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.network.AbsNetTask;
import com.belrefen.util.network.INetEventListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FrogetPsdTask extends AbsNetTask {

	private String username;
	private String password;
	private String code;
	private HashMap<String, String> map;
	private String sessionId;
	private int ret;// 100 成功
	private String result;
	private UserInfo userInfo;
	private final String APP = "1";// 手机 app
	private final String ACT = "forgetPassword";

	public FrogetPsdTask(final INetEventListener l, final short what) {
		super(l, what);
		this.url = URLSet.ACCOUNT_URL;
		this.toSleep = true;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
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

	public void setData(String username, String smscode, String psw,
			String sessId) {
		this.username = username;
		this.password = psw;
		this.code = smscode;
		this.sessionId = sessId;
	}

	// 获取设备id
	protected String getDeviceId() {
		// Gets the telephony service through the context held by KjUtils and returns its device
		// identifier, which is sent as device_code.
		TelephonyManager telephonyManager = (TelephonyManager) KjUtils
				.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	@Override
	protected Map<String, String> getParams() {
		map = new HashMap<String, String>();
		map.put("act", ACT);
		map.put("phone", username);
		map.put("new_password", password);
		map.put("code", code);
		map.put("app_session_id", sessionId);
		String phoneModel = Build.MODEL;
		map.put("device_type", APP);
		map.put("device_code", getDeviceId());
		map.put("device_info", phoneModel);

		// Default arguments are added last, so for any key they share with the entries above, the
		// value set here is the one sent.
		KjUtils.setDefArg(map, ACT);
		return map;
	}

	@Override
	protected boolean parse(String content) throws Exception {
		// 日志中不记录密码
		Map<String, String> logMap = map == null ? null : new HashMap<String, String>(map);
		if (logMap != null) {
			logMap.remove("new_password");
		}
		MyLog.showLog(logMap, url, content);

		if (!KjUtils.isStringEmpty(content)) {

		    JSONObject jObj = new JSONObject(content);
			
			setRet(Integer.parseInt(jObj.getString("status")));
			setResult(jObj.getString("ret"));
			if (getRet() == 100) {
				new ParserUserInfo().parser(jObj);
			}
		}

		return super.parse(content);
	}
}
