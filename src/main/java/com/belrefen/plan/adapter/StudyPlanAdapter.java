/*
 * Shows study plan tasks as StudyPlanGroup rows in a list. refreshData replaces the items, and in
 * mode 0 it first adds one empty placeholder task where today falls among the tasks' start dates.
 * getView recycles rows and binds each with the full item list, its position, one shared
 * PlanHelper and the result callback.
 */
package com.belrefen.plan.adapter;

import com.belrefen.easyride.kuaiji.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.plan.ResultCallback;
import com.belrefen.plan.PlanHelper;
import com.belrefen.plan.model.PlanTask;
import com.belrefen.plan.views.StudyPlanGroup;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.ui.base.BaseListAdapter;

import java.util.List;

public class StudyPlanAdapter extends BaseListAdapter {

	private ResultCallback listener;
	private LayoutInflater inflater;
	private PlanHelper planManager;
	public boolean showAll;

	public StudyPlanAdapter(Context context, ResultCallback listener) {
		this.listener = listener;
		inflater = LayoutInflater.from(context);
		planManager = new PlanHelper(context);
	}

	/** 在列表中今天所在的位置插入一个空的占位任务 (into the adapter's copy: the placeholder has no date to sort by) **/
	private List insertDateDividers(List data) {
		String nowDate = AppUtil.getToday();
		int length = data.size();
		// At most one placeholder is added, because each insertion breaks out of the loop; an
		// empty list gets none. The placeholder is marked partsFinished.
		for (int i = 0; i < length; ++i) {
			String date = AppUtil
					.formatIsoDate(((PlanTask) data.get(i)).getStartTime().longValue());
			// Only the first item is checked for going in front: the placeholder leads when
			// getDaysBetweenDates from today to that item's date is positive.
			if ((i == 0) && AppUtil.getDaysBetweenDates(nowDate, date) > 0) {
				PlanTask task = new PlanTask();
				task.partsFinished = true;
				data.add(0, task);
				break;
			}

			// Each gap after items 0 to length-2 is tested, and the placeholder goes right
			// after item i; after the last item it is appended.
			if (i < length - 1) {
				String nextDate = AppUtil.formatIsoDate(((PlanTask) data.get(i + 1))
						.getStartTime().longValue());
				if (AppUtil.getDaysBetweenDates(date, nowDate) > 0
						&& AppUtil.getDaysBetweenDates(nowDate, nextDate) > 0) {
					PlanTask task = new PlanTask();
					task.partsFinished = true;
					data.add(++i, task);
					break;
				}
			} else if (AppUtil.getDaysBetweenDates(date, nowDate) > 0) {
				PlanTask task = new PlanTask();
				task.partsFinished = true;
				data.add(task);
				break;
			}
		}
		return data;
	}

	public void refreshData(List data, short mode) {
		items.clear();
		List realData;
		// Only mode 0 gets the placeholder; other modes store data as given.
		if (mode == 0 && data != null) {
			realData = insertDateDividers(new java.util.ArrayList(data));
		} else {
			realData = data;
		}
		items.addAll(realData);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudyPlanGroup planView;
		// initViews runs only on fresh inflation, always with mode 0; recycled rows are only
		// rebound.
		if (convertView == null) {
			planView = (StudyPlanGroup) inflater
					.inflate(R.layout.study_plan_group, parent, false);
			planView.initViews((short) 0);
		} else {
			planView = (StudyPlanGroup) convertView;
		}
		PlanTask data = (PlanTask) getItem(position);
		List items = getItems();
		planView.bind(data, position, planManager, items, true, listener,
				position);
		Logger.debug("StudyPlanAdapter  调用getView");
		return planView;
	}

}
