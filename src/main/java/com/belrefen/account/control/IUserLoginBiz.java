/*
 * Supplies the user name and password entered for login.
 */
package com.belrefen.account.control;

/**
 * IUserLoginBiz 登录接口
 * 
 */
public interface IUserLoginBiz {

	public String getUserName();

	public String getPassword();

}
