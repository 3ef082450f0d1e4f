/*
 * Builds a plan task from a server JSON object, preferring any copy already stored in the local
 * database, and merges in its parts. parser reads the task fields, then walks part_list. It keeps
 * only the part types PlanControl accepts, reuses or creates and stores each Part, sums part
 * scores into the heart total and tracks whether every part is finished. An unfinished task that
 * has passed its start time gets its modify time moved to today. When its start time is not after
 * GetPlanListRequest.today, it is also appended to the caller's notFinishTask list.
 */
package com.belrefen.plan.mode;

import android.content.Context;

import com.belrefen.db.GreenDaoUtils;
import com.belrefen.db.greendao.DbTask;
import com.belrefen.db.greendao.Part;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.plan.PlanControl;
import com.belrefen.plan.task.GetPlanListRequest;
import com.belrefen.util.KjUtils;
import com.belrefen.zhibo.roomlist.Zhibo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计划
 */
public class Task extends DbTask {

    /**
     * 空占位。用来判断今日计划
     */
    public boolean isEmpty;

    /**
     * Today's date timestamp divided by 1000, set once at construction and compared in parser with
     * the JSON start_time to detect overdue tasks.
     */
    private long current;
    public boolean isShowVideoViews;
    /**
     * 小节集合
     */
    public List<Part> partList = new ArrayList<Part>();

    public Zhibo zhibo;

    /************ 下载方面 ************/

    public int loadState = NULL;
    /**
     * 未下载
     */
    public static final int NULL = 0;

    /**
     * 下载中
     */
    public static final int DLOADING = 1;

    /**
     * 已完成
     */
    public static final int DONE = 2;

    public Task() {
        current = KjUtils.dateToTimeStamp(KjUtils.getTodayDate())/1000;
    }
    
    /**
     * 获取转换后的开课时间
     *
     * @return
     */
    public String getNewStartTimeStr() {
    	// Also writes the formatted text back through setModifyTimeStr, so this getter changes the
    	// task.
    	String data = KjUtils.getDateToString(getModifyTime());
    	setModifyTimeStr(data);
        return data;
    }

    @Override
    public Integer getHeartFinish() {
        // A missing value reads as 0 here and in the two getters below, so the heart total sum in
        // parser never unboxes null.
        if(super.getHeartFinish()!=null){
            return super.getHeartFinish();
        }else {
            return 0;
        }
    }

    @Override
    public Integer getHeartTotal() {
        if(super.getHeartTotal()!=null){
            return super.getHeartTotal();
        }else {
            return 0;
        }
    }

    @Override
    public Boolean getIsFinishTask() {
        if(super.getIsFinishTask()!=null){
            return super.getIsFinishTask();
        }else {
            return false;
        }
    }

    public String json;

