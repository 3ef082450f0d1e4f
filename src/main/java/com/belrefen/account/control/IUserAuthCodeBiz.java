/*
 * UserAuthCodeBiz calls startCutDownButton before sending and setStrSessionId on success. It calls
 * againCountdown on an invalid number or a failed reply.
 */
package com.belrefen.account.control;

public interface IUserAuthCodeBiz {

	public void startCutDownButton();

	/**
	 * 重新获取验证码
	 */
	public void againCountdown();

	/**
	 * @param strSessionId
	 */
	public void setStrSessionId(String strSessionId);

	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	public String getUserName();
}
