/*
 * Sends an "accountbind" request with a type, an open id and an SNS type to the members URL, then
 * parses the status code and the "ret" message from the JSON reply. When the status is 100 and the
 * action code given to the constructor is 10, it also fills openIds from the data object. Callers
 * read getResultCode, getResult and openIds after the response has been handled.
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
 * 账号绑定task
 */

public class AccountBindTask extends HttpTask {
    /**
     * Null unless a reply had status 100 and the action code was 10; when set, the order is qq,
     * weibo, weixin.
     */
    public String[] openIds;
    public String qqType, openId, snsType;
    private String result;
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

    public String getResult() {
        return result;
    }

    private final String action = "accountbind";
    private short type;

    /**
     * The short action is passed to super and also kept as type. The String parameter named type
     * is what is sent as the "type" request value.
     */
    public AccountBindTask(ResultCallback rc, short action, String type, String openId, String sns_type) {
        super(rc, action);
        this.type = action;
        this.delay = true;
        this.url = ApiUrls.MEMBERS_URL;
        qqType = type;
        this.openId = openId;
        snsType = sns_type;
    }

    @Override
    protected boolean handleResponse(String content) throws JSONException {
        // Calls buildParams() again only to log the request beside the reply.
        Logger.logResponse(buildParams(), url, content);
        if (!AppUtil.isEmptyString(content)) {
            JSONObject json = new JSONObject(content);
            // A missing "status" key throws JSONException, and a value that is not a number throws
            // NumberFormatException.
            setStatus(Integer.parseInt(json.getString("status")));
            setResult(json.getString("ret"));
            if (getResultCode() == 100 && type == 10) {
                openIds = new String[3];
                JSONObject json2 = json.getJSONObject("data");
                openIds[0] = "" + json2.getString("qq_openid");
                openIds[1] = "" + json2.getString("weibo_openid");
                openIds[2] = "" + json2.getString("weixin_openid");

            }
        }
        // The base handler runs even when the content is empty; the status is then left unchanged,
        // which is 0 for a new task.
        return super.handleResponse(content);
    }

    @Override
    protected Map buildParams() {
        Map params = new HashMap();
        params.put("type", qqType);
        params.put("openid", openId);
        params.put("sns_type", snsType);
        AppUtil.putCommonParams(params, action);
        return params;
    }
}
