/*
 * Hides the plan fragment's loading view ten seconds after the task starts: the wait runs off the
 * main thread, and the hide runs in onPostExecute on the main thread.
 */
package com.belrefen.plan;

import android.os.AsyncTask;

import com.belrefen.util.AppUtil;

class DelayedHideTask extends AsyncTask {

	final StudyPlanFragment planFragment;

	DelayedHideTask(StudyPlanFragment paramStudyPlanFragment) {
		super();
		planFragment = paramStudyPlanFragment;
	}

	protected String runDelay(Void params[]) {
		try {
			// An interrupted sleep ends the wait early, so the view is hidden sooner.
			Thread.sleep(10000L);
		} catch (InterruptedException exception) {
		}
		return null;
	}

	protected void hideLoadingView(String s) {
		AppUtil.hideWithAnimation(planFragment.loadingView);
	}

	@Override
	protected Object doInBackground(Object aobj[]) {
		return runDelay((Void[]) aobj);
	}

	@Override
	protected void onPostExecute(Object obj) {
		hideLoadingView((String) obj);
	}
}
