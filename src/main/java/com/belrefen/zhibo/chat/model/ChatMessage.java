package com.belrefen.zhibo.rtmp.model;

import com.belrefen.util.MyLog;
import com.belrefen.zhibo.face.Emotion;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * <p>
 * 发送消息, public is accessable
 * </p>
 */
public class ChatMessage {
	/**
	 * 公共聊天
	 */
	public static final int PUBLIC_CHAT = 0;
	/**
	 * 私有聊天
	 */
	public static final int PRIVATE_CHAT = 1;
	/**
	 * 问答聊天
	 */
	public static final int QUESTION_CHAT = 2;
	/**
	 * 主持人消息
	 */
	public static final String MODERATOR = "MODERATOR";

	/**
	 * The positions match PUBLIC_CHAT, PRIVATE_CHAT and QUESTION_CHAT, which are used as indexes
	 * here.
	 */
	public static final String[] MSG_TYPE = { "PUBLIC_CHAT", "PRIVATE_CHAT", "QUESTION_CHAT" };

	/** 消息内容 */
	public String msg;
	/** 发送人的ID */
	public String fromUserID;

	/** 消息类型 */
	public String msgType;
	/** 接收者的ID */
	public String toUserID = "public_chat_userid";
	/** 发送人用户名 */
	public String fromUsername;
	/** 接收者用户名 */
	public String toUsername = "public_chat_username";
	/** 发送者渲染颜色 */
	public String fromColor = "0x000000";
	/** 发送的时间差 */
	public int fromTimezoneOffset = -480;
	/** 发送人角色 */
	public String fromUserRole;
	/** 发送人的语言 */
	public String fromLang = "zh";
	/** 发送时间 */
	public String fromTime;

	public List<Emotion> eList;

	public ChatMessage(String msg, String fromUserID, String chatType, String fromUsername, String fromUserRole, String fromTime) {
		this.msg = msg;
		this.fromUserID = fromUserID;
		this.msgType = chatType;
		this.fromUsername = fromUsername;
		this.fromUserRole = fromUserRole;
		this.fromTime = fromTime;
	}

	/**
	 * The insertion order of the map keys is kept when sent. The message is wrapped in an rtf
	 * element with text and sprites.
	 */
	public LinkedHashMap<String, String> getSendMsg() {
		String header = "<rtf>\n<text>", footer = "</text>\n";

		LinkedHashMap<String, String> msgMap = new LinkedHashMap<String, String>();

		String result = "";
		Emotion es;

		if (eList != null) {
			for (int i = 0; i < eList.size(); i++) {
				es = eList.get(i);
				if (msgType.equals(MSG_TYPE[2])) {
					// This changes the Emotion objects themselves, so every call on a question
					// message adds another 4. The shift matches the four characters of the
					// question prefix.
					es.setIndex(es.getIndex() + 4);
				}
				result += es.toString();
			}
			// When emotions are present, the text starts with a middle dot and a space.
			header = "<rtf>\n<text>\u00B7 ";
		}
		String meetInfo = "";
		if (msgType.equals(MSG_TYPE[PUBLIC_CHAT])) {
			meetInfo = header + msg + footer;
		} else {
			if (msgType.equals(MSG_TYPE[QUESTION_CHAT])) {
				meetInfo = header + "&lt;font color='#0000FF'&gt;\u3010\u63D0\u95EE\u3011&lt;/font&gt;" + msg + footer;
			} else {
				// Private chat uses the same body as public chat.
				meetInfo = header + msg + footer;
			}
		}

		if (eList == null) {
			// With no emotions, an empty sprites element is still sent.
			meetInfo = meetInfo + "<sprites/>\n</rtf>";
		} else {
			meetInfo = meetInfo + "<sprites>\n" + result + "</sprites>\n</rtf>";
		}
		msgMap.put("message", meetInfo);
		msgMap.put("chatType", msgType);
		msgMap.put("fromUserID", fromUserID);
		msgMap.put("fromUsername", fromUsername);
		// Sent as a decimal string, e.g. "-480".
		msgMap.put("fromTimezoneOffset", fromTimezoneOffset + "");
		msgMap.put("toUsername", toUsername);
		msgMap.put("fromUserRole", fromUserRole);
		msgMap.put("toUserID", toUserID);
		msgMap.put("fromLang", fromLang);
		msgMap.put("fromTime", fromTime);
		msgMap.put("fromColor", fromColor);
		MyLog.showLog(msgMap, "", "");
		return msgMap;
	}

}
