/*
 * Holds one invite-list entry, mostly as text, filled through setters and read back through
 * getters. Two counters, helpfriend and lockNum, are stored as strings but returned as int, so
 * they are converted on every get. The other text fields come back unchanged, and isOpen and type
 * are kept as plain primitives.
 */
package com.belrefen.invite.model;

public class InviteBean {

    private String student_id;

    /**
     * Stored as text, but getHelpfriend parses it, so it must hold base-10 integer text before
     * that getter is called.
     */
    private String helpfriend;

    private String lockNum;

    private String nice_name;

    private String uid;

    private String avatar;

    private String confidence;

    private String completionRate;

    private String days;

    private String averageDay;

    private String isbuy;

    private boolean isOpen;

    private int type;

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    /**
     * Integer.valueOf throws NumberFormatException when the stored text is null, empty or not an
     * integer: "12" returns 12, while "3a" throws.
     */
    public int getHelpfriend() {
        return Integer.valueOf(helpfriend);
    }

    public void setHelpfriend(String helpfriend) {
        this.helpfriend = helpfriend;
    }

    /**
     * Converted the same way as getHelpfriend, so lockNum must have been set to integer text first
     * or this throws NumberFormatException.
     */
    public int getLockNum() {
        return Integer.valueOf(lockNum);
    }

    public void setLockNum(String lockNum) {
        this.lockNum = lockNum;
    }

    public String getNice_name() {
        return nice_name;
    }

    public void setNice_name(String nice_name) {
        this.nice_name = nice_name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getConfidence() {
        return confidence;
    }

    public void setConfidence(String confidence) {
        this.confidence = confidence;
    }

    public String getCompletionRate() {
        return completionRate;
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getAverageDay() {
        return averageDay;
    }

    public void setAverageDay(String averageDay) {
        this.averageDay = averageDay;
    }

    public String getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(String isbuy) {
        this.isbuy = isbuy;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
