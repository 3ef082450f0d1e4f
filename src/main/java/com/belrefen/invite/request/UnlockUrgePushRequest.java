/*
 * Sends one action about a friend to UNLOCK_URL and records the reply's status and ret.
 * buildParams picks the action from the inherited successCode: 13 selects "taskchange", any other
 * value "unlockUrgePush". The friend id and type given to the constructor are sent with both
 * actions.
 */
package com.belrefen.invite.request;

import com.belrefen.app.ApiUrls;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.callback.HttpTask;
import com.belrefen.util.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnlockUrgePushRequest extends HttpTask {

    private final String actUnlock = "unlockUrgePush";
    private final String actTaskChange = "taskchange";

    private int status;
    private String ret;

    private String friendStudentId;
    private int type;

    public UnlockUrgePushRequest(ResultCallback callback, short unlockUrgePush, String studentId, int type) {
        super(callback, unlockUrgePush);
        url = ApiUrls.UNLOCK_URL;
        delay = true;
        this.friendStudentId = studentId;
        this.type = type;
    }

    @Override
    protected Map buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        // taskchange names the friend in friend_student_id; unlockUrgePush also sends the friend
        // id as upid.
        if (successCode == 13) {
            AppUtil.putCommonParams(params, actTaskChange);
            params.put("friend_student_id", friendStudentId);
        } else {
            AppUtil.putCommonParams(params, actUnlock);
            params.put("upid", friendStudentId);
        }
        // type and friend_student_id are added in both branches, so each request carries them.
        params.put("type", String.valueOf(type));
        params.put("friend_student_id", friendStudentId);
        return params;
    }

    public int getStatusCode() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getRet() {
        return ret;
    }

    @Override
    protected boolean handleResponse(String s) throws JSONException {
        Logger.logRequest(buildParams(), url, s);
        if (!AppUtil.isEmptyString(s)) {
            JSONObject jo = new JSONObject(s);
            // status and ret are kept for the caller; an empty body leaves them at their previous
            // values, 0 and null before any reply.
            setStatus(Integer.parseInt(jo.getString("status")));
            setRet(jo.getString("ret"));
        }
        return super.handleResponse(s);
    }
}
