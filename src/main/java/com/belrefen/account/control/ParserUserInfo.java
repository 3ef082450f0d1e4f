/*
 * Copies the user fields under data.userInfo of a server JSON reply into the shared UserInfo
 * singleton, with one setter call per key, in a fixed order.
 */
package com.belrefen.account.control;

import com.belrefen.account.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ParseUserInfo 解析用户信息的基类
 * 
 */
public class ParserUserInfo {

	/**
	 * @param jObj
	 */
	public void parser(JSONObject jObj) {
				// org.json getString and getInt throw JSONException when a key is missing. The
				// catch only prints the trace, so fields set before the missing key keep their new
				// values and later fields keep their old ones.
				try {
					// Both "data" and "userInfo" must be JSON objects; otherwise nothing is
					// copied.
					JSONObject jUserInfo = jObj.getJSONObject("data")
							.getJSONObject("userInfo");
					
					UserInfo.getInstance().setEmail(
							jUserInfo.getString("email"));
					UserInfo.getInstance().setImg(
							jUserInfo.getString("img"));
					UserInfo.getInstance().setMembersId(
							jUserInfo.getString("membersId"));
					UserInfo.getInstance().setNickname(
							jUserInfo.getString("nickname"));
					UserInfo.getInstance().setPhone(
							jUserInfo.getString("phone"));
					UserInfo.getInstance().setSessionId(
							jUserInfo.getString("sessionId"));
					UserInfo.getInstance().setStudentId(
							jUserInfo.getString("studentId"));
					UserInfo.getInstance()
							.setUid(jUserInfo.getString("uid"));
					// is_task and is_vip are read as ints, so a non-numeric value throws and stops
					// the copy at that point.
					UserInfo.getInstance()
					.setIs_task(jUserInfo.getInt("is_task"));
					UserInfo.getInstance()
							.setFirst_course_id(jUserInfo.getString("first_course_id"));
					UserInfo.getInstance()
							.setSecond_course_id(jUserInfo.getString("second_course_id"));
					UserInfo.getInstance()
							.setFirst_course_task_type(jUserInfo.getString("first_course_task_type"));
					UserInfo.getInstance()
							.setSecond_course_task_type(jUserInfo.getString("second_course_task_type"));
					UserInfo.getInstance()
							.setIs_vip(jUserInfo.getInt("is_vip"));
					UserInfo.getInstance().setShare_url(
							jUserInfo.getString("share_url"));
					UserInfo.getInstance().setYq_code(
							jUserInfo.getString("yq_code"));
					UserInfo.getInstance().setPush_time(jUserInfo.getString("push_time"));
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
	}
}
