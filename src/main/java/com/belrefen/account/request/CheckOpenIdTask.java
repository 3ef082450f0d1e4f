/*
 * Asks the members URL whether an open id is bound on a given platform. The reply's status and
 * "ret" are saved, and when the status is 100 the data field "isbind" sets the flag returned by
 * isBound.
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
 * 判断openId状态
 */

public class CheckOpenIdTask extends HttpTask {
    private String openId;
    private String platform;

    public CheckOpenIdTask(ResultCallback rc, short action, String openId, String platform) {
        super(rc, action);
        this.delay = true;
        this.openId = openId;
        this.platform = platform;
        this.url = ApiUrls.MEMBERS_URL;
    }

    /**
     * Stays 0 when the reply is empty, because nothing is parsed then.
     */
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

    /**
     * False unless a reply had status 100 and isbind was 1.
     */
    private boolean bind;

    public void setBound(boolean bind) {
        this.bind = bind;
    }

    public boolean isBound() {
        return bind;
    }

    private final String action = "checkOpenId";

    @Override
    protected boolean handleResponse(String content) throws JSONException {
        Logger.logResponse(buildParams(), url, content);
        if (!AppUtil.isEmptyString(content)) {
            JSONObject json = new JSONObject(content);
            setStatus(Integer.parseInt(json.getString("status")));
            setResult(json.getString("ret"));
            if (getResultCode() == 100) {
                // Only an isbind value of 1 gives true; "0" or any other number gives false, and
                // text that is not a number throws NumberFormatException.
                setBound(Integer.parseInt(json.getJSONObject("data").getString("isbind")) == 1);
            }
        }
        return super.handleResponse(content);
    }

    @Override
    protected Map buildParams() {
        Map params = new HashMap();
        // The common parameters are added first, so open_id and platfrom, sent with that exact
        // spelling, replace any entry with the same key.
        AppUtil.putCommonParams(params, action);
        params.put("open_id", openId);
        params.put("platfrom", platform);
        return params;
    }
}
