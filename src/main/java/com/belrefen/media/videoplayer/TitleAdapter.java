/*
 * Supplies list rows for VideoInfo entries and groups them under section headings. getView
 * inflates a row once, caches its views in a ViewHolder stored as the row's tag, and reuses them
 * for recycled rows. The holder then fills the row from the shared list.
 */
package com.belrefen.media.videoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;

import java.util.List;

public class TitleAdapter extends BaseAdapter {
	private List<VideoInfo> datas;
	private Context context;

	public TitleAdapter(Context context, List<VideoInfo> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (null == convertView) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gp_titled_listitem, null);
			vh.content = (TextView) convertView.findViewById(R.id.content);
			vh.title = (TextView) convertView.findViewById(R.id.title);
			vh.llTitle = convertView.findViewById(R.id.ll_title_view);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.updateView(position);
		return convertView;
	}

	private class ViewHolder {
		private TextView content;
		private TextView title;
		private View llTitle;

		private void updateView(int position) {
			title.setText(new StringBuilder().append(
					context.getString(R.string.section_string)).append(
					datas.get(position).sectionName).toString());
			// Rows are recycled, so every field is reset here: the first row gets highlight
			// colors, and the rest get white text on a transparent background.
			content.setText("");
			if (position == 0) {
				content.setTextColor(context.getResources().getColor(
						R.color.title_blue));
				content.setBackgroundResource(R.color.video_list_trans_gray_bg);
			} else {
				content.setTextColor(context.getResources().getColor(
						R.color.white));
				content.setBackgroundResource(R.color.transparent);
			}

			// A heading shows on the first row and wherever sectionName differs from the row
			// before, so the names A, A, B give visible, hidden, visible. For any row after the
			// first, sectionName must be non-null because equals is called on it.
			if (position == 0) {
				llTitle.setVisibility(View.VISIBLE);
			} else if (position < getCount()) {
				if (!datas.get(position).sectionName
						.equals(datas.get(position - 1).sectionName)) {
					llTitle.setVisibility(View.VISIBLE);
				} else {
					llTitle.setVisibility(View.GONE);
				}
			} else {
				llTitle.setVisibility(View.GONE);
			}
		}
	}
}
