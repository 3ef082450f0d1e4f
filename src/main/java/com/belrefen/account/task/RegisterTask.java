/*
 * Registers a phone account with an SMS code, password and invite code. setData must be called
 * first. getParams turns the fields into a form with device details and stores it in map. parse
 * logs a copy without the password, reads the status and message from the JSON reply, and passes
 * the reply to ParserUserInfo when the status is 100.
 */
package com.belrefen.account.task;

import android.os.Build;

import com.belrefen.account.control.ParserUserInfo;
import com.belrefen.constant.URLSet;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.network.AbsNetTask;
import com.belrefen.util.network.INetEventListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterTask extends AbsNetTask {

	private String username;
	private String password;
	private String code;
	private String inviteCode;
	private String sessionId;

	private HashMap<String, String> map;

	private int ret;// 100成功
	private String result;

	private final String ACT = "register";

	public RegisterTask(final INetEventListener l, final short what) {
		super(l, what);
		this.url = URLSet.ACCOUNT_URL;
		this.toSleep = true;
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
	 * @param userName
	 *            手机号
	 * @param smsCode
	 *            验证码
	 * @param psw
	 *            密码
	 * @param inviteCode
	 *            邀请码
	 * @param sessId
	 */
	public void setData(String userName, String smsCode, String psw,
			String inviteCode, String sessId) {
		this.username = userName;
		this.password = psw;
		this.code = smsCode;
		this.inviteCode = inviteCode;
		this.sessionId = sessId;
	}

	@Override
	protected Map<String, String> getParams() {
		map = new HashMap<String, String>();
		map.put("act", ACT);
		map.put("phone", username);
		map.put("password", password);
		map.put("code", code);
		map.put("app_session_id", sessionId);
		map.put("yq_code", inviteCode);
		String phoneModel = Build.MODEL;
		map.put("device_tokens", MainActivity.device_token);
		map.put("device_type", "1");
		map.put("device_code", KjUtils.getDeviceId());
		map.put("device_info", phoneModel);
		// Default arguments go in last, so their values win for any key also set above.
		KjUtils.setDefArg(map, ACT);
		return map;
	}

	@Override
	protected boolean parse(String content) throws Exception {
		// 日志中不记录密码
		Map<String, String> logMap = new HashMap<String, String>(getParams());
		logMap.remove("password");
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
