/*
 * Shows centred short toasts on the main thread and drops a repeat of the same message within 2000
 * ms of the last toast shown. Both overloads post a task that reads static message and time
 * fields, so every instance shares this suppression.
 */
package com.belrefen.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class DelayedToast {
	private final Handler handler;

	public DelayedToast(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 显示 toast
	 * 
	 * @param id
	 */
	public void showToast(int id) {
		if (id == lastMessageId
				&& System.currentTimeMillis() - lastShownTime < 2000) {
			return;
		}
		// Only the resource-id path cancels the current toast, while the text path lets it run
		// out.
		if(toast != null) toast.cancel();
		
		lastMessageId = id;
		handler.removeCallbacks(showResTask);
		handler.post(showResTask);
	}

	/**
	 * 显示 toast
	 * 
	 * @param text
	 */
	public void showToast(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}

		if (text.equals(lastMessage)
				&& System.currentTimeMillis() - lastShownTime < 2000) {
			return;
		}
		lastMessage = text;
		handler.removeCallbacks(showTextTask);
		handler.post(showTextTask);
	}

	/**
	 * R文件中的toast id
	 */
	static int lastMessageId;
	/**
	 * 上次显示的文本
	 */
	static String lastMessage;

	/**
	 * 上次显示时间
	 */
	static long lastShownTime;

	Context context;

	private Runnable showResTask = new IntToastTask(this);

	private Runnable showTextTask = new StringToastTask(this);

	static Toast toast;
}
