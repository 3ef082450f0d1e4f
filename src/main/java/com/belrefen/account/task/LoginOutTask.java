/*
 * Ends a session on the logout endpoint. getParams sends the student and session ids, the device
 * token held by MainActivity and a token computed from the action name. parse only logs that form
 * with the reply before the base task handles it.
 */
package com.belrefen.account.task;

import com.belrefen.constant.URLSet;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.network.AbsNetTask;
import com.belrefen.util.network.INetEventListener;

import java.util.HashMap;
import java.util.Map;

public class LoginOutTask extends AbsNetTask {

	private String student_id;
	private String session_id;
	private final String ACT = "loginOut";
	private HashMap<String, String> map;

	public LoginOutTask(INetEventListener l, short what, String studentId,
			String sessionId) {
		super(l, what);
		this.url = URLSet.LOGINOUT_URL;
		this.student_id = studentId;
		this.session_id = sessionId;
	}

	@Override
	protected Map<String, String> getParams() {
		map = new HashMap<String, String>();

		map.put("device_token", MainActivity.device_token);
		map.put("student_id", student_id);
		map.put("session_id", session_id);
		map.put("act", ACT);
		map.put("token", KjUtils.getToken(ACT));
		map.put("source", "80");
		return map;
	}


	@Override
	protected boolean parse(String content) throws Exception {
		// map is the form saved by getParams, so it is null if parse runs before any request was
		// built.
		MyLog.showLog(map, url, content);

		return super.parse(content);
	}
}
