/*
 * Sets a plan row's download state to true and a video row's to (false, false).
 * StudyPlanFragment.run posts it when the video's part is in the DELETED download state.
 */
package com.belrefen.plan;

import com.belrefen.plan.views.PlanVideoGroup;
import com.belrefen.plan.views.StudyPlanGroup;

class DownloadSuccessRunnable implements Runnable {
    final StudyPlanFragment planFragment;

	private final StudyPlanGroup planGroup;

	private final PlanVideoGroup videoGroup;

	DownloadSuccessRunnable(StudyPlanFragment planFragment,StudyPlanGroup planGroup,
			final PlanVideoGroup videoGroup) {
		super();
		this.planFragment = planFragment;
		this.planGroup = planGroup;
		this.videoGroup = videoGroup;
	}
	
	@Override
	public void run() {
		planGroup.setDownloadState(true);
		videoGroup.setDownloadState(false, false);
	}
}
