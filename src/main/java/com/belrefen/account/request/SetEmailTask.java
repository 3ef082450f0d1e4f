/*
 * Sends a new email, an email code, a password and an is_password flag, all given to the
 * constructor, to the members URL, then saves the status code and "ret" message from the JSON
 * reply.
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
 * 设置邮箱
 */

public class SetEmailTask extends HttpTask {
    private String newEmail;
    private String emailCode;
    private String password;
    private int isPassword;

    public SetEmailTask(ResultCallback rc, short action, String newEmail, String emailCode, String password, int isPassword) {
        super(rc, action);
        this.url = ApiUrls.MEMBERS_URL;
        this.delay = true;
        this.newEmail = newEmail;
        this.emailCode = emailCode;
        this.password = password;
        this.isPassword = isPassword;

    }

    private int status;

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

    private final String action = "setEmail";

    @Override
    protected boolean handleResponse(String content) throws JSONException {
        // Builds a new parameter map only to log the request with the reply.
        Logger.logResponse(buildParams(), url, content);
        if (!AppUtil.isEmptyString(content)) {
            JSONObject json = new JSONObject(content);
            setStatus(Integer.parseInt(json.getString("status")));
            setResult(json.getString("ret"));
        }
        return super.handleResponse(content);
    }

    @Override
    protected Map buildParams() {
        Map params = new HashMap();
        // The common parameters are added first, so the email, code, password and flag entries
        // replace any of them with the same key.
        AppUtil.putCommonParams(params, action);
        params.put("newemail", newEmail);
        params.put("emailcode", emailCode);
        params.put("passwd", password);
        // The int is sent as a decimal string; for example, 1 becomes "1".
        params.put("is_password", "" + isPassword);
        return params;
    }
}
