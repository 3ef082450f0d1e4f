/*
 * Backs a fixed list of six share targets, pairing each position with an icon and a label from two
 * parallel arrays. When isAppInstalled reports the checked app missing, the first two targets are
 * drawn greyed out and disabled. A tap on any row passes its position to the IUIEventListener as a
 * short.
 */
package com.belrefen.invite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ui.adapter.IUIEventListener;

public class ShareAdapter extends BaseAdapter {
	/**
	 * Both arrays must keep the same length and order, because getCount uses share_icon and
	 * getView indexes both by position.
	 */
	private final int[] share_icon = { R.drawable.share_weixin, R.drawable.share_circle_friends,
									   R.drawable.share_qq, R.drawable.share_zone, R.drawable.share_sina,
										R.drawable.share_cope };

	private final int[] share_text = { R.string.share_weixin, R.string.share_circle_friends, R.string.share_qq,
										R.string.share_zone, R.string.share_sina, R.string.share_cope };

	private Context context;
	private IUIEventListener iuiEventListener;

	public ShareAdapter(Context context, IUIEventListener iuiEventListener) {
		this.context = context;
		this.iuiEventListener = iuiEventListener;
	}

	@Override
	public int getCount() {
		return share_icon.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the string resource id, not the text.
		return share_text[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.share_view, null);
		}

		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);

		if (!KjUtils.isAppInstalled(context, "微信")) {
			if (position == 0) {
				convertView.findViewById(R.id.tv_icon).setBackgroundResource(R.drawable.share_unuse_weixin);
				tv_name.setTextColor(KjUtils.getColor(R.color.invite_un_app_name));
				convertView.setEnabled(false);
			} else if (position == 1) {
				convertView.findViewById(R.id.tv_icon).setBackgroundResource(R.drawable.share_unuse_friend);
				tv_name.setTextColor(KjUtils.getColor(R.color.invite_un_app_name));
				convertView.setEnabled(false);
			} else {
				convertView.findViewById(R.id.tv_icon).setBackgroundResource(share_icon[position]);
				tv_name.setTextColor(KjUtils.getColor(R.color.invite_app_name));
				convertView.setEnabled(true);
			}
		} else {
			// Recycled rows may still carry the disabled look set by the other branch, so the
			// first two positions are re-enabled and recoloured here.
			if (position == 0 || position == 1) {
				convertView.setEnabled(true);
				tv_name.setTextColor(KjUtils.getColor(R.color.invite_app_name));
			}
			convertView.findViewById(R.id.tv_icon).setBackgroundResource(share_icon[position]);
		}

		tv_name.setText(share_text[position]);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured per bind, so each recycled row's listener is replaced with
				// one for its current position.
				iuiEventListener.update((short) position);
			}
		});
		return convertView;
	}
}
