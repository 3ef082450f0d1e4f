/*
 * Sends a forgot-password request to the members endpoint and records the server's answer. The
 * caller builds it with a callback and request id, then supplies phone, verification code, new
 * password and session id through setRequestData before the request parameters are built.
 * buildParams turns those fields plus device details into the parameter map and keeps it in the
 * params field. handleResponse logs that same map with the reply and stores the reply's status and
 * ret values for getResultCode and getResult. Only on status 100 does it also hand the JSON to
 * UserInfoParser.
 */
package com.belrefen.account.request;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.belrefen.account.presenter.UserInfoParser;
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
 * 忘记密码
 * 
 * 
 */
public class ForgetPasswordRequest extends HttpTask {

    private String            phone;
    private String            password;
    private String            code;
    private String            sessionId;
    private final String        deviceType = "1";
    private final String        action     = "forgetPassword";
    private int               status;
    private String            result;
    /**
     * Holds the map from the most recent buildParams call so that handleResponse can log it. It
     * stays null until buildParams has run once.
     */
    private HashMap            params;

    public ForgetPasswordRequest(ResultCallback rcb, short requestID) {
        super(rcb, requestID);
        this.url = ApiUrls.MEMBERS_URL;
        this.delay = true;
    }

    public int getResultCode() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * The argument order is phone, code, password, sessionId, which differs from the field order.
     * Swapping code and password at a call site would send the verification code as new_password.
     */
    public void setRequestData(String phone, String code, String password,
            String sessionId) {
        this.phone = phone;
        this.password = password;
        this.code = code;
        this.sessionId = sessionId;
    }

    /** 获取设备码 */
    protected String getDeviceId() {
        // Reads the id from the TelephonyManager of the application context. Only this request
        // sources device_code this way; the other account requests use AppUtil.getDeviceId2.
        TelephonyManager tm = (TelephonyManager) AppUtil.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String str = tm.getDeviceId();
        return str;
    }

    @Override
    protected boolean handleResponse(String body) throws JSONException {
        Logger.log(params, url, body);
        // An empty body skips parsing, so status and result keep their earlier values (0 and null
        // on a fresh instance), but the base handler still runs.
        if (!AppUtil.isEmptyString(body)) {
            JSONObject json = new JSONObject(body);
            // status is read as a string and then parsed, so a missing key raises JSONException
            // out of this method.
            setStatus(Integer.parseInt(json.getString("status")));
            setResult(json.getString("ret"));
            if (getResultCode() == 100) {
                UserInfoParser userParser = new UserInfoParser();
                userParser.parseUserInfo(json);
            }

        }
        return super.handleResponse(body);
    }

    @Override
    protected Map buildParams() {
        params = new HashMap();
        params.put("act", action);
        params.put("phone", phone);
        params.put("new_password", password);
        params.put("code", code);
        params.put("app_session_id", sessionId);
        String deviceInfo = Build.MODEL;
        params.put("device_type", deviceType);
        params.put("device_code", getDeviceId());
        params.put("device_info", deviceInfo);
        // Common parameters are added last and receive the same action name that was sent as act.
        AppUtil.putCommonParams(params, action);
        return params;
    }

}
