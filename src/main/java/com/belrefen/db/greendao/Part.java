/*
 * Holds one downloadable part of a task: sixteen nullable column values with plain getters and
 * setters, plus four public progress fields used only in memory. The column values come either
 * from setters or all at once from the full constructor. The in-memory fields keep their defaults
 * until a caller writes them directly, and the class never keeps the byte counts and the display
 * strings in step.
 */
package com.belrefen.db.greendao;

/**
 * 数据库 作业表
 */
public class Part {

    /**
     * These four public fields lie outside both constructors; a fresh instance shows "0B" for both
     * sizes, zero errors and not selected.
     */
    public boolean isSelected;
    public String fileLength = "0B";//文件长度
    public String loadingLength = "0B";//下载长度
    /**
     * Starts at 0 and changes only through direct writes; no code here resets it.
     */
    public int errorNumber;//访问错误次数

    /**
     * Null until assigned; the one-argument constructor sets only this field.
     */
    private Long id = null;//作业环节id
    private Long courseId = null;
    /**
     * Stored as a plain value; nothing here looks up or checks the owning record.
     */
    private Long taskId = null;
    private Integer type = null;
    private String name = null;//作业名称
    private String vid = null;//作业ID
    private String time = null;
    private Long finishTime = null;
    private String localUrl = null;//本地访问路径
    /**
     * An unset state reads back as null, so code that compares it with an int must unbox it and
     * throws NullPointerException when it is unset.
     */
    private Integer downState = null;
    private String studentId = null;
    private Integer part_score = null;
    private Boolean isSyncSuccess = null;
    private Boolean isLoading = null;
    /**
     * Raw byte counts, kept separately from fileLength and loadingLength; updating one pair leaves
     * the other unchanged.
     */
    private Long currLen = null;
    private Long totalLen = null;

    public Part() {
    }

    public Part(Long id) {
        this.id = id;
    }

    /**
     * Copies all sixteen column values in parameter order and leaves the four public progress
     * fields at their defaults.
     */
    public Part(Long id, Long courseId, Long taskId, Integer type, String name, String vid, String time, Long finishTime, String localUrl, Integer downState, String studentId, Integer part_score, Boolean isSyncSuccess, Boolean isLoading, Long currLen, Long totalLen) {
        this.id = id;
        this.courseId = courseId;
        this.taskId = taskId;
        this.type = type;
        this.name = name;
        this.vid = vid;
        this.time = time;
        this.finishTime = finishTime;
        this.localUrl = localUrl;
        this.downState = downState;
        this.studentId = studentId;
        this.part_score = part_score;
        this.isSyncSuccess = isSyncSuccess;
        this.isLoading = isLoading;
        this.currLen = currLen;
        this.totalLen = totalLen;
    }

    public Long getId() {
        return id;
    }
   
    public void setId(Long id) {
        this.id = id;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Long finishTime) {
        this.finishTime = finishTime;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public Integer getDownState() {
        return downState;
    }

    public void setDownState(Integer downState) {
        this.downState = downState;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public Integer getPart_score() {
        return part_score;
    }

    public void setPart_score(Integer part_score) {
        this.part_score = part_score;
    }

    public Boolean getIsSyncSuccess() {
        return isSyncSuccess;
    }

    public void setIsSyncSuccess(Boolean isSyncSuccess) {
        this.isSyncSuccess = isSyncSuccess;
    }

    public Boolean getIsLoading() {
        return isLoading;
    }

    public void setIsLoading(Boolean isLoading) {
        this.isLoading = isLoading;
    }

    public Long getCurrLen() {
        return currLen;
    }

    public void setCurrLen(Long currLen) {
        this.currLen = currLen;
    }

    public Long getTotalLen() {
        return totalLen;
    }

    public void setTotalLen(Long totalLen) {
        this.totalLen = totalLen;
    }

}
