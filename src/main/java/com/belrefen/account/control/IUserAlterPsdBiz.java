/*
 * Read by UserAlterPsdBiz, which requires both passwords to be 6 to 20 characters.
 */
package com.belrefen.account.control;

/**
 * IUserAlterPsdBiz 修改密码的接口
 *
 */
public interface IUserAlterPsdBiz {
	
	public String getOldPassword();
	
	public String getNewPassword();
	
}
