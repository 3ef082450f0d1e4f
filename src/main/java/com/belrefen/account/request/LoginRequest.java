/*
 * Sends an account-and-password login to the members endpoint. setCredentials must be called
 * before the parameters are built, or null values go into the map. buildParams adds the push
 * registration id, a fixed device type and the device code and model, then the common parameters
 * for the login action. handleResponse stores status and ret, and on status 100 passes the whole
 * reply to UserInfoParser before handing the body to the base class.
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
 * 登录
 * 
 */
public class LoginRequest extends HttpTask {

    private String            account;
    private String            password;
    private final String action = "login";
    private int               status;
    private String            result;

    public LoginRequest(ResultCallback rcb, short requestID) {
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

    public void setCredentials(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getResult() {
        return result;
    }

    @Override
    protected boolean handleResponse(String body) throws JSONException {
        // The parameters are built a second time just for the log, so the push id and device code
        // are read again at response time rather than reused from the sent request.
        Logger.log(this.buildParams(), this.url, body);
        if (!AppUtil.isEmptyString(body)) {
            JSONObject json = new JSONObject(body);
            setStatus(Integer.parseInt(json.getString("status")));
            setResult(json.getString("ret"));
            // User info is parsed only for status 100; any other status leaves only the result
            // code and ret text for the caller.
            if (getResultCode() == 100) {
                UserInfoParser userParser = new UserInfoParser();
                userParser.parseUserInfo(json);
            }
        }

        return super.handleResponse(body);
    }

    @Override
    protected Map buildParams() {
        Map params = new HashMap();
        params.put("account", account);
        params.put("password", password);
        String deviceInfo = Build.MODEL;
        // The push registration id is read from a static field on MainActivity each time the map
        // is built.
        params.put("device_tokens", MainActivity.pushRegistrationId);
        params.put("device_type", "1");
        String id = AppUtil.getDeviceId2();
        params.put("device_code", id);
        params.put("device_info", deviceInfo);
        AppUtil.putCommonParams(params, this.action);
        return params;
    }
}
