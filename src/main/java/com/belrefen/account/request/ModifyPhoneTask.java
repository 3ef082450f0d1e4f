/*
 * Sends a new phone number, a code, a password and an app session id with the current members id
 * to the members URL, then saves the status code and "ret" message from the reply. setParams must
 * be called before the request parameters are built.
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
 * 修改手机号
 */

public class ModifyPhoneTask extends HttpTask {
    /**
     * Package-private and filled only by setParams; they are null until it runs.
     */
    String newPhone;
    String code;
    String password;
    String appSessionId;
    private int isPassword;

    public ModifyPhoneTask(ResultCallback rc, short action) {
        super(rc, action);
        this.url = ApiUrls.MEMBERS_URL;
        this.delay = true;
    }

    private int status;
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
     * The value given as appSsessionId is sent under app_session_id.
     */
    public void setParams(String newPhone, String code, String password, String appSsessionId, int isPassword) {
        this.newPhone = newPhone;
        this.code = code;
        this.password = password;
        this.appSessionId = appSsessionId;
        this.isPassword = isPassword;
    }

    private String result;

    public String getResult() {
        return result;
    }

    private final String action = "modifyPhone";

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
        params.put("act", action);
        params.put("new_phone", newPhone);
        params.put("code", code);
        params.put("password", password);
        params.put("app_session_id", appSessionId);
        params.put("members_id", UserInfo.getInstance().getMembersId());
        // This entry is replaced two lines below, because HashMap.put keeps the last value for a
        // key.
        params.put("is_password", isPassword + "");
        // is_password ends up 0 only when both the stored phone and the stored email in UserInfo
        // are empty; for example, an empty phone with a non-empty email gives 1.
        boolean isPwd = (AppUtil.isEmptyString(UserInfo.getInstance().getPhone())) && (AppUtil.isEmptyString(UserInfo.getInstance().getEmail()));
        params.put("is_password", (isPwd ? 0 : 1) + "");
        AppUtil.putCommonParams(params, action);
        return params;
    }
}
