/*
 * Reads and writes the app's settings and login data in one private SharedPreferences file named
 * by SP_NAME, through a lazily cached handle. Typed getters and setters each wrap a single key,
 * and each setter commits its own edit at once. saveLoginData fans a UserInfo out to sixteen
 * string keys, clearLoginData removes the login keys in one batch and then clears the in-memory
 * UserInfo, and saveStudyMsg copies the StudyPlan dates and type. getModelType reads the stored
 * course ids back to choose between the first and second course's task type.
 */
package com.belrefen.db.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrefen.account.model.UserInfo;
import com.belrefen.setting.model.StudyPlan;
import com.belrefen.util.AppUtil;

/**
 * 以SharedPreferences方式存储数据的管理类
 */
public final class SharedManager {
    /**
     * Changing this name points every read and write at a different file, so values saved under
     * the old name are no longer found.
     */
    public static final String SP_NAME = "taskkjzc";

    public static final String KEY_IMG = "img";
    public static final String KEY_SAVE_PHONE = "login_phone";
    public static final String KEY_SHARE_URL = "share_url";
    public static final String KEY_YQ_CODE = "yq_code";
    public static final String KEY_WIFI_STATE = "wifi";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_UID = "uid";
    public static final String KEY_PUSH_TIME = "push_time";
    public static final String KEY_TIMER_STATE = "timer";
    public static final String KEY_SAVE_IMG_TIME = "save_time";
    public static final String KEY_MEMBERSID = "membersId";
    public static final String KEY_STUDENTID = "studentId";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_SESSIONID = "sessionId";
    public static final String KEY_FIRST_COURSE_ID = "firstCourseId";
    public static final String KEY_SECOND_COURSE_ID = "secondCourseId";
    public static final String KEY_FIRST_COURSE_TASK_TYPE = "firstCourseTaskType";
    public static final String KEY_SECOND_COURSE_TASK_TYPE = "secondCourseTaskType";
    public static final String KEY_IS_VIP = "is_vip";
    public static final String PROJECT_ID_TIKU = "projectId";
    public static final String SUBJECT_ID_TIKU = "subjectId";
    public static final String HELP = "help";
    public static final String PLAN_VERSION = "planVersion";
    public static final String UPDATE_MESSAGE = "updateMessage";
    public static final String UPDATE_DBTASK = "updateDbTask";
    public static final String KEY_LOGIN_STATE = "login_state";
    public static final String KEY_STUDY_TYPE = "studytype";// 后台返回的类型
    public static final String KEY_STUDY_STIME = "startstudytime";
    public static final String KEY_STUDY_ETIME = "endstudytime";

    /**
     * Cached on first use by getSharedPreferences; every other method goes through that method
     * rather than reading this field.
     */
    private static SharedPreferences sp = null;

