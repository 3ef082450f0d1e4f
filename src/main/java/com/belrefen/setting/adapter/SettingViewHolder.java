/*
 * Caches the child views of one setting row, looked up by id once from the inflated row, so
 * SettingAdapter can rebind recycled rows without looking them up again.
 */
package com.belrefen.setting.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.ui.view.RoundImageView;

class SettingViewHolder {
	final SettingAdapter adapter;
	public RoundImageView icon;
	public TextView title;
	public TextView size;
	public TextView summary;
	public LinearLayout extraLayout;

	public SettingViewHolder(SettingAdapter adapter, View view) {
		this.adapter = adapter;
		this.icon = (RoundImageView) view.findViewById(R.id.chat_user_icon);
		this.title = (TextView) view.findViewById(R.id.chat_user_title);
		// The adapter fills this view with the entry's formatted date, not a size.
		this.size = (TextView) view.findViewById(R.id.size);
		this.summary = (TextView) view.findViewById(R.id.setting_content);
		this.extraLayout = (LinearLayout) view.findViewById(R.id.setting_extra_layout);
	}
}
