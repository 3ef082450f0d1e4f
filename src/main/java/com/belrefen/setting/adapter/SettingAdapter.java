/*
 * Binds feedback entries to list rows. A row is inflated only when no recycled view is given; its
 * child views are then cached in a SettingViewHolder stored as the view's tag, and recycled rows
 * reuse that holder. For each position it loads the entry's image into the round icon and fills
 * the title, the formatted date and the content. The reply area is shown only when the entry has
 * reply text.
 */
package com.belrefen.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.common.adapter.BaseListAdapter;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.setting.model.FeedbackModel;
import com.belrefen.util.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SettingAdapter extends BaseListAdapter {

	public SettingAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SettingViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.f_setting_item, null);
			holder = new SettingViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (SettingViewHolder) convertView.getTag();
		}
		// The backing list must hold only FeedbackModel objects, or this cast throws
		// ClassCastException.
		FeedbackModel model = (FeedbackModel) items.get(position);
		// The options are rebuilt on every call, and the app icon stands in while loading, on an
		// empty URI and on failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon)
				.showImageOnFail(R.drawable.icon)
				.showImageOnLoading(R.drawable.icon)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		ImageLoader.getInstance().displayImage(model.getImagePath(), holder.icon, options);
		holder.title.setText(model.getName());
		holder.size.setText(AppUtil.formatIsoDate(model.getDate()));
		holder.summary.setText(model.getContent());
		// Both branches set visibility because a recycled row may still show the reply area of the
		// entry it held before.
		if (TextUtils.isEmpty(model.getReplyContent())) {
			holder.extraLayout.setVisibility(View.GONE);
		} else {
			holder.extraLayout.setVisibility(View.VISIBLE);
			TextView replyContent = (TextView) holder.extraLayout.findViewById(R.id.content);
			replyContent.setText(model.getReplyContent());
		}
		return convertView;
	}
}
