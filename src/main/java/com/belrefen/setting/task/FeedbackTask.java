/*
 * Sends feedback text to the server with the device model, the app version name and the user id,
 * then reads back a status code and a message. setData must be called before the task runs,
 * because getParams reads content. parse fills ret and result from the reply.
 */
package com.belrefen.setting.task;

import android.os.Build;

import com.belrefen.account.model.UserInfo;
import com.belrefen.constant.URLSet;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.network.AbsNetTask;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.pub.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置-反馈
 * 
 */
public class FeedbackTask extends AbsNetTask {

	public FeedbackTask(INetEventListener listener, short tag) {
		super(listener, tag);
		url = URLSet.UNLOCK_URL;
		toSleep = true;
	}

	/** 默认标示 */
	private final String ACT = "fankui";
	/** 反馈是否成功 */
	private int ret;
	/** 返回的信息 */
	private String result;
	private String content;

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

	public void setData(String content) {
		this.content = content;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		// Manufacturer and model are joined by one space, so values A and B give "A B".
		params.put("phoneModel",
				new StringBuilder(String.valueOf(Build.MANUFACTURER))
						.append(" ").append(Build.MODEL).toString());
		params.put("version", Utils.getAppVerName(KjUtils.getContext()));
		params.put("content", content);
		params.put("uid", UserInfo.getInstance().getUid());
		KjUtils.setDefArg(params, ACT);

		// The key=value& pairs are built only for the log line, in HashMap iteration order. The
		// returned map is unchanged.
		StringBuffer temp = new StringBuffer();
		for (String key : params.keySet()) {
			temp.append(key).append("=").append(params.get(key)).append("&");
		}

		MyLog.i(new StringBuilder(String.valueOf(URLSet.UNLOCK_URL)).append(
				temp.toString()).toString());
		return params;
	}

	@Override
	protected boolean parse(String result) throws Exception {
		MyLog.i(result);
		if (result != null) {
			JSONObject jObj = new JSONObject(result);
			// A non-numeric status throws NumberFormatException and a missing key throws
			// JSONException. Either way, ret and result may be left unset.
			setRet(Integer.parseInt(jObj.getString("status")));
			setResult(jObj.getString("ret"));
		}
		return super.parse(result);
	}
}
