/*
 * Runs a subclass's doWork on a new thread started by start2, which does nothing while a run is in
 * progress or canStart refuses. Any exception becomes error code 0 on the optional callback, then
 * onComplete runs and the task may start again.
 */
package com.belrefen.util.async;

public abstract class BackgroundTask implements Runnable {

	private boolean running;
	protected ErrorCallback callback;

	public BackgroundTask(ErrorCallback cb) {
		callback = cb;
	}

	/**
	 * return if this task can be started
	 * */
	protected boolean canStart() {
		return true;
	}

	protected void onComplete() {

	}

	protected abstract void doWork();

	@Override
	public final void run() {
		try {
			doWork();
		} catch (Exception e) {
			if (callback != null) {
				callback.onError((short) 0);
			}
		}
		onComplete();
		running = false;
	}

	public final void start2() {
		if (running || !canStart()) {
			return;
		}
		running = true;
		new Thread(this).start();
	}

}
