/*
 * Binds CollectAndErrorBean items to list rows, inflating error_collect_item once per row and
 * reusing it through a tag-held holder. Every row gets the jjf_bt_bg background. setData replaces
 * the list read by getCount, getItem and getView, and a null list shows no rows.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.tiku.model.CollectAndErrorBean;

import java.util.ArrayList;

public class JJFAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference as passed, with no copy; until setData runs it is null and the adapter
	 * reports zero rows.
	 */
	private ArrayList<CollectAndErrorBean> jjfList;
	ViewHolder viewHolder;

	public JJFAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<CollectAndErrorBean> jjfList){
		this.jjfList = jjfList;
	}
	
	@Override
	public int getCount() {
		return jjfList == null ? 0 : jjfList.size();
	}

	@Override
	public Object getItem(int position) {
		return jjfList == null ? null : jjfList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids equal positions, so they carry no identity of the bean itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Lookups happen only for a freshly inflated row; a recycled row hands back its holder
		// through the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.error_collect_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_task_sort = (TextView) convertView
					.findViewById(R.id.tv_task_sort);
			viewHolder.ll_task = (LinearLayout) convertView
					.findViewById(R.id.ll_task);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_task_sort.setText(jjfList.get(position).getTask_sort());
		viewHolder.ll_task.setBackgroundResource(R.drawable.jjf_bt_bg);
		// The row title is the trimmed title plus the wrong count in parentheses, so "Tax " with 5
		// reads "Tax(5)".
		viewHolder.tv_title.setText(jjfList.get(position).getTitle().trim()
				+ "(" + jjfList.get(position).getWrong_num() + ")");

		return convertView;
	}

	private class ViewHolder {
		public TextView tv_task_sort;
		public LinearLayout ll_task;
		public TextView tv_title;
	}
}
