/*
 * Logs a user in with account and password. setData must supply the credentials first. getParams
 * turns them into a form with device details and default arguments. parse reads the status and
 * message from the JSON reply and hands the reply to ParserUserInfo when the status is 100.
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

/**
 * 登录任务
 */
public class LoginTask extends AbsNetTask {

	private String username;
	private String password;

	private int ret;// 100成功
	private String result;
	private final String ACT="login";

	public LoginTask(final INetEventListener l, final short what) {
		super(l, what);
		this.url = URLSet.ACCOUNT_URL;
		this.toSleep=true;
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

	public void setData(String username, String psw) {
		this.username = username;
		this.password = psw;
	}

	@Override
	protected Map<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("account", this.username);
		map.put("password", this.password);
		//获取手机型号
		String phoneModel = Build.MODEL;
		map.put("device_tokens", MainActivity.device_token);
		map.put("device_type", "1");
		map.put("device_code", KjUtils.getDeviceId());
		map.put("device_info", phoneModel);
		
		// Called after the device entries, so any key the helper also sets takes its value from
		// it.
		KjUtils.setDefArg(map, ACT);
		
		return map;
	}

	@Override
	protected boolean parse(String content) throws Exception {
        // 日志中不记录密码
        Map<String, String> logMap = new HashMap<String, String>(getParams());
        logMap.remove("password");
        MyLog.showLog(logMap, url, content);
		if(!KjUtils.isStringEmpty(content)){
			JSONObject jObj = new JSONObject(content);
			// A missing or non-numeric status makes parse throw, since nothing here catches it.
			setRet(Integer.parseInt(jObj.getString("status")));
			setResult(jObj.getString("ret"));
			if (getRet() == 100) {
				new ParserUserInfo().parser(jObj);
			}
		}
		
		return super.parse(content);
	}
}
