/*
 * Sends a new nickname and the yq_code value to the members URL, then saves the status code and
 * "ret" message from the JSON reply.
 */
package com.belrefen.account.request;

import com.belrefen.app.ApiUrls;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.callback.HttpTask;
import com.belrefen.util.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改昵称和邀请码
 */

public class ModNickNameTask extends HttpTask {
    private String nickName;
    private String yqCode;

    public ModNickNameTask(ResultCallback rc, short action, String nickName, String yqCode) {
        super(rc, action);
        this.url = ApiUrls.MEMBERS_URL;
        this.delay = true;
        this.nickName = nickName;
        this.yqCode = yqCode;

    }

    private int status;
    /**
     * Filled by buildParams and reused for logging in handleResponse; it is null if a response is
     * handled before the parameters were built.
     */
    private HashMap params;
    public int getResultCode() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setResult(String result) {
        this.result = result;
    }

    private String result;

    public String getResult() {
        return result;
    }

    private final String action = "modNickName";

    @Override
    protected boolean handleResponse(String content) throws JSONException {
        Logger.logResponse(params, url, content);
        if (!AppUtil.isEmptyString(content)) {
            JSONObject json = new JSONObject(content);
            // A missing key throws JSONException, and a status that is not a number throws
            // NumberFormatException.
            setStatus(Integer.parseInt(json.getString("status")));
            setResult(json.getString("ret"));
        }
        return super.handleResponse(content);
    }

    @Override
    protected Map buildParams() {
        params = new HashMap();
        params.put("nick_name", nickName);
        params.put("yq_code", yqCode);
        // putCommonParams runs last here, so it replaces nick_name or yq_code if it writes the
        // same key.
        AppUtil.putCommonParams(params, action);
        return params;
    }
}
