/*
 * Feeds the plan's modules to an expandable list: each PlanModule is a group whose header shows
 * its number, title, task count or done arrow and summed time, and each of its tasks is a child
 * drawn by a StudyPlanGroup bound through a shared PlanHelper. The module list is set from outside
 * and may be null, which the group getters treat as empty; the child getters assume a module
 * exists at the given position.
 */
package com.belrefen.studyplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.plan.PlanHelper;
import com.belrefen.plan.ResultCallback;
import com.belrefen.plan.model.PlanTask;
import com.belrefen.plan.views.StudyPlanGroup;
import com.belrefen.studyplan.model.PlanModule;
import com.belrefen.util.AppUtil;

import java.util.List;

public class StudyPlanAdapter extends BaseExpandableListAdapter {

	private Context context;

	private List modules;
	private short type;
	private ResultCallback cb;
	private PlanHelper helper;

	/**
	 * Set by ScrollListener: true while the list is at rest, false while it scrolls.
	 */
	public boolean idle;

	public StudyPlanAdapter(Context context, short type, ResultCallback cb) {
		this.context = context;
		this.type = type;
		this.cb = cb;
		this.helper = new PlanHelper(context);
	}

	public List getModules() {
		return modules;
	}

	public void setModules(List modules) {
		this.modules = modules;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A module without tasks yields null rather than an element.
		return ((PlanModule) modules.get(groupPosition)).getTasks() == null ? null
				: ((PlanModule) modules.get(groupPosition)).getTasks().get(
						childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		StudyPlanGroup group;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.study_plan_group, parent, false);
			group = (StudyPlanGroup) convertView;
		} else {
			group = (StudyPlanGroup) convertView;
		}

		group.initViews((short) 1);

		List tasks = ((PlanModule) modules.get(groupPosition)).getTasks();
		// The child position goes in both as index and as the last argument, along with the whole
		// task list and the fragment callback.
		group.bind((PlanTask) tasks.get(childPosition), childPosition, helper,
				tasks, false, cb, childPosition);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Null task lists count as zero children, so such a module expands to nothing.
		return ((PlanModule) modules.get(groupPosition)).getTasks() == null ? 0
				: ((PlanModule) modules.get(groupPosition)).getTasks().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return modules == null ? null : modules.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return modules == null ? 0 : modules.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// New rows get a holder stored as the view's tag; recycled rows reuse it.
		GroupViewHolder holder = null;

		if (convertView == null) {
			holder = new GroupViewHolder(this);
			convertView = View.inflate(context, R.layout.view_plan_group_header,
					null);

			holder.indexView = (TextView) convertView
					.findViewById(R.id.group_index);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.group_title);
			holder.countView = (TextView) convertView
					.findViewById(R.id.group_count);
			holder.arrowView = (TextView) convertView
					.findViewById(R.id.group_arrow);
			holder.totalView = (TextView) convertView
					.findViewById(R.id.group_total);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();

		}
		PlanModule group = ((PlanModule) modules.get(groupPosition));

		// 设置背景
		holder.indexView.setText(String.valueOf(groupPosition + 1));
		// Groups are numbered from 1, so position 0 shows 1; the circle is blue for type 0 and
		// orange otherwise.
		holder.indexView
				.setBackgroundResource(type == 0 ? R.drawable.pic_unit_circle_blue
						: R.drawable.pic_unit_circle_orange);
		// 设置标题
		holder.titleView.setText(group.getTitle().trim());
		// Title takes the course colour (blue for type 0, orange otherwise) while expanded and the
		// plain content colour when collapsed.
		holder.titleView
				.setTextColor(AppUtil
						.getColor2(type == 0 ? (isExpanded ? R.color.base_bg_blue
								: R.color.base_content_color)
								: (isExpanded ? R.color.base_bg_orange
										: R.color.base_content_color)));

		// 设置总时长
		int totalTime = 0;
		// Each task's getLecturer value is parsed as an integer and summed, e.g. "30" and "45"
		// give 75; a non-numeric value throws NumberFormatException, and no tasks gives 0.
		for (int i = 0; group.getTasks() != null && i < group.getTasks().size(); i++) {
			totalTime += Integer.valueOf(
					((PlanTask) group.getTasks().get(i)).getLecturer())
					.intValue();
		}

		// allDone is only false once a task list was set, so the size call below has a list to
		// read; a fully done module shows the arrow instead of the count.
		if (!group.allDone) {
			holder.countView.setVisibility(View.VISIBLE);
			holder.arrowView.setVisibility(View.GONE);
			holder.countView.setText(String.format(
					AppUtil.getStringById(R.string.plan_count),
					group.getTasks().size()));
		} else {
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.countView.setVisibility(View.GONE);
		}
		holder.totalView.setText(String.format(
				AppUtil.getStringById(R.string.plan_gl_time), totalTime));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
