/*
 * Sends a third-party login made of platform and open id to the members endpoint. Both values are
 * fixed at construction. buildParams writes the common parameters first, then the identity and
 * device fields. handleResponse stores status and ret, and on status 100 passes the reply to
 * UserInfoParser.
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
 * 第三方登录
 * 
 * 
 */
public class OtherLoginRequest extends HttpTask {

    private String            openId;
    private String            platform;
    private final String action = "otherLogin";
    private int               status;
    private String            result;

    public OtherLoginRequest(ResultCallback rcb, short requestID,
                             String platform, String open_id) {
        super(rcb, requestID);
        this.openId = open_id;
        this.platform = platform;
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

    public String getResult() {
        return result;
    }

    @Override
    protected boolean handleResponse(String body) throws JSONException {
        Logger.log(this.buildParams(), this.url, body);
        // Unlike the other account requests, an empty body returns false here without calling the
        // base handler.
        if (!AppUtil.isEmptyString(body)) {
            JSONObject json = new JSONObject(body);
            setStatus(Integer.parseInt(json.getString("status")));
            setResult(json.getString("ret"));
            if (getResultCode() == 100) {
                UserInfoParser userParser = new UserInfoParser();
                userParser.parseUserInfo(json);
            }
            return super.handleResponse(body);
        }
        return false;
    }

    @Override
    protected Map buildParams() {
        Map params = new HashMap();
        // Common parameters go in first, so any later key with the same name overwrites what
        // putCommonParams wrote.
        AppUtil.putCommonParams(params, action);
        params.put("open_id", openId);
        // String.valueOf on a String argument turns a null platform into the text "null" rather
        // than a null value.
        params.put("platfrom", String.valueOf(platform));
        String deviceInfo = android.os.Build.MODEL;
        params.put("device_tokens", MainActivity.pushRegistrationId);
        params.put("device_type", "1");
        params.put("device_code", AppUtil.getDeviceId2());
        params.put("device_info", deviceInfo);
        return params;
    }
}
