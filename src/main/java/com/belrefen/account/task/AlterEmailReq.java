/*
 * Sends a request to change the account email with a code and an optional password, then keeps the
 * numeric status and the message string read from the JSON reply.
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

public class AlterEmailReq extends AbsNetTask {
	private final String ACT = "setEmail";

	private String email;

	private String emailcode;

	private String passwd;

	private int ret;

	private String result;

	private int isNeedPsd;

	public AlterEmailReq(INetEventListener listener, short code, String email,
			String emailcode, String passwd, int isNeedPsd) {
		super(listener, code);
		url = URLSet.ACCOUNT_URL;
		toSleep = true;
		this.email = email;
		this.emailcode = emailcode;
		this.passwd = passwd;
		this.isNeedPsd = isNeedPsd;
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
		// setDefArg runs before the puts, so for any key it also sets, the values below win.
		KjUtils.setDefArg(map, ACT);
		map.put("newemail", email);
		map.put("emailcode", emailcode);
		map.put("passwd", passwd);
		// Sent as text, so an isNeedPsd of 1 becomes "1".
		map.put("is_password", isNeedPsd+"");
		return map;
	}

	@Override
	protected boolean parse(String result) throws Exception {
		// the password is kept out of the log
		Map<String, String> logParams = getParams();
		// getParams builds a fresh map on each call, so removing passwd here only affects what is
		// logged.
		logParams.remove("passwd");
		MyLog.showLog(logParams, url, result);
		// An empty reply skips parsing and leaves ret and result as they were. Otherwise a missing
		// status or ret key, or a non-numeric status, throws out of parse.
		if (!KjUtils.isStringEmpty(result)) {
			JSONObject jObj = new JSONObject(result);
			this.setRet(Integer.parseInt(jObj.getString("status")));
			this.setResult(jObj.getString("ret"));
		}
		return super.parse(result);
	}
}
