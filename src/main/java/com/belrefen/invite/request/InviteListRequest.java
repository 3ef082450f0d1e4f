/*
 * Fetches the invitation list from UNLOCK_URL with act "invitationList" and ret=1. handleResponse
 * reads status and ret from the reply and, only when status is 100, turns each item of the data
 * array into an InviteFriend. The caller reads the outcome through getStatusCode, getRet and
 * getFriends.
 */
package com.belrefen.invite.request;

import com.belrefen.app.ApiUrls;
import com.belrefen.invite.model.InviteFriend;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.callback.HttpTask;
import com.belrefen.util.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteListRequest extends HttpTask {

    private final String actName = "invitationList";

    private int status;
    private String ret;
    /**
     * Null until a reply with status 100 arrives; after that it holds InviteFriend objects in the
     * same order as the data array.
     */
    private ArrayList friends;

    public InviteListRequest(ResultCallback callback, short unlockUrgePush) {
        super(callback, unlockUrgePush);
        url = ApiUrls.UNLOCK_URL;
        delay = true;
    }

    @Override
    protected Map buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Common parameters are added with the literal act name, then ret=1.
        AppUtil.putCommonParams(params, "invitationList");
        params.put("ret", "1");
        return params;
    }

    public int getStatusCode() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getRet() {
        return ret;
    }

    public ArrayList getFriends() {
        return friends;
    }

    @Override
    protected boolean handleResponse(String s) throws JSONException {

        // buildParams runs again here only to log the request beside its reply.
        Logger.logRequest(buildParams(), url, s);

        if (!AppUtil.isEmptyString(s)) {
            JSONObject jo = new JSONObject(s);
            // status is read with getString and then parsed, so a non-numeric status throws
            // NumberFormatException, not JSONException.
            setStatus(Integer.parseInt(jo.getString("status")));
            setRet(jo.getString("ret"));
            // Any other status leaves friends as it was, null on the first reply.
            if (100 == getStatusCode()) {
                friends = new ArrayList<>();
                JSONArray ja = jo.getJSONArray("data");
                for (int i = 0; i < ja.length(); ++i) {
                    InviteFriend friend;
                    JSONObject item = (JSONObject) ja.get(i);
                    friend = new InviteFriend();
                    friend.setStudentId(item.getString("student_id"));
                    friend.setIsBuy(item.getString("isbuy"));// :"0",
                    friend.setHelpFriend(item.getString("helpfriend"));// :"0",
                    // Numeric fields are read with getInt and turned back into strings to fit
                    // InviteFriend's String setters; lockNum later parses back through getLockNum.
                    friend.setLockNum(item.getInt("lockNum") + "");// :2,
                    friend.setNiceName(item.getString("nice_name"));// :"",
                    friend.setUid(item.getString("uid"));
                    friend.setAvatar(item.getString("avatar"));// :"./Uploads/png/2.png",
                    friend.setConfidence(item.getInt("confidence") + "");// :"0.00",
                    friend.setCompletionRate(item.getString("completionRate"));// :"24.44",
                    friend.setDays(item.getInt("days") + "");// :"20",
                    friend.setAverageDay(item.getInt("averageDay") + "");// :"15",
                    // type arrives as a string and is parsed to int; a non-numeric value throws
                    // here and stops the loop.
                    friend.setType(Integer.valueOf(item.getString("type")));// :"10"
                    friends.add(friend);
                }
            }
        }
        // The base handler gets the raw body in every case, including an empty one.
        return super.handleResponse(s);
    }
}
