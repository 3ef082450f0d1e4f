/*
 * Runs doBackground on this thread and reports the outcome to onPostExecute through a Handler
 * bound to the constructing thread's Looper: 1 on success, 0 when doBackground throws.
 */
package com.belrefen.util.ui.framework;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class AbsThread extends Thread {

	private final Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Checking the flag drops results the worker sends after removeCallbacks has already
			// cleared the queue.
			if (!mCancelled) {
				onPostExecute(msg.what);
			}
		}
	};

	protected boolean isSleep = false;

	private volatile boolean mCancelled = false;

	/**
	 * 执行后台操作
	 */
	protected abstract void doBackground() throws Exception;

	/**
	 * 预计按获取到的状态执行相关逻辑
	 * 
	 * @param state
	 *            状态码
	 */
	protected abstract void onPostExecute(int state);

	@Override
	public final void run() {
		if (isSleep) {
			SystemClock.sleep(328);
		}
		try {
			doBackground();
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(0);
			return;
		}
		mHandler.sendEmptyMessage(1);
	}
	
	public void removeCallbacks() {
		mCancelled = true;
		mHandler.removeCallbacksAndMessages(null);
	}
}
