/*
 * Sets a video row with setDownloadState(false, true) and its plan row from downloaded.
 * StudyPlanFragment.run posts it on the SUCCESS state and passes true while any stored part of the
 * task is not yet downloaded.
 */
package com.belrefen.plan;

import com.belrefen.plan.views.PlanVideoGroup;
import com.belrefen.plan.views.StudyPlanGroup;

class DownloadStateRunnable implements Runnable {
    final StudyPlanFragment planFragment;

	private final PlanVideoGroup videoGroup;

	private final StudyPlanGroup planGroup;

	private final boolean downloaded;

	DownloadStateRunnable(StudyPlanFragment planFragment,PlanVideoGroup videoGroup, StudyPlanGroup planGroup, boolean downloaded) {
		super();
		this.planFragment = planFragment;
		this.videoGroup = videoGroup;
		this.planGroup = planGroup;
		this.downloaded = downloaded;
	}

	@Override
	public void run() {
		videoGroup.setDownloadState(false, true);
		planGroup.setDownloadState(downloaded);
	}
}
