/*
 * Asks the members URL to send a verification message to a phone number, along with a tag. It
 * saves the status and "ret" from the reply, and on status 100 it also saves data.sessionId, which
 * getSessionId returns. setParams must be called before the request parameters are built.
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
 * 发验证码task
 */

public class SendMessageTask extends HttpTask {
    private String phone;
    private short tag;

    public SendMessageTask(ResultCallback rc, short action) {
        super(rc, action);
        this.url = ApiUrls.MEMBERS_URL;
        this.delay = true;
    }

    public String getSessionId() {
        return sessionId;
    }

    private int status;
    /**
     * Null until a reply with status 100 arrives; a later reply with another status leaves the
     * earlier value unchanged.
     */
    private String sessionId;
    public void setStatus(int status) {
        this.status = status;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    /**
     * Without this call phone is null and tag is 0 when buildParams runs.
     */
    public void setParams(String phone, short tag) {
        this.phone = phone;
        this.tag = tag;
    }

    public int getResultCode() {
        return status;
    }

    public void setResult(String result) {
        this.result = result;
    }

    private String result;

    public String getResult() {
        return result;
    }

    private HashMap params;
    private final String action = "sendMessage";

    @Override
    protected boolean handleResponse(String content) throws JSONException {
        // params is null here if the response is handled before buildParams has run.
        Logger.logResponse(params, url, content);
        if (!AppUtil.isEmptyString(content)) {
            JSONObject json = new JSONObject(content);
            setStatus(Integer.parseInt(json.getString("status")));
            setResult(json.getString("ret"));
            if (getResultCode() == 100) {
                setSessionId(json.getJSONObject("data").getString("sessionId"));
            }
        }
        return super.handleResponse(content);
    }

    /*
    * @Params "act":"sendMessage";
    * @Params "phone";string phone No
    * @Params "tag"
    * */
    @Override
    protected Map buildParams() {
        params = new HashMap();
        params.put("act", action);
        params.put("phone", phone);
        // The tag is sent as a decimal string; for example, 2 becomes "2".
        params.put("tag", String.valueOf(tag));
        AppUtil.putCommonParams(params, action);
        return params;
    }
}
