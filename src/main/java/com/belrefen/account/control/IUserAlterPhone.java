/*
 * Read by UserAlterPhoneBiz; every getter must return non-empty text to pass validation.
 */
package com.belrefen.account.control;

public interface IUserAlterPhone {
	
	public String getCode();
	public String getStrSessionId();
	public String getPassword();
	public String getUserName();
}
