package com.belrefen.zhibo.rtmp.model;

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
public final class MeetingInfo {
	/**
	 * Pairs of module name and attribute name.
	 */
	public final static String MOD_ATTRS[] = new String[] { "PhoneModule", "uri", "VideoconfModule", "uri_r", "PresentModule", "uri_new" };
	public final static String MEET_KEY[] = new String[] { "fullname", "confname", "meetingID", "externMeetingID", "externUserID", "internalUserID", "conference", "voicebridge", "role", "room" };

	public static final int IDX_AUDIO = 0;
	public static final int IDX_VIDEO = 1;
	public static final int IDX_PPT = 2;

	/**
	 * Each KEY_ value is a position in MEET_KEY, e.g. 7 is voicebridge and 9 is room. A reorder of
	 * MEET_KEY must be matched here.
	 */
	public static final int KEY_AUDIO = 7;
	public static final int KEY_FULLNAME = 0;
	public static final int KEY_MEETINGID = 2;
	public static final int KEY_EXT_USERID = 4;
	public static final int KEY_INT_USERID = 5;

	public static final int KEY_ROLE = 8;
	public static final int KEY_ROOM = 9;

	private String[] moduleUris;

	public String[] meetingKeys;
	public String urlJoinRoom;
	public String urlServConfig;
	public String urlPPTConfig;

	public String apphost;
	public String appport;
	public String appuri;

	public boolean isValidated;
	/**
	 * 是否已设置过meet信息
	 */
	public boolean isHostOn = false;
	public boolean identity;

	/**
	 * 登录信息
	 */
	public ArrayList<Cookie> cookies;

	/**
	 * cache 目录
	 */
	public String catchDir;

	// user info
	public String fullName;
	public String roomId;
	public String roomPwd;
	public String roomSalt;

	public List<ChatMessage> msgList = new ArrayList<ChatMessage>();

	public List<Object> tempMsg = new ArrayList<Object>();

	// 当前PPT信息
	public PPTInfo ppts;

	private final String FILTER_COMMAND = "./command";

	/**
	 * Returns the UTF-8 URL-encoded name, where spaces become '+'. On failure, including a null
	 * name, the raw value comes back.
	 */
	public final String getFullname() {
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
	public final void setMeetValue(String[] a) {
		// Setting the meeting values is what marks the host as on.
		isHostOn = true;
		meetingKeys = a;
	}

	/**
	 * @param idx
	 * @return
	 */
	public final String getMeetValue(int idx) {
		return meetingKeys[idx];
	}

	/**
	 * @param idx
	 * @return
	 */
	public final String getUri(int idx) {
		return moduleUris[idx];
	}

	/**
	 * @param a
	 */
	public final void setUri(String[] a) {
		moduleUris = a;
	}

	public List<ChatMessage> getMsgList() {
		return msgList;
	}

	/**
	 * Every raw object is kept in tempMsg, which clearMsg never empties. The object is either a
	 * batch under "messages" or a single message map.
	 */
	@SuppressWarnings("unchecked")
	public void addMsg(Object obj) {

		tempMsg.add(obj);
		ArrayList<LinkedHashMap<String, Object>> lis;
		LinkedHashMap<String, Object> meetInfoMap;
		ChatMessage cMsg;
		HashMap<String, Object> msgObj;
		String msg, fromUserID, chatType, fromUsername, fromUserRole, fromTime;

		meetInfoMap = (LinkedHashMap<String, Object>) obj;
		lis = (ArrayList<LinkedHashMap<String, Object>>) meetInfoMap.get("messages");
		if (lis == null) {
			lis = new ArrayList<LinkedHashMap<String, Object>>();
			lis.add(meetInfoMap);
		}
		if (lis.size() > 0) {
			for (int i = 0; i < lis.size(); i++) {
				msgObj = lis.get(i);
				msg = getMapValue(msgObj, "message");
				chatType = getMapValue(msgObj, "chatType");
				fromUserID = getMapValue(msgObj, "fromUserID");
				fromUsername = getMapValue(msgObj, "fromUsername");
				fromUserRole = getMapValue(msgObj, "fromUserRole");
				fromTime = getMapValue(msgObj, "fromTime");

				cMsg = new ChatMessage(msg, fromUserID, chatType, fromUsername, fromUserRole, fromTime);
				// 判断消息是否是命令，如果是命令，则不添加
				if (!msg.startsWith(FILTER_COMMAND)) {
					msgList.add(cMsg);
				} else {// 判断是否是命令
					if (msg.equals("./command|addFlower")) {
						msgList.add(cMsg);
					}
				}
			}
		}
	}

	public final void clearMsg() {
		if (msgList.size() > 0) {
			msgList.clear();
		}
	}

	/**
	 * Returns null for a missing key.
	 */
	private String getMapValue(HashMap<String, Object> msgObj, String key) {
		Object value = msgObj.get(key);
		if (value != null) {
			return value.toString();
		}
		return null;
	}

	/**
	 * Returns ten lines: app uri, fullname, role, room, voicebridge, false, external id, internal
	 * id, false, true. meetingKeys must hold at least 10 values.
	 */
	public final String getMeetInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append(getAppUri()).append('\n');
		sb.append(getMeetValue(KEY_FULLNAME)).append('\n');
		sb.append(getMeetValue(KEY_ROLE)).append('\n');
		sb.append(getMeetValue(KEY_ROOM)).append('\n');
		sb.append(getMeetValue(KEY_AUDIO)).append('\n');
		sb.append("false\n");
		sb.append(getMeetValue(KEY_EXT_USERID)).append('\n');
		sb.append(getMeetValue(KEY_INT_USERID)).append('\n');
		sb.append("false\ntrue\n");
		return sb.toString();
	}

	public final boolean isOnline() {
		// An empty host counts as offline.
		return apphost != null && apphost.length() > 0;
	}

	public final void addPPT(String fileDir, int page) {
		if (ppts == null) {
			// catchDir is copied only when the PPT info is first created. Later changes do not
			// reach it.
			ppts = new PPTInfo();
			ppts.catchDir = catchDir;
		}
		ppts.setCurrent(fileDir, page);
	}

	/**
	 * 获取缓存PPT的主目录
	 * 
	 * @return
	 */
	public final String getPPTBaseUrl() {
		return urlPPTConfig + meetingKeys[KEY_MEETINGID] + "/" + meetingKeys[KEY_ROOM] + "/";
	}

	/**
	 * Only plain files whose names end in ".ppt", ignoring case and surrounding spaces, are
	 * deleted. Subdirectories are left alone, and a missing directory returns quietly.
	 */
	public final void clearPPT() {
		File file = new File(catchDir);
		File f;
		File[] subFile = file.listFiles();
		if (subFile == null) {
			return;
		}
		for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
			if (!subFile[iFileLength].isDirectory()) {
				String filename = subFile[iFileLength].getName();
				if (filename.trim().toLowerCase().endsWith(".ppt")) {
					f = new File(catchDir + "/" + filename);
					if (f.isFile() && f.exists()) {
						f.delete();
					}
				}
			}
		}
	}

	public final String getAppUri() {
		StringBuilder sb = new StringBuilder();
		if (appport == null) {
			sb.append(appuri);
		} else {
			// 在主机名之后插入端口
			int idx = appuri.indexOf('/', 16);
			sb.append(appuri.substring(0, idx));
			sb.append(':');
			sb.append(appport);
			sb.append(appuri.substring(idx));
		}
		sb.append('/');
		sb.append(meetingKeys[KEY_MEETINGID]);
		return sb.toString();
	}

}
