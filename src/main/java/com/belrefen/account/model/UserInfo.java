/*
 * Holds the signed-in user's profile as one process-wide instance, built lazily from shared
 * preferences on first access. getInstance loads the stored fields through SharedManager and then
 * publishes the object. clearUserInfo drops it, so the next getInstance call rebuilds it from
 * storage. Setters change only the in-memory copy, and nothing here writes back to storage.
 */
package com.belrefen.account.model;

import com.belrefen.db.shared.SharedManager;

/**
 * 用户数据model
 *
 */
public class UserInfo {
	/**
	 * 会员ID
	 */
	private String membersId;
	/**
	 * 学员ID
	 */
	private String studentId;
	/**
	 * 用户名
	 */
	private String nickname;
	/**
	 * app_session_id
	 */
	private String sessionId;
	/**
	 * 用户uid
	 */
	private String uid;
	/**
	 * 头像
	 */
	private String img;
	/**
	 * 用户手机号码
	 */
	private String phone;
	/**
	 * 用户邮箱地址
	 */
	private String email;
	/**
	 * 是否存在任务传课程id
	 */
	private int is_task;
	/**
	 * 首选课程id
	 */
	private String first_course_id;
	/**
	 * 首选课程开班状态
	 */
	private String first_course_task_type;
	/**
	 * 次选课程id
	 */
	private String second_course_id;
	/**
	 * 次选课程开班状态
	 */
	private String second_course_task_type;
	/**
	 * 是否要刷新头像
	 */
	private boolean isRefreshHead;
	/** 是否是vip，1是，0不是 */
	private int is_vip;
	/** 动态分享url */
	private String share_url;
	/** 邀请码 */
	private String yq_code;
	/**
	 * 强制更新最后一次更新时间
	 */
	private String push_time;
	/**
	 * 用户信息对象
	 */
	private static volatile UserInfo userInfo = null;

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private UserInfo() {
	}

	/**
	 * 获取用户信息，首次调用时从本地存储读取最后一次登录的数据
	 */
	public static UserInfo getInstance() {
		// Double-checked locking: the unsynchronized test skips the lock once an instance exists,
		// and the second test inside the lock stops two threads that both saw null from each
		// building one.
		if (userInfo == null) {
			synchronized (UserInfo.class) {
				if (userInfo == null) {
					// A local object is filled completely and only then assigned to the volatile
					// static, so another thread never sees a half-loaded object. is_task and
					// isRefreshHead are not loaded and start as 0 and false.
					UserInfo userInfo = new UserInfo();
					userInfo.setMembersId(SharedManager.getSharedPreData(
							"membersId", ""));
					userInfo.setStudentId(SharedManager.getStudentId());
					userInfo.setNickname(SharedManager.getSharedPreData(
							"nickname", ""));
					userInfo.setSessionId(SharedManager.getSharedPreData(
							"sessionId", ""));
					userInfo.setUid(SharedManager.getSharedPreData("uid", ""));
					userInfo.setImg(SharedManager.getSharedPreData("img", ""));
					userInfo.setPhone(SharedManager.getSharedPreData("phone", ""));
					userInfo.setEmail(SharedManager
							.getSharedPreData("email", ""));
					userInfo.setFirst_course_id(SharedManager
							.getSharedPreData("firstCourseId", ""));
					userInfo.setSecond_course_id(SharedManager
							.getSharedPreData("secondCourseId", ""));
					userInfo.setFirst_course_task_type(SharedManager
							.getSharedPreData("firstCourseTaskType", ""));
					userInfo.setSecond_course_task_type(SharedManager
							.getSharedPreData("secondCourseTaskType", ""));
					// is_vip is stored as text with "0" passed as the fallback; a stored "1"
					// becomes 1. Text that is not an integer makes Integer.valueOf throw
					// NumberFormatException, and then no instance is published.
					userInfo.setIs_vip(Integer.valueOf(SharedManager
							.getSharedPreData("is_vip", "0")));
					userInfo.setShare_url(SharedManager.getSharedPreData(
							"share_url", ""));
					userInfo.setYq_code(SharedManager.getSharedPreData(
							"yq_code", ""));
					userInfo.setPush_time(SharedManager.getSharedPreData("push_time", ""));
					UserInfo.userInfo = userInfo;
				}
			}
		}
		return userInfo;
	}

	/**
	 * Clears only the shared static reference, not this object's fields. Callers still holding the
	 * old instance keep using it, while the next getInstance reloads from storage.
	 */
	public void clearUserInfo() {
		userInfo = null;
	}

	public String getMembersId() {
		return membersId;
	}

	public void setMembersId(String membersId) {
		this.membersId = membersId;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getIs_task() {
		return is_task;
	}

	public void setIs_task(int is_task) {
		this.is_task = is_task;
	}

	public String getFirst_course_id() {
		return first_course_id;
	}

	public void setFirst_course_id(String first_course_id) {
		this.first_course_id = first_course_id;
	}

	public String getSecond_course_id() {
		return second_course_id;
	}

	public void setSecond_course_id(String second_course_id) {
		this.second_course_id = second_course_id;
	}

	public String getFirst_course_task_type() {
		return first_course_task_type;
	}

	public void setFirst_course_task_type(String first_course_task_type) {
		this.first_course_task_type = first_course_task_type;
	}

	public String getSecond_course_task_type() {
		return second_course_task_type;
	}

	public String getYq_code() {
		return yq_code;
	}

	public void setYq_code(String yq_code) {
		this.yq_code = yq_code;
	}

	public void setSecond_course_task_type(String second_course_task_type) {
		this.second_course_task_type = second_course_task_type;
	}

	public boolean isRefreshHead() {
		return isRefreshHead;
	}

	/**
	 * Only an in-memory flag; getInstance never loads it, so it is false after every rebuild.
	 */
	public void setRefreshHead(boolean isRefreshHead) {
		this.isRefreshHead = isRefreshHead;
	}

	public int getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(int is_vip) {
		this.is_vip = is_vip;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getPush_time() {
		return push_time;
	}

	public void setPush_time(String push_time) {
		this.push_time = push_time;
	}

}
