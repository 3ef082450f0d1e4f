/*
 * Runs on the main looper for DelayedToast. It shows the string resource in lastMessageId,
 * centred, then stamps lastShownTime for the 2000 ms repeat check.
 */
package com.belrefen.util;

import android.view.Gravity;
import android.widget.Toast;

class IntToastTask implements Runnable {
	final DelayedToast owner;

	IntToastTask(DelayedToast delayedToast) {
		owner = delayedToast;
	}
	
	@Override
	public void run() {
		DelayedToast.toast = Toast.makeText(owner.context, DelayedToast.lastMessageId, Toast.LENGTH_SHORT);
		DelayedToast.toast.setGravity(Gravity.CENTER, 0, 0);
		DelayedToast.toast.show();
		DelayedToast.lastShownTime = System.currentTimeMillis();
	}

}
