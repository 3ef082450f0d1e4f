/*
 * Holds the state of one meeting join, shared by the session tasks: login inputs, the server
 * address, module URIs, the joinInfo array from the server, the received chat list and the current
 * slide. applyServerInfo must run before getParam, getMeetInfo, getServerUrl or getPPTBaseUrl,
 * which all index joinInfo by the KEY_ positions. setModules must run before getVoiceServer.
 * addMsg turns raw message maps into ChatMessage objects for speakers, and updateSlide creates and
 * updates the CacheItem for slides.
 */
package com.belrefen.zhibo.live.model;

import com.belrefen.zhibo.chat.model.ChatMessage;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * <p>
 * 会议信息, 可读可写
 * </p>
 */
public final class SessionConfig {
	public final static String MODULE_ATTRIBUTES[] = new String[] { "PhoneModule", "uri", "VideoconfModule", "uri_r", "PresentModule", "uri_new" };
	public final static String SERVER_INFO_TAGS[] = new String[] { "fullname", "confname", "meetingID", "externMeetingID", "externUserID", "internalUserID", "conference", "voicebridge", "role", "room" };

	public static final int IDX_AUDIO = 0;
	public static final int IDX_VIDEO = 1;
	public static final int IDX_PPT = 2;

	/**
	 * Each KEY_ value is a position in SERVER_INFO_TAGS, e.g. 7 is voicebridge and 9 is room. A reorder of
	 * SERVER_INFO_TAGS must be matched here.
	 */
	public static final int KEY_AUDIO = 7;
	public static final int KEY_FULLNAME = 0;
	public static final int KEY_MEETINGID = 2;
	public static final int KEY_EXT_USERID = 4;
	public static final int KEY_INT_USERID = 5;

	public static final int KEY_ROLE = 8;
	public static final int KEY_ROOM = 9;

	private String[] moduleUris;

	public String[] joinInfo;
	public String loginUrl;
	public String baseUrl;
	public String urlPPTConfig;

	public String host;
	public String port;
	public String uri;

	public boolean success;
	/**
	 * 是否已设置过meet信息
	 */
	public boolean isHostOn = false;
	/** 白板连接已建立 */
	public volatile boolean connected;
	public boolean identity;

	/**
	 * 登录信息
	 */
	public ArrayList<Cookie> headers;

	/**
	 * cache 目录
	 */
	public String cacheDir;

	// user info
	public String fullName;
	public String meetingId;
	public String password;
	public String passwordSuffix;

	/**
	 * Copy-on-write, so a loop over speakers sees a snapshot and is not disturbed by addMsg or
	 * release running meanwhile.
	 */
	public List<ChatMessage> speakers = new java.util.concurrent.CopyOnWriteArrayList<ChatMessage>();

	/**
	 * Keeps every raw object passed to addMsg; release() does not clear it.
	 */
	public List<Object> tempMsg = new ArrayList<Object>();

	// 当前PPT信息
	public CacheItem pptInfo;

	private final String FILTER_COMMAND = "./command";

	/**
	 * URL-encodes the name as UTF-8, so a b gives a+b. If encoding throws, including for a null
	 * name, the raw value is returned.
	 */
	public final String getUserName() {
		String s;
		try {
			s = URLEncoder.encode(fullName, "utf8");
		} catch (Exception e) {
			s = fullName;
		}
		return s;
	}

	/**
	 * @param a
	 */
	public final void applyServerInfo(String[] a) {
		isHostOn = true;
		joinInfo = a;
	}

	/**
	 * @param idx
	 * @return
	 */
	public final String getParam(int idx) {
		return joinInfo[idx];
	}

	/**
	 * @param idx
	 * @return
	 */
	public final String getVoiceServer(int idx) {
		return moduleUris[idx];
	}

	/**
	 * @param a
	 */
	public final void setModules(String[] a) {
		moduleUris = a;
	}

	public List<ChatMessage> getSpeakers() {
		return speakers;
	}

