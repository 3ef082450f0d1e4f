/*
 * Looks up and styles one notice row when it is built: sets the notice icon, gives the date its
 * notice colour and a 12 sp size, hides the hand and name views, and shows date_between. It keeps
 * the date, title and content views so NoticeAdapter can fill them for each position.
 */
package com.belrefen.home;

import android.view.View;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.view.RoundImageView;

class NoticeViewHolder {

	final NoticeAdapter adapter;
	public TextView date;
	public TextView title;
	public TextView content;

	public NoticeViewHolder(NoticeAdapter adapter, View convertView) {
		this.adapter = adapter;
		((RoundImageView) convertView.findViewById(R.id.photo))
				.setImageResource(R.drawable.ic_notice);
		date = (TextView) convertView.findViewById(R.id.date);
		date.setTextColor(AppUtil.getColor2(R.color.notic_date_color));
		// setTextSize with a float alone takes the size in scaled pixels.
		date.setTextSize(12.0F);
		convertView.findViewById(R.id.hand).setVisibility(View.GONE);
		convertView.findViewById(R.id.name).setVisibility(View.GONE);
		convertView.findViewById(R.id.date_between).setVisibility(View.VISIBLE);
		title = (TextView) convertView.findViewById(R.id.msg_title);
		content = (TextView) convertView.findViewById(R.id.msg_content);
	}
}
