/*
 * Feeds an expandable list with course modules as groups and each module's tasks as children.
 * setData supplies the list, and every count and row comes from it. Group rows show a 1-based
 * number, the title, either a task count or a done marker, and the summed study time. Child rows
 * are StudyPlanGroup views, each handed the task, the module's whole task list, one shared
 * PlanControl and the download listener. The type value picks the styling: 0 uses the blue badge
 * and jjf open colour, any other value uses orange and kjsw.
 */
package com.belrefen.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belrefen.course.model.Curriculum;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.plan.IDownLoadListener;
import com.belrefen.plan.PlanControl;
import com.belrefen.plan.mode.Task;
import com.belrefen.plan.views.StudyPlanGroup;
import com.belrefen.util.KjUtils;

import java.util.List;

public class CourseAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<Curriculum> curriculums;
	private IDownLoadListener iDownLoadListener;
	public boolean isCurrent;
	/**
	 * Read only in getGroupView, to choose between the two badge and title colour sets.
	 */
	private short type;
	/**
	 * Created once in the constructor and passed to every child row, so all task rows share one
	 * controller.
	 */
	private PlanControl pCtrl;

	public CourseAdapter(Context context, short type,
			IDownLoadListener iDownLoadListener) {
		super();
		this.context = context;
		this.type = type;
		this.iDownLoadListener = iDownLoadListener;
		pCtrl = new PlanControl(context);
	}

	public void setData(List<Curriculum> curriculums) {
		// Keeps the caller's list itself, not a copy.
		this.curriculums = curriculums;
	}

	public List<Curriculum> getData() {
		return this.curriculums;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// Returns null when the module has no task list, as getChildrenCount then reports 0 for
		// it.
		return curriculums.get(groupPosition).getArray_task() == null ? null
				: curriculums.get(groupPosition).getArray_task()
						.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions, which is why hasStableIds answers false.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return curriculums.get(groupPosition).getArray_task() == null ? 0
				: curriculums.get(groupPosition).getArray_task().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return curriculums == null ? null : curriculums.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return curriculums == null ? 0 : curriculums.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getGroupView(int position, boolean isExpanded, View convertView,
			ViewGroup parent) {

		ViewHolder vh = null;
		// A new row inflates the layout and caches its five TextViews in a ViewHolder tag, so a
		// recycled row skips the findViewById lookups.
		if (null == convertView) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.jjf_one_item, null);

			vh.tv_module_id = (TextView) convertView
					.findViewById(R.id.tv_module_id);
			vh.tv_module_title = (TextView) convertView
					.findViewById(R.id.tv_module_title);
			vh.tv_task_num = (TextView) convertView
					.findViewById(R.id.tv_task_num);
			vh.tv_task_done = (TextView) convertView
					.findViewById(R.id.tv_task_done);
			vh.tv_task_time = (TextView) convertView
					.findViewById(R.id.tv_task_time);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		Curriculum curr = curriculums.get(position);
		// Numbering is 1-based, so position 0 shows "1".
		vh.tv_module_id.setText(String.valueOf(position + 1));
		vh.tv_module_id
				.setBackgroundResource(type == 0 ? R.drawable.oval_blue_bg
						: R.drawable.oval_orange_bg);
		vh.tv_module_title.setText(curr.getModule_title().trim());
		// An expanded title takes the open colour for its type, and a collapsed one uses
		// list_close for either type.
		vh.tv_module_title
				.setTextColor(KjUtils.getColor(type == 0 ? (isExpanded ? R.color.jjf_list_open
						: R.color.list_close)
						: (isExpanded ? R.color.kjsw_list_open
								: R.color.list_close)));
		// Sums each task's study time parsed as an integer; tasks with 30 and 45 give 75, and no
		// tasks give 0.
		int task_time = 0;
		// a module without tasks has no study time
		if (curr.getArray_task() != null)
			for (int i = 0; i < curr.getArray_task().size(); i++)
				task_time += Integer.valueOf(curr.getArray_task().get(i)
						.getStudyTime());

		// Finished modules hide the count and show the done view. For modules built by
		// CourseRequest, isFinish is false only when at least one task exists, so size() here sees
		// a list.
		if (curr.isFinish) {
			vh.tv_task_done.setVisibility(View.VISIBLE);
			vh.tv_task_num.setVisibility(View.GONE);
		} else {
			vh.tv_task_num.setVisibility(View.VISIBLE);
			vh.tv_task_done.setVisibility(View.GONE);
			vh.tv_task_num.setText(String.format(KjUtils
					.getString(R.string.course_taskNum), curr.getArray_task()
					.size()));
		}

		vh.tv_task_time.setText(String.format(KjUtils
				.getString(R.string.course_taskTime), task_time));
		return convertView;
	}

	@Override
	public View getChildView(int fatherPosition, int childPosition,
			boolean isShow, View convertView, ViewGroup parent) {
		StudyPlanGroup views;
		if (convertView == null) {
			views = (StudyPlanGroup) LayoutInflater.from(context).inflate(
					R.layout.item_studyplan, parent, false);
		} else {
			views = (StudyPlanGroup) convertView;
		}
		// init runs on every bind, recycled rows included, before update fills the row.
		views.init((short) 1);
		List<Task> listTask = curriculums.get(fatherPosition).getArray_task();
		Task task = listTask.get(childPosition);
		views.update(task, childPosition, pCtrl, listTask, false,
				iDownLoadListener, childPosition);
		return views;
	}

	private class ViewHolder {
		public TextView tv_module_id;
		public TextView tv_module_title;
		public TextView tv_task_num;
		public TextView tv_task_done;
		public TextView tv_task_time;
	}
}
