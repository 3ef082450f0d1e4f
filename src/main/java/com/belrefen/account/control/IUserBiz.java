package com.belrefen.account.control;

/**
 * IUserBiz 与用户相关任务的事物处理接口
 * 
 */

public interface IUserBiz {

	/**
	 * 显示对话框
	 */
	public void showLoading();

	/**
	 * 隐藏对话框
	 */
	public void hideLoading();

	/**
	 * 显示SessionId过期
	 */
	public void sessionExpired();

	/**
	 * 显示个别错误
	 */
	public void showFailedError(short state, String print);

	/**
	 * 显示修改结果
	 */
	public void showToast();

	/**
	 * 保存修改内容，并跳转视图逻辑
	 */
	public void toActivity(Object... param);

}
