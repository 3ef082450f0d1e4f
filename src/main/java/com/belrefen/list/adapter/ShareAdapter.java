/*
 * Supplies six share targets, each an icon and label taken from two parallel arrays by position.
 * When AppUtil reports the named messaging app as not installed, the first two entries get
 * alternate icons and another font colour, and they are disabled. Otherwise they are re-enabled. A
 * tap reports the position to the ResultListener through ShareClickListener.
 */
package com.belrefen.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.callback.ResultListener;

public class ShareAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Parallel to labels; the index is the position passed to the listener. getCount uses this
	 * array's length.
	 */
	private final int[] icons = {
			R.drawable.sl_share_wx, R.drawable.sl_share_wxfd,
			R.drawable.sl_share_qq, R.drawable.sl_share_qz,
			R.drawable.sl_share_email, R.drawable.sl_share_other
	};

	private final int[] labels = { R.string.tv_wx, R.string.tv_wxfd,
			R.string.tv_qq, R.string.tv_qz, R.string.tv_email, R.string.tv_other
	};

	ResultListener listener;

	public ShareAdapter(Context context, ResultListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the label's string resource id, boxed.
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (itemView == null) {
			itemView = View.inflate(context, R.layout.item_share, null);
		}
		TextView labelView = (TextView) itemView
				.findViewById(R.id.tv_title);

		if (!AppUtil.isAppInstalled(context, "微信")) {
			if (position == 0) {
				itemView.findViewById(R.id.iv_share_icon).setBackgroundResource(
						R.drawable.img_share_to_wx_enable);
				labelView.setTextColor(AppUtil.getColor2(R.color.share_font));
				// A disabled view does not perform clicks, so this entry cannot be chosen.
				itemView.setEnabled(false);
			} else if (position == 1) {
				itemView.findViewById(R.id.iv_share_icon).setBackgroundResource(
						R.drawable.img_share_to_wx_friend_enable);
				labelView.setTextColor(AppUtil.getColor2(R.color.share_font));
				itemView.setEnabled(false);
			} else {
				itemView.setEnabled(true);
				labelView.setTextColor(AppUtil.getColor2(R.color.share_help));
				itemView.findViewById(R.id.iv_share_icon).setBackgroundResource(
						icons[position]);
			}
		} else {
			// Re-enabled and recoloured because a recycled view may still carry the disabled state
			// set in the branch above.
			if (position == 0 || position == 1) {
				itemView.setEnabled(true);
				labelView.setTextColor(AppUtil.getColor2(R.color.share_help));
			}
			itemView.findViewById(R.id.iv_share_icon)
					.setBackgroundResource(icons[position]);
		}

		labelView.setText(labels[position]);

		itemView.setOnClickListener(new ShareClickListener(this, position));
		return itemView;
	}

}
