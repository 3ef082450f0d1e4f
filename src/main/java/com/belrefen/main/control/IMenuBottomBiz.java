/*
 * Callback for a bottom menu click, identified by a short type code.
 */
package com.belrefen.main.control;

public interface IMenuBottomBiz {

	public void onClick(short type);
}
