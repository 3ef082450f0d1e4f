/*
 * Binds NoticeItem entries from the adapter's item list to msg_list_item rows, with a
 * NoticeViewHolder kept in each row's tag to hold its text views.
 */
package com.belrefen.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.common.adapter.BaseListAdapter;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;

import java.util.List;

public class NoticeAdapter extends BaseListAdapter {

	public NoticeAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeViewHolder holder;
		// A row and its holder are built only when no recycled view is passed in; a recycled view
		// reuses the holder from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.msg_list_item, null);
			holder = new NoticeViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) convertView.getTag();
		}
		// Every entry in items must be a NoticeItem, or this cast fails.
		NoticeItem item = (NoticeItem) this.items.get(position);
		// 设置数据
		holder.date.setText(AppUtil.formatChineseDateTime(item.getRegDate()));
		holder.title.setText(item.getTitle());
		holder.content.setText(item.getContent());
		return convertView;
	}
}
