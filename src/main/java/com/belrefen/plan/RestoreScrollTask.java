/*
 * Scrolls the plan list back to the static StudyPlanFragment.listPosition. The background step
 * does nothing, so the selection is applied in onPostExecute on the main thread once the task has
 * passed through its executor.
 */
package com.belrefen.plan;

import android.os.AsyncTask;

class RestoreScrollTask extends AsyncTask {

	final StudyPlanFragment planFragment;

	RestoreScrollTask(StudyPlanFragment planFragment) {
		super();
		this.planFragment = planFragment;
	}

	protected String prepareTask(Void... params) {
		return null;
	}

	protected void restoreScrollPosition(String b) {
		planFragment.listView.setSelection(StudyPlanFragment.listPosition);
	}

	@Override
	protected Object doInBackground(Object... aobj) {
		return prepareTask((Void[]) aobj);
	}

	@Override
	protected void onPostExecute(Object obj) {
		restoreScrollPosition((String) obj);
	}
}
