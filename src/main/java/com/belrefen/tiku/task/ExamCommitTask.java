/*
 * Submits a finished paper to the server using the caller's parameter map, reporting with code 37.
 * The constructor passes that same map to KjUtils.setDefArg, and getParams later returns it. parse
 * keeps the ret and desc fields for getRet and getDesc.
 */
package com.belrefen.tiku.task;

import android.content.Context;

import com.belrefen.constant.URLSet;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.network.AbsNetTask;
import com.belrefen.util.network.INetEventListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Title:提交试卷
 */
public class ExamCommitTask extends AbsNetTask {

	private Map<String, String> map = new HashMap<String, String>();
	private Context context;
	
	public ExamCommitTask(INetEventListener listener, HashMap<String, String> map, 
			Context context) {
		super(listener, (short) 37);
		// Replaces the initial empty map, so getParams returns the caller's own object.
		this.map = map;
		this.context = context;
		url = URLSet.URL_END_PAPER;
		//组装公共参数
		KjUtils.setDefArg(map, null);
	}

	@Override
	protected Map<String, String> getParams() {
		return map;
	}

	private int ret;
	private String desc;
	
	@Override
	protected boolean parse(String result) throws Exception {
		try {
			// A null result shows the no-network toast but still returns true, leaving ret at 0
			// and desc null.
			if (result!=null) {
				JSONObject o = new JSONObject(result);
				MyLog.e(result);
				// Malformed JSON or a missing field returns false; if only desc is missing, ret
				// keeps the parsed value.
				ret = o.getInt("ret");
				desc = o.getString("desc");
			}else {
				KjUtils.getToastManger(context).show(R.string.no_net_exception);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public final int getRet() {
		return ret;
	}
	
	public final String getDesc() {
		return desc;
	}

}
