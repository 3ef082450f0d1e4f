/*
 * Sends a phone registration to the members endpoint. The caller builds it with a callback and
 * request id, then calls setRequestData before the parameters are built. buildParams adds phone,
 * password, code, session, yq_code and device details, then the common parameters for the register
 * action. The map is stored in the params field. handleResponse logs, stores status and ret, and
 * on status 100 passes the reply to UserInfoParser before handing the body to the base class.
 */
package com.belrefen.account.request;

import android.os.Build;

import com.belrefen.account.presenter.UserInfoParser;
import com.belrefen.app.ApiUrls;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.callback.HttpTask;
import com.belrefen.util.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于注册
 * 
 * 
 */
public class RegisterRequest extends HttpTask {

    private String            phone;
    private String            password;
    private String            code;
    private String            yqCode;
    private String            appSessionId;
    private final String action = "register";
    private int               status;
    private String            result;
    private HashMap            params;

    public RegisterRequest(ResultCallback rcb, short requestID) {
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

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * The argument order is phone, code, password, yqCode, appSessionId, which again differs from
     * the field order. A mismatched call swaps code and password silently.
     */
    public void setRequestData(String phone, String code, String password,
            String yqCode, String appSessionId) {
        this.phone = phone;
        this.password = password;
        this.code = code;
        this.yqCode = yqCode;
        this.appSessionId = appSessionId;
    }

    public String getResult() {
        return result;
    }

    @Override
    protected boolean handleResponse(String body) throws JSONException {
        // Calling buildParams here replaces the params field with a freshly built map, with the
        // push id and device code read again.
        Logger.log(this.buildParams(), this.url, body);
        if (!AppUtil.isEmptyString(body)) {
            JSONObject json = new JSONObject(body);
            setStatus(Integer.parseInt(json.getString("status")));
            setResult(json.getString("ret"));
            // Only status 100 parses user info; for other statuses the caller reads getResultCode
            // and getResult.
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
        params.put("password", password);
        params.put("code", code);
        params.put("app_session_id", appSessionId);
        params.put("yq_code", yqCode);
        String deviceInfo = android.os.Build.MODEL;
        params.put("device_tokens", MainActivity.pushRegistrationId);
        params.put("device_type", "1");
        params.put("device_code", AppUtil.getDeviceId2());
        params.put("device_info", deviceInfo);
        // Common parameters are added last, with the same action value already sent as act.
        AppUtil.putCommonParams(params, action);
        return params;
    }

}
