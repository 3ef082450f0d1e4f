/*
 * Feeds an expandable list of chapters and their tasks, with an extra 全部 entry at the front of
 * both levels. Group position 0 is that entry and has no children; group n shows chapter n-1.
 * Inside a chapter, child 0 is another 全部 row and child n shows the cover of task n-1. Row views
 * are recycled through the two holder classes kept in each view's tag.
 */
package com.belrefen.plan.adapter;

import com.belrefen.easyride.kuaiji.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belrefen.plan.model.PlanChapter;
import com.belrefen.plan.model.PlanTask;

import java.util.ArrayList;
import java.util.List;

public class ChapterListAdapter extends BaseExpandableListAdapter {

	/**
	 * Untyped list of PlanChapter, cast on each read; setGroups swaps in the caller's list by
	 * reference, and a null list yields zero groups.
	 */
	private List groups = new ArrayList();

	public void setGroups(List groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Neither 全部 row has a backing object, so group 0 and child 0 give null; otherwise both
		// indexes shift down by one, e.g. (2, 3) gives task 2 of chapter 1.
		if (groupPosition == 0
				|| ((PlanChapter) groups.get(groupPosition - 1)).tasks == null)
			return null;
		if (childPosition == 0)
			return null;
		return ((PlanChapter) groups.get(groupPosition - 1)).tasks
				.get(childPosition - 1);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = View
					.inflate(parent.getContext(), R.layout.item_title, null);
			holder = new ChildViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_title_tv);
			holder.lineView = convertView.findViewById(R.id.item_line);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		if (childPosition == 0) {
			holder.titleView.setText("全部");
		} else {
			PlanTask item = ((PlanChapter) groups
					.get(groupPosition - 1)).tasks.get(childPosition - 1);
			holder.titleView.setText(item.getCover());
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (groupPosition == 0) {
			return 0;
		}
		// One more than the task count, for the leading 全部 row, e.g. 2 tasks give 3 children; a
		// null task list gives none, not even that row.
		return ((PlanChapter) groups.get(groupPosition - 1)).tasks == null ? 0
				: ((PlanChapter) groups.get(groupPosition - 1)).tasks.size() + 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (groups == null || groupPosition == 0) {
			return null;
		}
		return groups.get(groupPosition - 1);
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size() + 1;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_title_group, null);
			holder = new GroupViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.group_title_tv);
			holder.lineView = convertView.findViewById(R.id.title_line);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		if (groupPosition == 0) {
			holder.titleView.setText("全部");
		} else {
			PlanChapter item = (PlanChapter) groups.get(groupPosition - 1);
			holder.titleView.setText(item.title);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift whenever setGroups replaces the list.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
