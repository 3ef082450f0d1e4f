/*
 * Holds the current account's profile for the whole process as one lazily created object. On the
 * first getInstance the fields are read from UserPrefs, with "" as the default for each string.
 * The setters change only this object in memory. clearInstance drops the cached object, so the
 * next getInstance loads it again from the stored preferences. state and loggedIn are never loaded
 * from storage and start as 0 and false on each new object.
 */
package com.belrefen.account.manager;

import com.belrefen.db.prefs.UserPrefs;

public class UserInfo {
    private String username;
    private String membersId;
    private String nickname;
    private String sessionId;
    private String uid;
    private String avatar;
    private String phone;
    private String email;
    /**
     * Not loaded from preferences; it stays 0 until setState is called.
     */
    private int state;
    private String firstCourseId;
    private String secondCourseId;
    private String firstCourseTaskType;
    private String secondCourseTaskType;
    private int vipStatus;
    private String shareUrl;
    private String pushTime;
    private String yqCode;
    /**
     * False on every new object until setLoggedIn is called.
     */
    private boolean loggedIn;

    /**
     * volatile makes sure that a thread which sees a non-null instance also sees the fields
     * written before it was assigned.
     */
    private static volatile UserInfo instance = null;


    private UserInfo() {
    }

    /**
     * Double-checked locking: the object is filled through the local variable info and published
     * only after every setter has run, so no thread can get a half-loaded instance. The username
     * comes from UserPrefs.getStudentId() and not from a key.
     */
    public static UserInfo getInstance() {
        if (instance == null) {
            synchronized (UserInfo.class) {
                if (instance == null) {
                    UserInfo info = new UserInfo();
                    info.setMembersId(UserPrefs.getString2("membersId", ""));
                    info.setUsername(UserPrefs.getStudentId());
                    info.setNickname(UserPrefs.getString2("nickname", ""));
                    info.setSessionId(UserPrefs.getString2("sessionId", ""));
                    info.setUid(UserPrefs.getString2("uid", ""));
                    info.setAvatar(UserPrefs.getString2("img", ""));
                    info.setPhone(UserPrefs.getString2("phone", ""));
                    info.setEmail(UserPrefs.getString2("email", ""));
                    info.setFirstCourseId(UserPrefs.getString2("firstCourseId", ""));
                    info.setSecondCourseId(UserPrefs.getString2("secondCourseId", ""));
                    info.setFirstCourseTaskType(UserPrefs.getString2("firstCourseTaskType", ""));
                    info.setSecondCourseTaskType(UserPrefs.getString2("secondCourseTaskType", ""));
                    // is_vip is stored as a string; for example "1" gives 1 and a missing key
                    // gives 0. A stored value that is not a number throws NumberFormatException,
                    // instance stays null, and the next call tries again.
                    info.setVipStatus(Integer.valueOf(UserPrefs.getString2("is_vip", "0")));
                    info.setShareUrl(UserPrefs.getString2("share_url", ""));
                    info.setYqCode(UserPrefs.getString2("yq_code", ""));
                    info.setPushTime(UserPrefs.getString2("push_time", ""));
                    instance = info;
                }
            }
        }
        return instance;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setMembersId(String membersId) {
        this.membersId = membersId;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * This resets the static reference, but objects already held by callers keep their old values;
     * only later calls to getInstance get a reloaded object.
     */
    public void clearInstance() {
        instance = null;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMembersId() {
        return membersId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setFirstCourseId(String firstCourseId) {
        this.firstCourseId = firstCourseId;
    }

    public String getEmail() {
        return email;
    }

    public void setSecondCourseId(String secondCourseId) {
        this.secondCourseId = secondCourseId;
    }

    public int getState() {
        return state;
    }

    public void setFirstCourseTaskType(String firstCourseTaskType) {
        this.firstCourseTaskType = firstCourseTaskType;
    }

    public String getFirstCourseId() {
        return firstCourseId;
    }

    public void setYqCode(String yqCode) {
        this.yqCode = yqCode;
    }

    public String getSecondCourseId() {
        return secondCourseId;
    }

    public void setSecondCourseTaskType(String secondCourseTaskType) {
        this.secondCourseTaskType = secondCourseTaskType;
    }

    public String getFirstCourseTaskType() {
        return firstCourseTaskType;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSecondCourseTaskType() {
        return secondCourseTaskType;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getYqCode() {
        return yqCode;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPushTime() {
        return pushTime;
    }
}
