/*
 * Sends a question error report built from the caller's entries, reporting with code 40. parse
 * returns true only when the response's ret is 100, storing desc in msg. For any other ret, msg
 * holds the raw response.
 */
package com.belrefen.tiku.task;

import com.belrefen.constant.URLSet;
import com.belrefen.util.MyLog;
import com.belrefen.util.network.AbsNetTask;
import com.belrefen.util.network.INetEventListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * 试题纠错<br>
 */
public final class QuestCorrectReq extends AbsNetTask {

    public String msg;
    /**
     * Sent as-is; unlike ExamCommitTask, no default arguments are added here.
     */
    private Map<String, String> entries;

    public QuestCorrectReq(INetEventListener l, Map<String, String> entries) {
        super(l, (short) 40);
        this.url = URLSet.URL_CORRECT;
        this.entries = entries;
        toSleep = true;
    }

    @Override
    protected final Map<String, String> getParams() {
        return entries;
    }

    @Override
    protected final boolean parse(String result) throws Exception {
        MyLog.showLog(getParams(), URLSet.URL_CORRECT, result);
        // A null response, or one that fails to parse, returns false and leaves msg unchanged.
        if (null != result) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.getInt("ret") == 100) {
                    msg = json.getString("desc");
                    return true;
                } else
                    msg = result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
