package com.belrefen.util;

import android.widget.Toast;

class StringToastTask implements Runnable {
	final DelayedToast owner;

	StringToastTask(DelayedToast delayedToast) {
		owner = delayedToast;
	}
	
	@Override
	public void run(){
		// lastMessage is read when the task runs, so the latest text posted is shown.
		DelayedToast.toast = Toast.makeText(owner.context, DelayedToast.lastMessage, 0);
		DelayedToast.toast.setGravity(17, 0, 0);
		DelayedToast.toast.show();
		DelayedToast.lastShownTime = System.currentTimeMillis();
	}

}
