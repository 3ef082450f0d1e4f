/*
 * Asks the members endpoint to send an email to the address given at construction. buildParams
 * sends only the common parameters for the emailsend action plus the email. handleResponse stores
 * the reply's status and ret for the caller without touching user info.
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

public class SendEmailRequest extends HttpTask {

    private String       email;
    private final String action    = "emailsend";
    private int          status;
    private String       result;

    public SendEmailRequest(ResultCallback rcb, short requestID, String email) {
        super(rcb, requestID);
        this.url = ApiUrls.MEMBERS_URL;
        this.delay = true;
        this.email = email;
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
        // The parameter map is rebuilt only to log it alongside the reply.
        Logger.log(this.buildParams(), this.url, body);
        // An empty body leaves status at 0 and result at null on a fresh instance.
        if (!AppUtil.isEmptyString(body)) {
            JSONObject json = new JSONObject(body);
            setStatus(Integer.parseInt(json.getString("status")));
            setResult(json.getString("ret"));
        }
        return super.handleResponse(body);
    }

    @Override
    protected Map buildParams() {
        Map params = new HashMap();
        // Because common parameters are written before email, an email key from putCommonParams
        // would be replaced by the real address.
        AppUtil.putCommonParams(params, action);
        params.put("email", email);
        return params;
    }
}
