/*
 * Binds error-and-collection entries to list rows, one CollectAndErrorBean per row, and reuses
 * rows through a holder kept in each row's tag. setData swaps in the list that getCount, getItem
 * and getView all read, and a null list shows as no rows.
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

/**
 * 
 * @desc 错题收藏适配器
 * 
 */
public class CJSWAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Stays null until setData is called, and getCount then reports zero rows. The list is kept by
	 * reference, so rows show its current contents when they are redrawn.
	 */
	private ArrayList<CollectAndErrorBean> cjswList;
	ViewHolder viewHolder;

	public CJSWAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<CollectAndErrorBean> cjswList) {
		this.cjswList = cjswList;
	}

	@Override
	public int getCount() {
		return cjswList == null ? 0 : cjswList.size();
	}

	@Override
	public Object getItem(int position) {
		return cjswList == null ? null : cjswList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder as its tag, so the three child views are
		// looked up only when a row is first inflated.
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

		viewHolder.tv_task_sort.setText(cjswList.get(position).getTask_sort());
		// Every row gets the same cjsw_bt_bg background.
		viewHolder.ll_task.setBackgroundResource(R.drawable.cjsw_bt_bg);
		// Shows the trimmed title followed by the wrong count in parentheses. For example, title "
		// Ch 2 " with count 3 shows "Ch 2(3)".
		viewHolder.tv_title.setText(cjswList.get(position).getTitle().trim()
				+ "(" + cjswList.get(position).getWrong_num() + ")");

		return convertView;
	}

	private class ViewHolder {
		public TextView tv_task_sort;
		public LinearLayout ll_task;
		public TextView tv_title;
	}
}