    /**
     * 解析数据并初始化
     *
     * @param taskObj
     * @param c
     * @param todayTaskIsFinish 是否完成今日课程
     * @throws JSONException
     */
    public void parser(JSONObject taskObj, Context c, List<Task> notFinishTask, boolean todayTaskIsFinish) throws JSONException {
        // Starts true and is cleared by any kept part with finish time 0, so a task whose parts
        // are empty or all filtered out counts as finished.
        boolean isFinishTask = true;//在不知道是否完成之前默认是完成了

        long task_id = taskObj.optLong("task_id");
        long startTime = taskObj.optLong("start_time");
        long modifyTime = taskObj.optLong("modify_time");

        PlanControl planCtrl = new PlanControl(c);
        // A stored task wins: its fields are copied and the matching JSON fields are ignored, but
        // the JSON start_time still drives the overdue check below.
        DbTask dbTask = GreenDaoUtils.queryTask(c, task_id);
        //赋值
        if (dbTask != null) {
            setCourseId(dbTask.getCourseId());
            setId(dbTask.getId());
            setTaskTitle(dbTask.getTaskTitle());
            setWareId(dbTask.getWareId());
            setStudyTime(dbTask.getStudyTime());
            setSerialNumber(dbTask.getSerialNumber());
            setStudentId(SharedManager.getStudentId());
            setStatus(dbTask.getStatus());
            setModifyTime(dbTask.getModifyTime());
            setOldStartTimeLong(dbTask.getOldStartTimeLong());
            setHeartFinish(dbTask.getHeartFinish());
            setCoursemodule_id(dbTask.getCoursemodule_id());
            setCoursemodule_title(dbTask.getCoursemodule_title());
            setLock(dbTask.getLock());

        } else {
            long course_id = taskObj.optLong("course_id");
            String taskTitle = taskObj.optString("task_title");
            long wareId = taskObj.optLong("ware_id");
            String studyTime = taskObj.optString("study_time");
            long serialNumber = taskObj.optLong("serial_number");
            long mIsFinishStatus = taskObj.optLong("status");

            long lock = taskObj.optLong("lock");
            // Scores are scaled by 1000 and truncated, so 0.5 becomes 500. A missing score makes
            // optDouble return NaN, which casts to 0.
            int task_score = (int) (taskObj.optDouble("score") * 1000);
            String coursemodule_id = taskObj.optString("coursemodule_id");
            String coursemodule_title = taskObj.optString("coursemodule_title");

            setCourseId(course_id);
            setId(task_id);
            setTaskTitle(taskTitle);
            setWareId(wareId);
            setStudyTime(studyTime);
            setSerialNumber(serialNumber);
            setStudentId(SharedManager.getStudentId());
            setCoursemodule_id(coursemodule_id);
            setCoursemodule_title(coursemodule_title);

            if (2 == mIsFinishStatus) {
                setStatus(true);
            } else {
                setStatus(false);
            }

            setLock(planCtrl.isLock(lock));
            setModifyTime(modifyTime);
            setOldStartTimeLong(startTime);

            setHeartFinish(task_score);

        }

        //解析小节数据
        JSONArray partArr = taskObj.getJSONArray("part_list");
        List<Part> partJsonList = new ArrayList<Part>();
        // part_list is required because getJSONArray throws when it is absent. An empty array
        // leaves partList untouched.
        if (partArr.length() > 0) {
            for (int j = 0; j < partArr.length(); j++) {
                JSONObject partObj = partArr.getJSONObject(j);
                Long id = partObj.optLong("part_id");
                int type = partObj.optInt("part_type");

                // Part types that PlanControl rejects are skipped entirely: they add no score and
                // cannot mark the task unfinished.
                if (!planCtrl.isAddTk(type)) {//是否添加到显示集合
                    continue;
                }

                Part p = GreenDaoUtils.queryPart(c, id);
                String netVid = partObj.optString("part_path");

                if (p != null) {
                    String dbvid = p.getVid();

                    // A stored part with no video id is discarded and rebuilt from the JSON below.
                    if (dbvid == null || dbvid.equals("")) {
                        p = null;
                    }
                }

                if (p == null) {
                    p = new Part();
                    String name = partObj.optString("part_name");
                    String time = partObj.optString("part_time");
                    Double part_score = partObj.optDouble("part_score");
                    long part_finishDate = partObj.optLong("part_finishDate");
                    p.setPart_score((int) (part_score * 1000));
                    p.setTaskId(task_id);
                    p.setId(id);
                    p.setName(name);
                    p.setVid(netVid);
                    p.setType(type);
                    p.setTime(time);

                    p.setCourseId(getCourseId());
                    p.setStudentId(SharedManager.getStudentId());

                    // Download state and local file are carried over from a finished download
                    // record; otherwise the state is set to -1.
                    Part donePart = GreenDaoUtils.queryDonePart(c, id);
                    if (donePart != null) {// 沿用已下载小节的状态
                        p.setDownState(donePart.getDownState());
                        p.setLocalUrl(donePart.getLocalUrl());
                    } else {
                        p.setDownState(-1);
                    }

                    p.setFinishTime(part_finishDate);
                    p.setIsSyncSuccess(false);
                    p.setIsLoading(false);
                    p.setCurrLen(0L);
                    p.setTotalLen(0L);
                    // 插入数据
                    GreenDaoUtils.insertOrRepleasePart(p);
                }

                //Task数据更新
                setHeartTotal(getHeartTotal() + p.getPart_score());

                // The heart total grows by each kept part's score, so two parts scored 500 and 300
                // raise it by 800.
                partJsonList.add(p);


                if(p.getFinishTime() ==0){
                    isFinishTask = false;
                }
            }
            // The kept parts replace partList only when the JSON array was non-empty.
            partList = partJsonList;
        }

        //判断是否完成所有小节，以便于下一步判断
        //是否逾期 只有在还没有完成，那么就来判断，如果已经完成，就没必要了
        if(!isFinishTask && current> startTime){
            // For an overdue, unfinished task, the modify time (the value getNewStartTimeStr
            // formats) becomes today.
            setModifyTime(current);//逾期
        }


        //是否完成
        if (!isFinishTask) {
            //没完成，第一步判断是否逾期
            if (getOldStartTimeLong() <= GetPlanListRequest.today) {

                // Uses the start time the task actually holds, which is the stored one when the
                // database already had this task.
                notFinishTask.add(this);
            }
            //判断是否为今日任务
            if (planCtrl.isTodayTask(this)) {
                if (todayTaskIsFinish) {
                }
            }

        } else {
            // Only the finished case sets the flag; an unfinished task keeps whatever value it
            // had.
            setIsFinishTask(true);
        }
    }
}
