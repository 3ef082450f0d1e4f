/*
 * Records the tapped plan module in the fragment's static selectedGroup and toggles that group's
 * expansion by hand.
 */
package com.belrefen.studyplan;

import android.view.View;
import android.widget.ExpandableListView;

import com.belrefen.studyplan.model.PlanModule;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final StudyPlanFragment fragment;

	GroupClickListener(StudyPlanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
			long id) {
		if (StudyPlanFragment.planAdapter != null) {
			StudyPlanFragment.selectedGroup = (PlanModule) StudyPlanFragment.planAdapter
					.getModules().get(groupPosition);

			if (fragment.expandableList.isGroupExpanded(groupPosition)) {
				fragment.expandableList.collapseGroup(groupPosition);
			} else {
				fragment.expandableList.expandGroup(groupPosition);
			}

		}
		// True marks the click handled, so the list skips its own toggle; with no adapter yet the
		// tap is simply swallowed.
		return true;
	}

}
