/*
 * Holds one entry of the invitation list, filled by InviteListRequest from a JSON item. Every
 * field is kept as a String except type and selected; getHelpFriend and getLockNum parse their
 * strings to int on each call. The trailing comments on the fields show sample server values.
 */
package com.belrefen.invite.model;

public class InviteFriend {

    private String studentId ;
    private String isBuy ;// 0,
    private String helpFriend ;// 1,
    private String lockNum ;// 1,
    private String niceName ;// "",
    private String uid ;
    private String avatar ;// "./Uploads/png/2.png",
    private String confidence ;// "0.24",
    private String completionRate ;// "24.44",
    private String days ;// 20,
    private String averageDay ;// 15

    private int type;// 10,

    public String getStudentId() {
        return studentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    /**
     * UI state only, never set from the server; false until setSelected is called.
     */
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Parses on every call with Integer.valueOf, so an unset (null) or non-integer value throws
     * NumberFormatException here instead of when it was set.
     */
    public int getHelpFriend() {
        return Integer.valueOf(helpFriend);
    }

    public void setHelpFriend(String helpFriend) {
        this.helpFriend = helpFriend;
    }

    /**
     * Same parsing as getHelpFriend; InviteListRequest stores lockNum as an int turned into a
     * string, so that path always parses.
     */
    public int getLockNum() {
        return Integer.valueOf(lockNum);
    }

    public void setLockNum(String lockNum) {
        this.lockNum = lockNum;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getConfidence() {
        return confidence;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompletionRate() {
        return completionRate;
    }

    public void setConfidence(String confidence) {
        this.confidence = confidence;
    }

    public String getDays() {
        return days;
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    public String getAverageDay() {
        return averageDay;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setAverageDay(String averageDay) {
        this.averageDay = averageDay;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public int getType() {
        return type;
    }
}
