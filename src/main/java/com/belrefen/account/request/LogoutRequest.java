/*
 * Sends a logout to a separate endpoint, identifying the student and session passed to the
 * constructor. Unlike the login requests, it adds no common parameters. Instead it builds its own
 * token from the action name and sends a fixed source value. handleResponse only delegates to the
 * base class, so no status or result is kept here.
 */
package com.belrefen.account.request;

import com.belrefen.app.ApiUrls;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.util.AppUtil;
import com.belrefen.util.callback.HttpTask;
import com.belrefen.util.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 用于登出
 */
public class LogoutRequest extends HttpTask {

    private String   studentId;
    private String   sessionId;
    private final String action = "loginOut";
    private HashMap params;

    public LogoutRequest(ResultCallback rcb, short requestID, String studentId,
            String sessionId) {
        super(rcb, requestID);
        this.url = ApiUrls.UNLOCK_LOGIN_OUT_URL;
        this.studentId = studentId;
        this.sessionId = sessionId;
    }

    @Override
    protected boolean handleResponse(String body) throws JSONException {
        return super.handleResponse(body);

    }

    @Override
    protected Map buildParams() {
        params = new HashMap();
        // The key here is device_token, while the login requests send the push id under
        // device_tokens.
        params.put("device_token", MainActivity.pushRegistrationId);
        params.put("student_id", studentId);
        params.put("session_id", sessionId);
        params.put("act", action);
        params.put("token", AppUtil.buildToken(action));
        params.put("source", "80");
        return params;
    }

}
