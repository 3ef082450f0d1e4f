/*
 * Read by UserAlterEmailBiz; closeTimer runs on an invalid email or a failed code request.
 */
package com.belrefen.account.control;

public interface IUserAlterEmailBiz {
	
	public void closeTimer();
	public String getEmail();
	public String getCode();
	public String getPsd();
}
