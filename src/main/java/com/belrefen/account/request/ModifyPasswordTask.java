/*
 * Sends the old and new password with the current members id to the members URL, then saves the
 * status code and "ret" message from the reply. setPasswords must be called before the request
 * parameters are built.
 */
package com.belrefen.account.request;

import com.belrefen.account.manager.UserInfo;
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
 * 修改密码
 */

public class ModifyPasswordTask extends HttpTask {
    private String oldPassword;
    private String newPassword;

    public ModifyPasswordTask(ResultCallback rc, short action) {
        super(rc, action);
        this.url = ApiUrls.MEMBERS_URL;
        this.delay = true;
    }

    private int status;
    /**
     * Set by buildParams and only read for logging in handleResponse.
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

    /**
     * Without this call both password values are null when buildParams runs.
     */
    public void setPasswords(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    private String result;

    public String getResult() {
        return result;
    }

    private final String action = "modifyPassword";

    @Override
    protected boolean handleResponse(String content) throws JSONException {
        Logger.logResponse(params, url, content);
        if (!AppUtil.isEmptyString(content)) {
            JSONObject json = new JSONObject(content);
            setStatus(Integer.parseInt(json.getString("status")));
            setResult(json.getString("ret"));
        }
        return super.handleResponse(content);
    }

    @Override
    protected Map buildParams() {
        params = new HashMap();
        // Set before putCommonParams, so that helper's value wins if it also writes "act".
        params.put("act", action);
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        // The members id is read from the UserInfo singleton when the parameters are built, not
        // when the task is created.
        params.put("members_id", UserInfo.getInstance().getMembersId());
        AppUtil.putCommonParams(params, action);
        return params;
    }
}
