/*
 * Captures a group and a download flag at construction; run passes the flag to the group's
 * setDownloadState, so the update can be posted for later.
 */
package com.belrefen.plan;

import com.belrefen.plan.views.StudyPlanGroup;

class DownloadStateUpdater implements Runnable {
	final StudyPlanFragment fragment;
	private final StudyPlanGroup group;
	private final boolean downloadState;

	DownloadStateUpdater(StudyPlanFragment fragment, StudyPlanGroup group,
			boolean downloadState) {
		this.fragment = fragment;
		this.group = group;
		this.downloadState = downloadState;
	}

	@Override
	public void run() {
		group.setDownloadState(downloadState);
	}

}
