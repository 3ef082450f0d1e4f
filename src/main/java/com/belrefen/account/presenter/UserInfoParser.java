/*
 * Copies the fields of data.userInfo in a JSON reply into the shared UserInfo singleton, one
 * setter per key.
 */
package com.belrefen.account.presenter;

import com.belrefen.account.manager.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析该类专门用来来解析用户信息
 */
public class UserInfoParser {
    /**
     * Keys are read in order, so a missing or mistyped key throws JSONException and stops the copy
     * midway: setters before it keep their new values, later fields keep their old ones. The
     * exception is printed and not rethrown, so the caller gets no sign of failure; a reply
     * without "data" changes nothing.
     */
    public void parseUserInfo(JSONObject result) {
        try {
            JSONObject jNo = result.getJSONObject("data");
            JSONObject userObj = jNo.getJSONObject("userInfo");
            UserInfo.getInstance().setEmail((userObj.getString("email")));
            UserInfo.getInstance().setAvatar((userObj.getString("img")));
            UserInfo.getInstance().setMembersId((userObj.getString("membersId")));
            UserInfo.getInstance().setNickname((userObj.getString("nickname")));
            UserInfo.getInstance().setPhone(userObj.getString("phone"));
            UserInfo.getInstance().setSessionId(userObj.getString("sessionId"));
            UserInfo.getInstance().setUsername(userObj.getString("studentId"));
            UserInfo.getInstance().setUid(userObj.getString("uid"));
            // is_task and is_vip are read as ints; every other key is read as a string.
            UserInfo.getInstance().setState(userObj.getInt("is_task"));
            UserInfo.getInstance().setFirstCourseId(userObj.getString("first_course_id"));
            UserInfo.getInstance().setSecondCourseId(userObj.getString("second_course_id"));
            UserInfo.getInstance().setFirstCourseTaskType(userObj.getString("first_course_task_type"));
            UserInfo.getInstance().setSecondCourseTaskType(userObj.getString("second_course_task_type"));
            UserInfo.getInstance().setVipStatus(userObj.getInt("is_vip"));
            UserInfo.getInstance().setShareUrl(userObj.getString("share_url"));
            UserInfo.getInstance().setYqCode(userObj.getString("yq_code"));
            UserInfo.getInstance().setPushTime(userObj.getString("push_time"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