    /**
     * Created on the first call from AppUtil.getAppContext() and reused afterwards, so that context
     * must be available before any read or write.
     */
    public static SharedPreferences getSharedPreferences() {
        if (null == sp) {
            // MODE_PRIVATE keeps the file readable only by this app.
            sp = AppUtil.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * 取 SharedPreferences 设置的值
     */
    public static final String getSharedPreData(String getObj, String defaultValue) {
        return getSharedPreferences().getString(getObj, defaultValue);
    }

    /**
     * 为 SharedPreferences 设置的值
     */
    public static void setSharedPreData(String saveObj, String value) {
        // commit() writes to disk synchronously, and its boolean result is ignored; putString with
        // a null value removes the key instead of storing it.
        getSharedPreferences().edit().putString(saveObj, value).commit();
    }

    /**
     * 设置 SharedBoolean 的值
     */
    public static void setSharedBoolean(String saveObj, boolean value) {
        getSharedPreferences().edit().putBoolean(saveObj, value).commit();
    }

    /**
     * 取 SharedBoolean 设置的值
     */
    public static boolean getSharedBoolean(String getObj, boolean defaultValue) {
        return getSharedPreferences().getBoolean(getObj, defaultValue);
    }

    /**
     * 为 SharedInt 设置的值
     */
    public static void setSharedInt(String saveObj, int value) {
        getSharedPreferences().edit().putInt(saveObj, value).commit();
    }

    /**
     * 取 SharedInt 设置的值
     */
    public static int getSharedInt(String getObj, int defaultValue) {
        return getSharedPreferences().getInt(getObj, defaultValue);
    }

    /**
     * 保存登录用户信息
     */
    public static void saveLoginData(UserInfo userInfo) {
        // Each call commits on its own, so this method makes sixteen separate synchronous writes,
        // and a failed write part-way leaves some keys updated and others not.
        setSharedPreData(KEY_STUDENTID, userInfo.getStudentId());
        setSharedPreData(KEY_MEMBERSID, userInfo.getMembersId());
        setSharedPreData(KEY_NICKNAME, userInfo.getNickname());
        setSharedPreData(KEY_UID, userInfo.getUid());
        setSharedPreData(KEY_IMG, userInfo.getImg());
        setSharedPreData(KEY_PHONE, userInfo.getPhone());
        setSharedPreData(KEY_EMAIL, userInfo.getEmail());
        setSharedPreData(KEY_SESSIONID, userInfo.getSessionId());

        setSharedPreData(KEY_FIRST_COURSE_ID, userInfo.getFirst_course_id());
        setSharedPreData(KEY_SECOND_COURSE_ID, userInfo.getSecond_course_id());
        setSharedPreData(KEY_FIRST_COURSE_TASK_TYPE, userInfo.getFirst_course_task_type());
        setSharedPreData(KEY_SECOND_COURSE_TASK_TYPE, userInfo.getSecond_course_task_type());

        // The VIP flag is saved as a string, so it must be read with getSharedPreData; calling
        // getSharedBoolean on this key would throw ClassCastException.
        setSharedPreData(KEY_IS_VIP, String.valueOf(userInfo.getIs_vip()));

        setSharedPreData(KEY_SHARE_URL, userInfo.getShare_url());
        setSharedPreData(KEY_YQ_CODE, userInfo.getYq_code());
        setSharedPreData(KEY_PUSH_TIME, userInfo.getPush_time());
    }

    /**
     * 清除登录数据
     */
    public static void clearLoginData() {

        // All removals share one editor, so the single commit below applies them together.
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        editor.remove(KEY_STUDENTID);
        editor.remove(KEY_MEMBERSID);
        editor.remove(KEY_NICKNAME);
        editor.remove(KEY_UID);
        editor.remove(KEY_IMG);
        editor.remove(KEY_EMAIL);
        editor.remove(KEY_SESSIONID);

        editor.remove(KEY_FIRST_COURSE_ID);
        editor.remove(KEY_SECOND_COURSE_ID);

        editor.remove(KEY_FIRST_COURSE_TASK_TYPE);
        editor.remove(KEY_SECOND_COURSE_TASK_TYPE);

        editor.remove(KEY_IS_VIP);

        editor.remove(KEY_SHARE_URL);
        editor.remove(KEY_YQ_CODE);
        editor.remove(KEY_PUSH_TIME);

        editor.remove(KEY_LOGIN_STATE);

        editor.commit();

        // Runs after the commit, so the stored and in-memory login data are cleared in the same
        // call.
        UserInfo.getInstance().clearUserInfo();
    }

    /**
     * 获取题库中某一个班级的SubjectId
     */
    public static final String getSubjectId() {
        return getSharedPreData(SUBJECT_ID_TIKU, "");
    }

    public static final String getStudentId() {
        // The literal equals KEY_STUDENTID; with no stored id this returns "0" rather than an
        // empty string.
        return getSharedPreData("studentId", "0");
    }

    /**
     * 获取用户的sessionId
     */
    public static final String getSessionId() {
        return getSharedPreData(KEY_SESSIONID, "");
    }

    /**
     * 题库中获取当前项目中的projectId
     */
    public static final String getProjectId() {
        return getSharedPreData(PROJECT_ID_TIKU, "");
    }

    /**
     * 根据课程id获取对应课程的任务类型
     */
    public static final long getModelType(long courseId) {
        long modelType;
        // The default "" never equals courseId + "", so with no stored first id the second
        // course's type is used.
        String id = getSharedPreData(KEY_FIRST_COURSE_ID, "");
        // Example: courseId 12 becomes "12"; a stored first id of "12" picks the first task type,
        // and any other value picks the second.
        if (id.equals(courseId + "")) {
            String model = getSharedPreData(KEY_FIRST_COURSE_TASK_TYPE, "0");
            // A missing type defaults to "0" and gives 0; a stored value that is not a decimal
            // long makes Long.parseLong throw NumberFormatException.
            modelType = Long.parseLong(model);
        } else {
            String model = getSharedPreData(KEY_SECOND_COURSE_TASK_TYPE, "0");
            modelType = Long.parseLong(model);
        }
        return modelType;
    }

    public static final void saveStudyMsg() {
        // Three separate commits copy the current StudyPlan start day, end day and type.
        SharedManager.setSharedPreData(KEY_STUDY_STIME, StudyPlan.getInstance().getStart_day());
        SharedManager.setSharedPreData(KEY_STUDY_ETIME, StudyPlan.getInstance().getEnd_day());
        SharedManager.setSharedPreData(KEY_STUDY_TYPE, StudyPlan.getInstance().getType());
    }
}
