package com.belrefen.setting.control;

/**
 * Callbacks FeedbackBiz uses to read the feedback text and report outcomes to the view.
 */
public interface IFeedbackBiz {

	/**
	 * session 失效
	 */
	public void sessionExpired();
	/**
	 * 提示没有网络
	 */
	public void showToast();
	/**
	 *  获取包含反馈信息
	 * @return feedBackMsg
	 */
	public String getFeedbackMsg();
	/**
	 * 清空反馈信息
	 */
	public void clearFeedbackMsg();
}