	@SuppressWarnings("unchecked")
	public void addMsg(Object obj) {

		tempMsg.add(obj);
		ArrayList<LinkedHashMap<String, Object>> lis;
		LinkedHashMap<String, Object> meetInfoMap;
		ChatMessage cMsg;
		HashMap<String, Object> msgObj;
		String msg, fromUserID, chatType, fromUsername, fromUserRole, fromTime;

		// obj must be a LinkedHashMap, or the cast throws. It is either a batch whose messages
		// entry lists message maps, or it is itself the single message.
		meetInfoMap = (LinkedHashMap<String, Object>) obj;
		lis = (ArrayList<LinkedHashMap<String, Object>>) meetInfoMap.get("messages");
		if (lis == null) {
			lis = new ArrayList<LinkedHashMap<String, Object>>();
			lis.add(meetInfoMap);
		}
		if (lis.size() > 0) {
			for (int i = 0; i < lis.size(); i++) {
				msgObj = lis.get(i);
				// Entries without a message value are skipped; other missing keys become null
				// fields.
				msg = getMapValue(msgObj, "message");
				if (msg == null) {
					continue;
				}
				chatType = getMapValue(msgObj, "chatType");
				fromUserID = getMapValue(msgObj, "fromUserID");
				fromUsername = getMapValue(msgObj, "fromUsername");
				fromUserRole = getMapValue(msgObj, "fromUserRole");
				fromTime = getMapValue(msgObj, "fromTime");

				cMsg = new ChatMessage(msg, fromUserID, chatType, fromUsername, fromUserRole, fromTime);
				// 判断消息是否是命令，如果是命令，则不添加
				if (!msg.startsWith(FILTER_COMMAND)) {
					speakers.add(cMsg);
				} else {// 判断是否是命令
					// Of the ./command messages only this exact one is kept: ./command|addFlower
					// is listed, ./command|other is dropped.
					if (msg.equals("./command|addFlower")) {
						speakers.add(cMsg);
					}
				}
			}
		}
	}

	public final void release() {
		if (speakers.size() > 0) {
			speakers.clear();
		}
	}

	private String getMapValue(HashMap<String, Object> msgObj, String key) {
		Object value = msgObj.get(key);
		if (value != null) {
			return value.toString();
		}
		return null;
	}

	/**
	 * Returns ten lines: app uri, fullname, role, room, voicebridge, false, external id, internal
	 * id, false, true. joinInfo must hold at least 10 values.
	 */
	public final String getMeetInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append(getServerUrl()).append('\n');
		sb.append(getParam(KEY_FULLNAME)).append('\n');
		sb.append(getParam(KEY_ROLE)).append('\n');
		sb.append(getParam(KEY_ROOM)).append('\n');
		sb.append(getParam(KEY_AUDIO)).append('\n');
		sb.append("false\n");
		sb.append(getParam(KEY_EXT_USERID)).append('\n');
		sb.append(getParam(KEY_INT_USERID)).append('\n');
		sb.append("false\ntrue\n");
		return sb.toString();
	}

	public final boolean isOnline() {
		return host != null && host.length() > 0;
	}

	/**
	 * A null fileDir keeps the previous deck name. A page above 0 marks a deck as present, while 0
	 * or below leaves the flag as it was.
	 */
	public final void updateSlide(String fileDir, int page) {
		if (pptInfo == null) {
			// cacheDir is copied only when the PPT info is first created. Later changes do not
			// reach it.
			pptInfo = new CacheItem();
			pptInfo.cacheDir = cacheDir;
		}
		pptInfo.setCurrent(fileDir, page);
	}

	/**
	 * 获取缓存PPT的主目录
	 * 
	 * @return
	 */
	public final String getPPTBaseUrl() {
		return urlPPTConfig + joinInfo[KEY_MEETINGID] + "/" + joinInfo[KEY_ROOM] + "/";
	}

	public final void clearPPT() {
		File file = new File(cacheDir);
		File f;
		// listFiles gives null when cacheDir is not a readable directory, and then nothing is
		// deleted. Only top-level files ending in .ppt, in any letter case, are removed.
		File[] subFile = file.listFiles();
		if (subFile == null) {
			return;
		}
		for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
			if (!subFile[iFileLength].isDirectory()) {
				String filename = subFile[iFileLength].getName();
				if (filename.trim().toLowerCase().endsWith(".ppt")) {
					f = new File(cacheDir + "/" + filename);
					if (f.isFile() && f.exists()) {
						f.delete();
					}
				}
			}
		}
	}

	public final String getServerUrl() {
		StringBuilder sb = new StringBuilder();
		if (port == null) {
			sb.append(uri);
		} else {
			// 在主机名之后插入端口
			int idx = uri.indexOf('/', uri.indexOf("://") + 3);
			if (idx < 0) {
				idx = uri.length();
			}
			sb.append(uri.substring(0, idx));
			sb.append(':');
			sb.append(port);
			sb.append(uri.substring(idx));
		}
		sb.append('/');
		sb.append(joinInfo[KEY_MEETINGID]);
		return sb.toString();
	}

}
