/*
 * Supplies the code, session id, new password and user name for registration.
 */
package com.belrefen.account.control;

/**
 * UserRegisterBiz 用户注册接口
 * 
 * 
 */
public interface IUserRegisterBiz {

	public String getCode();

	public String getStrSessionId();

	public String getNewPassword();

	public String getUserName();
}
