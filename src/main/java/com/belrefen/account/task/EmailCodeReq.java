/*
 * Requests that a code be sent to one email address through the account endpoint. getParams builds
 * the form from the shared default arguments plus the address. parse records the numeric status
 * and message from the JSON reply, then defers to the base task.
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

public class EmailCodeReq extends AbsNetTask {

	private int ret;// 0失败 100成功
	private String result;
	private String email;
	private final String ACT = "emailsend";

	public EmailCodeReq(INetEventListener l, short what, String email) {
		super(l, what);
		this.url = URLSet.ACCOUNT_URL;
		this.toSleep=true;
		this.email = email;
		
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
		Map<String, String> parmap = new HashMap<String, String>();

		// The default arguments for this action go in first, so the email entry put afterwards
		// wins for any key they share.
		KjUtils.setDefArg(parmap, ACT);

		parmap.put("email", this.email);
		return parmap;

	}

	@Override
	protected boolean parse(String content) throws Exception {
		MyLog.showLog(getParams(), url, content);
		if (!KjUtils.isStringEmpty(content)) {
			JSONObject jObj = new JSONObject(content);
			setRet(Integer.parseInt(jObj.getString("status")));
			setResult(jObj.getString("ret"));

		}
		return super.parse(content);
	}
}
