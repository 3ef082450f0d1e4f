/*
 * Loads one question's details and replies and writes them into the Question2 given to the
 * constructor. The constructor builds the askDetail params from the question's type and id, and
 * buildParams sets the URL and returns them. HttpTask passes the response body to handleResponse,
 * which fills the content, images, the official reply with its nested attachments, and the student
 * replies. handleResponse always returns true, so the outcome has to be read from the question's
 * status.
 */
package com.belrefen.faq.ask;

import android.content.Context;

import com.belrefen.app.ApiUrls;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.faq.model.ImageItem;
import com.belrefen.faq.model.Question2;
import com.belrefen.faq.model.Reply;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.StatusHelper;
import com.belrefen.util.callback.HttpTask;
import com.belrefen.util.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionDetailTask extends HttpTask {
	private Context context;
	private Question2 question;
	private Map params;

	public QuestionDetailTask(ResultCallback resultCb, short taskid,
			Context context, Question2 q) {
		super(resultCb, taskid);

		this.question = q;
		this.context = context;
		params = new HashMap();
		params.put("act", "askDetail");
		// Uses the same type mapping as AskUploadTask: 5 is sent as "1" and any other type as its
		// own number.
		if (q.getType() == 5) {
			params.put("type", "1");
		} else {
			params.put("type", new StringBuilder(q.getType() + "").toString());
		}
		params.put("id", new StringBuilder(q.getId() + "").toString());
		AppUtil.putCommonParams(params, "askDetail");
	}

	@Override
	protected boolean handleResponse(String result) {
		// The response is logged with the request params and URL before any parsing.
		Logger.logResponse(params, url, result);
		if (result != null) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				// Status and the ret message are stored before the data is parsed, so they remain
				// set even if later parsing throws into the empty catch.
				question.setStatus(jsonObject.getInt("status"));
				question.setReplyNumText(jsonObject.getString("ret"));
				StatusHelper.mapErrorCode(question.getStatus());
				switch (jsonObject.getInt("status")) {
				case 100:
					JSONObject json = jsonObject.getJSONObject("data");
					UserPrefs.putInt2("", json.getInt("no_view_count"));
					question.setSourceName(json.getString("source_name"));
					if (!json.isNull("source_id")) {
						question.setSourceKey(json.getString("source_id"));
					}
					question.setNickName(json.getString("nick_name"));
					question.setPermission(json.getInt("permission"));
					// optLong gives 0 when ask_regdate is missing. content and video_time use get
					// and throw instead, which skips every field after them and the replies.
					question.setDate(json.optLong("ask_regdate"));
					question.setContent(json.getString("content"));
					question.setVideoTime(json.getLong("video_time"));
					question.setIsReply(json.getInt("isreply"));
					if (!json.isNull("dataJson")) {
						question.setAvatar(json.getString("avatar"));
					}

					// 判断问题是否有图片
					if (!json.isNull("img")) {
						JSONArray images = json.getJSONArray("img");// 问题图片
						// question.images is replaced only by a non-empty img array; a null or
						// empty array leaves the earlier images in place.
						if (images != null && images.length() > 0) {
							List imageItems = new ArrayList();
							for (int i = 0; i < images.length(); i++) {
								JSONObject jsonO = images.getJSONObject(i);
								ImageItem image = new ImageItem();
								image.path = jsonO.getString("path");
								imageItems.add(image);
							}
							question.images = imageItems;
						}
					}

					// A fresh list collects the official reply first, if there is one, then each
					// student reply in array order.
					List replies = new ArrayList();
					Reply reply;
					if (!json.isNull("officialreply")) {
						JSONObject rJsonObject = json.getJSONObject("officialreply");// 官方回复
						reply = new Reply();
						reply.setRole(rJsonObject.getInt("role"));
						if (!rJsonObject.isNull("id")) {
							reply.setParentId(rJsonObject.getLong("id"));
						}
						reply.setContent(rJsonObject.getString("content"));
						reply.setAccept(rJsonObject.getInt("accept"));
						reply.setRecommendation(rJsonObject.optString("recommendation"));
						reply.setRegdate(rJsonObject.getLong("regdate"));
						// The official reply's videoTime takes the ask_id value, and its type
						// copies the question's type.
						reply.setVideoTime(rJsonObject.getLong("ask_id"));
						reply.setType(question.getType());
						String reName = rJsonObject.optString("nickname");
						// Because && binds tighter than ||, the JSON nickname is kept when it is
						// non-empty or when accept is not 1. Only an accepted reply with an empty
						// nickname gets the string resource; for example, accept 1 with "" gets
						// the resource, while accept 0 with "" keeps "".
						if (reName != null && reName.length() > 0 || reply.getAccept() != 1) {
							reply.setNickname(reName);
						} else {
							reply.setNickname(context.getResources().getString(2131231268));
						}
						reply.setAvatar(rJsonObject.getString("avatar"));
						// 内嵌解析
						JSONArray attachments = rJsonObject.optJSONArray("attachments");
						// Each attachment becomes a Reply that takes role, parentId and videoTime
						// from the official reply, and has its own date, content, avatar and
						// optional student id, nickname and images.
						if (attachments != null && attachments.length() > 0) {
							List attList = new ArrayList();
							for (int i = 0; i < attachments.length(); i++) {
								JSONObject attachJson = attachments.getJSONObject(i);
								Reply att = new Reply();
								if (!attachJson.isNull("student_id")) {
									att.setStudentId(attachJson.getString("student_id"));
								}
								att.setRegdate(attachJson.getLong("regdate"));
								att.setContent(attachJson.getString("content"));
								if (!attachJson.isNull("nickname")) {
									att.setNickname(attachJson.getString("nickname"));
								}
								att.setRole(reply.getRole());
								att.setParentId(reply.getParentId());
								att.setVideoTime(reply.getVideoTime());
								att.setAvatar(attachJson.getString("avatar"));

								// 判断Reply是否含有图片
								if (!attachJson.isNull("img")) {
									JSONArray images = attachJson.getJSONArray("img");// 图片
									if (images != null && images.length() > 0) {
										List imageItems = new ArrayList();
										for (int j = 0; j < images.length(); j++) {
											JSONObject jsonO = images.getJSONObject(j);
											ImageItem image = new ImageItem();
											image.path = jsonO.getString("path");
											imageItems.add(image);
										}
										att.images = imageItems;
									}
								}

								attList.add(att);
							}

							reply.attachments = attList;
						}
						replies.add(reply);
					}

					if (!json.isNull("studentreply")) {
						JSONArray studenreplyArray = json.getJSONArray("studentreply");// 学生回复
						if (studenreplyArray != null && studenreplyArray.length() > 0) {
							for (int i = 0; i < studenreplyArray.length(); i++) {
								reply = new Reply();
								JSONObject stuReplyJson = studenreplyArray.getJSONObject(i);
								reply.setContent(stuReplyJson.getString("content"));
								reply.setNickname(stuReplyJson.getString("nickname"));
								reply.setStudentId(stuReplyJson.getString("student_id"));
								reply.setAvatar(stuReplyJson.getString("avatar"));
								// Student reply dates are read as int and widened to long.
								reply.setRegdate((long) stuReplyJson.getInt("regdate"));

								// 判断Reply是否有图片数据
								if (!stuReplyJson.isNull("img")) {
									JSONArray images = stuReplyJson.getJSONArray("img");// 照片
									if (images != null && images.length() > 0) {
										List imageItems = new ArrayList();
										for (int j = 0; j < images.length(); j++) {
											JSONObject jsonO = images.getJSONObject(j);
											ImageItem image = new ImageItem();
											image.path = jsonO.getString("path");
											imageItems.add(image);
										}
										reply.images = imageItems;
									}
								}

								replies.add(reply);
							}
						}
					}

					// The previous list is cleared before it is replaced, so anyone still holding
					// that old list sees it empty.
					if (question.getReplies() != null) {
						question.getReplies().clear();
					}
					question.setReplies(replies);
					break;
				default:
					break;
				}
			} catch (Exception e) {
			}
		} else {
			// A null response only sets status 7; every other field keeps its previous value.
			question.setStatus(7);
		}
		// Returns true on every path, including null responses and parse errors.
		return true;
	}

	@Override
	protected Map buildParams() {
		url = ApiUrls.CARE_INDEX_URL;
		return params;
	}
}
