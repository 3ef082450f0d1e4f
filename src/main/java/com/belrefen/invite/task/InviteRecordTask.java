/*
 * Requests the invitation list from the unlock endpoint and turns the JSON reply into InviteBean
 * objects. The constructor sets the inherited URL and sleep flag, and getParams builds the form
 * fields. parse records the status code and message, then hands the reply to the base class.
 * Callers read getRet, getResult and getInviteList after parsing.
 */
package com.belrefen.invite.task;

import com.belrefen.constant.URLSet;
import com.belrefen.invite.model.InviteBean;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.network.AbsNetTask;
import com.belrefen.util.network.INetEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteRecordTask extends AbsNetTask {

    private final String ACT = "invitationList";

    /**
     * Null until a reply with status 100 arrives; a later reply with another status leaves the
     * earlier list in place.
     */
    private ArrayList<InviteBean> inviteList;

    private int ret;

    private String result;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ArrayList<InviteBean> getInviteList() {
        return inviteList;
    }

    public InviteRecordTask(INetEventListener listener, short taskType) {
        super(listener, taskType);
        url = URLSet.UNLOCK_URL;
        toSleep = true;
    }

    @Override
    protected Map<String, String> getParams() {
        // Builds a new map on every call, including the extra call that parse makes only for
        // logging.
        Map<String, String> param = new HashMap<String, String>();
        KjUtils.setDefArg(param, ACT);
        param.put("ret", "1");
        return param;
    }

    @Override
    protected boolean parse(String jstr) throws Exception {
        MyLog.showLog(getParams(), url, jstr);
        // An empty reply skips all parsing, so ret, result and inviteList keep whatever values
        // they held before.
        if (!KjUtils.isStringEmpty(jstr)) {
            JSONObject jObj = new JSONObject(jstr);
            // status arrives as a string and is parsed to int; a missing key or non-numeric value
            // throws and leaves parse before super.parse runs.
            setRet(Integer.parseInt(jObj.getString("status")));
            setResult(jObj.getString("ret"));
            if (getRet() == 100) {
                inviteList = new ArrayList<InviteBean>();
                JSONArray dataArray = jObj.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObj = (JSONObject) dataArray.get(i);
                    InviteBean inviteListBean = new InviteBean();
                    inviteListBean.setStudent_id(dataObj.getString("student_id"));
                    inviteListBean.setIsbuy(dataObj.getString("isbuy"));
                    inviteListBean.setHelpfriend(dataObj
                            .getString("helpfriend"));
                    // Numeric fields are read with getInt and stored back as text, so getLockNum
                    // can parse them again.
                    inviteListBean.setLockNum(String.valueOf(dataObj
                            .getInt("lockNum")));
                    inviteListBean.setNice_name(dataObj.getString("nice_name"));
                    inviteListBean.setUid(dataObj.getString("uid"));
                    inviteListBean.setAvatar(dataObj.getString("avatar"));
                    inviteListBean.setConfidence(String.valueOf(dataObj
                            .getInt("confidence")));
                    inviteListBean
                            .setCompletionRate(dataObj.getString("completionRate"));
                    inviteListBean.setDays(String.valueOf(dataObj.getInt("days")));
                    inviteListBean.setAverageDay(String.valueOf(dataObj
                            .getInt("averageDay")));
                    // type, unlike the other numeric fields, is read as a string and converted
                    // here.
                    inviteListBean.setType(Integer.valueOf(dataObj.getString("type")));
                    inviteList.add(inviteListBean);
                }
            }
        }
        return super.parse(jstr);
    }

}
