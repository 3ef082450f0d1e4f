/*
 * Sends a nickname change together with the yq_code value and stores the reply's status and
 * message. The map built by getParams is kept in a field so that parse can log what was sent.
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

public class AlterNickTask extends AbsNetTask {
	/**修改昵称   */
	private final String ACT = "modNickName";
	
	/**
	 * Set by getParams and logged by parse, so it is null if parse runs before any getParams call.
	 */
	private HashMap<String, String> map;

	private String nick_name,yq_code ;

	private int ret;

	private String result;

	public AlterNickTask(INetEventListener listener, short code,String nick_name,String yq_code) {
		super(listener, code);
		url = URLSet.ACCOUNT_URL;
		toSleep = true;
		this.nick_name=nick_name;
		this.yq_code=yq_code;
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
		map = new HashMap<String, String>();
		map.put("nick_name", nick_name);
		map.put("yq_code", yq_code);
		// setDefArg runs last, so any key it sets replaces the two values put above.
		KjUtils.setDefArg(map, ACT);
		return map;
	}

	@Override
	protected boolean parse(String result) throws Exception {
		MyLog.showLog(map, url, result);
		if (!KjUtils.isStringEmpty(result)) {
			JSONObject jObj = new JSONObject(result);
			this.setRet(Integer.parseInt(jObj.getString("status")));
			this.setResult(jObj.getString("ret"));
			
		}
		return super.parse(result);
	}
}
