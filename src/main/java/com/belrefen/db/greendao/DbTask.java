/*
 * Holds one task record of a course for a student: seventeen nullable column values, read and
 * written through plain getters and setters, plus three public in-memory fields (the part list,
 * the expand flag and the selection state) that no constructor or accessor touches. Callers either
 * build an empty instance and fill it through setters, or pass every column at once to the full
 * constructor. The class never checks one field against another or derives one field from another.
 */
package com.belrefen.db.greendao;

import com.belrefen.download.view.SwitchStateButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库 作业环节表
 */
public class DbTask {

    /**
     * Starts as an empty ArrayList, so callers can add Part objects at once; it has no getter or
     * setter, and the constructors never replace it.
     */
    public List<Part> partList = new ArrayList<Part>(); //下载环节列表

    /**
     * Null until assigned; the one-argument constructor sets only this field and leaves every
     * other column null.
     */
    private Long id = null;
    /**
     * Defaults to false on every new instance and changes only through direct field access.
     */
    public boolean isExpand; //是否展开
    /**
     * Every instance starts at SELECTNO, including one built by the full constructor, so a record
     * rebuilt from column values always comes back unselected.
     */
    public SwitchStateButton.SwitchState switchState = SwitchStateButton.SwitchState.SELECTNO;//选择状态

    /**
     * The column fields are boxed types left null when unset, so unboxing a getter's result into a
     * primitive throws NullPointerException.
     */
    private Long courseId = null;
    private String taskTitle = null;
    private String modifyTimeStr = null;
    /**
     * Kept apart from modifyTimeStr: setting either one leaves the other unchanged.
     */
    private Long modifyTime = null;
    private Long oldStartTimeLong = null;
    private Long wareId = null;
    private String studyTime = null;
    private Integer heartTotal = null;
    /**
     * Stored as given; nothing in this class relates this count to heartTotal.
     */
    private Integer heartFinish = null;
    private Long serialNumber = null;
    /**
     * Has three states: null when never set, otherwise true or false.
     */
    private Boolean isFinishTask = null;
    private Boolean status = null;
    private Boolean lock = null;
    private String studentId = null;
    private String coursemodule_title = null;//模块名称
    private String coursemodule_id = null;


    public DbTask() {
    }

    public DbTask(Long id) {
        this.id = id;
    }

    /**
     * Copies all seventeen column values in parameter order. Several neighbouring parameters share
     * a type, so swapped Long or String arguments still compile and land in the wrong fields.
     */
    public DbTask(Long id, Long courseId, String taskTitle, String modifyTimeStr, Long modifyTime, Long oldStartTimeLong, Long wareId, String studyTime, Integer heartTotal, Integer heartFinish, Long serialNumber, Boolean isFinishTask, Boolean status, Boolean lock, String studentId, String coursemodule_title, String coursemodule_id) {
        this.id = id;
        this.courseId = courseId;
        this.taskTitle = taskTitle;
        this.modifyTimeStr = modifyTimeStr;
        this.modifyTime = modifyTime;
        this.oldStartTimeLong = oldStartTimeLong;
        this.wareId = wareId;
        this.studyTime = studyTime;
        this.heartTotal = heartTotal;
        this.heartFinish = heartFinish;
        this.serialNumber = serialNumber;
        this.isFinishTask = isFinishTask;
        this.status = status;
        this.lock = lock;
        this.studentId = studentId;
        this.coursemodule_title = coursemodule_title;
        this.coursemodule_id = coursemodule_id;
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

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getModifyTimeStr() {
        return modifyTimeStr;
    }

    public void setModifyTimeStr(String modifyTimeStr) {
        this.modifyTimeStr = modifyTimeStr;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Long getOldStartTimeLong() {
        return oldStartTimeLong;
    }

    public void setOldStartTimeLong(Long oldStartTimeLong) {
        this.oldStartTimeLong = oldStartTimeLong;
    }

    public Long getWareId() {
        return wareId;
    }

    public void setWareId(Long wareId) {
        this.wareId = wareId;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public Integer getHeartTotal() {
        return heartTotal;
    }

    public void setHeartTotal(Integer heartTotal) {
        this.heartTotal = heartTotal;
    }

    public Integer getHeartFinish() {
        return heartFinish;
    }

    public void setHeartFinish(Integer heartFinish) {
        this.heartFinish = heartFinish;
    }

    public Long getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(Long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Boolean getIsFinishTask() {
        return isFinishTask;
    }

    public void setIsFinishTask(Boolean isFinishTask) {
        this.isFinishTask = isFinishTask;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Boolean getLock() {
        return lock;
    }

    public void setLock(Boolean lock) {
        this.lock = lock;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getCoursemodule_title() {
        return coursemodule_title;
    }

    public void setCoursemodule_title(String coursemodule_title) {
        this.coursemodule_title = coursemodule_title;
    }

    public String getCoursemodule_id() {
        return coursemodule_id;
    }

    public void setCoursemodule_id(String coursemodule_id) {
        this.coursemodule_id = coursemodule_id;
    }

}
