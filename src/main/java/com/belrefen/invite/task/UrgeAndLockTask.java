/*
 * Sends one of two requests about a single friend to the unlock endpoint, chosen by the inherited
 * netcode, and keeps the reply's status code and message. The constructor stores the id and type,
 * and getParams reuses them each time it builds the form. parse records status and ret, then
 * defers to the base class.
 */
package com.belrefen.invite.task;

import com.belrefen.constant.URLSet;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.network.AbsNetTask;
import com.belrefen.util.network.INetEventListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UrgeAndLockTask extends AbsNetTask {

    private final String ACT_URGEPUSH = "unlockUrgePush";

    private final String ACT_TASKCHANGE = "taskchange";

    private int ret;

    private String result;

    private String upid;

    private int helpWhoUnlock;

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

    public UrgeAndLockTask(INetEventListener listener, short taskType, String upid, int helpWhoUnlock) {
        super(listener, taskType);
        url = URLSet.UNLOCK_URL;
        toSleep = true;
        this.upid = upid;
        this.helpWhoUnlock = helpWhoUnlock;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> param = new HashMap<String, String>();
        // netcode 13 selects the taskchange action; any other value sends the urge-push action
        // with an extra upid field.
        if (netcode == 13) {
            KjUtils.setDefArg(param, ACT_TASKCHANGE);
            param.put("friend_student_id", upid);
        } else {
            KjUtils.setDefArg(param, ACT_URGEPUSH);
            param.put("upid", upid);
        }
        // Both branches finish by adding type and friend_student_id, so friend_student_id is sent
        // in every case.
        param.put("type", String.valueOf(helpWhoUnlock));
        param.put("friend_student_id", upid);
        return param;
    }

    @Override
    protected boolean parse(String jstr) throws Exception {
        MyLog.showLog(getParams(), url, jstr);
        if (!KjUtils.isStringEmpty(jstr)) {
            JSONObject jObj = new JSONObject(jstr);
            setRet(Integer.parseInt(jObj.getString("status")));
            setResult(jObj.getString("ret"));
        }
        return super.parse(jstr);
    }
}
