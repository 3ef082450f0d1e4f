/*
 * Stand-in for the Umeng push SDK's com.umeng.message.entity.UMessage: a push message read from
 * its JSON body {"body":{"title","ticker","text","custom"},"extra":{...}}.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String title;
    public String ticker;
    public String text;
    public String custom;
    public Map<String, String> extra = new HashMap<String, String>();

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        title = body.optString("title");
        ticker = body.optString("ticker");
        text = body.optString("text");
        custom = body.optString("custom");
        JSONObject ext = json.optJSONObject("extra");
        if (ext != null) {
            for (Iterator<String> keys = ext.keys(); keys.hasNext();) {
                String key = keys.next();
                extra.put(key, ext.getString(key));
            }
        }
    }
}
