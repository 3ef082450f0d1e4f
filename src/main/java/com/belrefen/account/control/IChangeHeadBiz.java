/*
 * Takes an activity result's request code, result code and Intent data.
 */
package com.belrefen.account.control;

import android.content.Intent;

public interface IChangeHeadBiz {
	
	public void changeHead(int requestCode, int resultCode, Intent data);
}
