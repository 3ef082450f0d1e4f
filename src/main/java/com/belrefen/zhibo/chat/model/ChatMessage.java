/*
 * Holds one chat message and turns it into an ordered string map. The text and any emotion sprites
 * are wrapped in an rtf/text/sprites markup block under the key message. The sender, receiver,
 * type, time and display fields sit beside that block. The type field is compared with the
 * FACE_TYPES strings, so it must hold one of them and must not be null when serialize runs.
 */
package com.belrefen.zhibo.chat.model;

import com.belrefen.zhibo.face.EmotionSprite;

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
	 * Indexed by the int constants. For example, FACE_TYPES[QUESTION_CHAT] is the string that
	 * marks a question message.
	 */
	public static final String[] FACE_TYPES = { "PUBLIC_CHAT", "PRIVATE_CHAT", "QUESTION_CHAT" };

	/** 消息内容 */
	public String text;
	/** 发送人的ID */
	public String uid;

	/** 消息类型 */
	public String type;
	/** 接收者的ID */
	public String toUserID = "public_chat_userid";
	/** 发送人用户名 */
	public String nickname;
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
	public String time;

	public List<EmotionSprite> faces;

	/**
	 * Receiver, color, timezone offset and language keep their field defaults.
	 */
	public ChatMessage(String msg, String fromUserID, String chatType, String fromUsername, String fromUserRole, String fromTime) {
		this.text = msg;
		this.uid = fromUserID;
		this.type = chatType;
		this.nickname = fromUsername;
		this.fromUserRole = fromUserRole;
		this.time = fromTime;
	}

	public LinkedHashMap<String, String> serialize() {
		String header = "<rtf>\n<text>", footer = "</text>\n";

		LinkedHashMap<String, String> msgMap = new LinkedHashMap<String, String>();

		String result = "";
		EmotionSprite es;

		if (faces != null) {
			for (int i = 0; i < faces.size(); i++) {
				es = faces.get(i);
				if (type.equals(FACE_TYPES[2])) {
					// The index is shifted by 4, the four characters of the question prefix, only
					// while the sprite is written, then restored.
					es.setIndex(es.getIndex() + 4);
				}
				result += es.toString();
				if (type.equals(FACE_TYPES[2])) {
					es.setIndex(es.getIndex() - 4);
				}
			}
			header = "<rtf>\n<text>\u00B7 ";
		}
		String meetInfo = "";
		// Public and private messages get the same markup; only question messages get the escaped
		// blue font prefix before the text.
		if (type.equals(FACE_TYPES[PUBLIC_CHAT])) {
			meetInfo = header + text + footer;
		} else {
			if (type.equals(FACE_TYPES[QUESTION_CHAT])) {
				meetInfo = header + "&lt;font color='#0000FF'&gt;\u3010\u63D0\u95EE\u3011&lt;/font&gt;" + text + footer;
			} else {
				meetInfo = header + text + footer;
			}
		}

		// With no sprite list the markup ends in an empty sprites element. For example, public
		// text hi gives <rtf>\n<text>hi</text>\n<sprites/>\n</rtf>.
		if (faces == null) {
			meetInfo = meetInfo + "<sprites/>\n</rtf>";
		} else {
			meetInfo = meetInfo + "<sprites>\n" + result + "</sprites>\n</rtf>";
		}
		msgMap.put("message", meetInfo);
		msgMap.put("chatType", type);
		msgMap.put("fromUserID", uid);
		msgMap.put("fromUsername", nickname);
		msgMap.put("fromTimezoneOffset", fromTimezoneOffset + "");
		msgMap.put("toUsername", toUsername);
		msgMap.put("fromUserRole", fromUserRole);
		msgMap.put("toUserID", toUserID);
		msgMap.put("fromLang", fromLang);
		msgMap.put("fromTime", time);
		msgMap.put("fromColor", fromColor);
		return msgMap;
	}

}
