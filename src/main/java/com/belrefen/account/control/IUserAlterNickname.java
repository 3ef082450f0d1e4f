/*
 * Read by UserAlterNicknameBiz; an empty invite code is sent as "0".
 */
package com.belrefen.account.control;

public interface IUserAlterNickname {

	public String getNickname();
	public String getInviteCode();
}
