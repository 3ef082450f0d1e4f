/*
 * Logs in through a third-party platform with an open id. The constructor takes the platform code
 * and open id. getParams adds them and device details on top of the default arguments. parse reads
 * the status and message from the JSON reply and hands it to ParserUserInfo on status 100.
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

public class ThirdPartyLoginReq extends AbsNetTask {

	private int ret;// 100成功
	private String result;
	private String open_id;
	private String platCode;

	private final String ACT = "otherLogin";

	public ThirdPartyLoginReq(final INetEventListener l, final short what,
							  String platCode, String openId) {
		super(l, what);
		this.open_id = openId;
		this.platCode = platCode;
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

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		// Default arguments go in first here, so the entries put below overwrite any key they
		// share.
		KjUtils.setDefArg(map, ACT);
		map.put("open_id", open_id);
		// String.valueOf on a String returns it unchanged, except that null becomes the text
		// "null".
		map.put("platfrom", String.valueOf(platCode));
		String phoneModel = Build.MODEL;
		map.put("device_tokens", MainActivity.device_token);
		map.put("device_type", "1");
		map.put("device_code", KjUtils.getDeviceId());
		map.put("device_info", phoneModel);

		return map;
	}

	@Override
	protected boolean parse(String content) throws Exception {
		MyLog.showLog(getParams(), url, content);
		// An empty reply skips the base parse entirely and returns false; only a non-empty reply
		// reaches super.parse.
		boolean b = false;
		if (!KjUtils.isStringEmpty(content)) {
			JSONObject jObj = new JSONObject(content);
			this.setRet(Integer.parseInt(jObj.getString("status")));
			this.setResult(jObj.getString("ret"));
			if (this.getRet() == 100) {
				new ParserUserInfo().parser(jObj);
			}
			b = super.parse(content);
		}
		return b;
	}
}
