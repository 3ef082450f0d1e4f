/*
 * Holds references to one row's child views so RecordAdapter looks them up once per inflated row
 * instead of on every bind; the holder is stored as the row's tag. The first group is filled in
 * getView for every row. The second sits inside the detail area, which ToggleClickListener shows,
 * hides and fills on demand. Fields are package-private so the adapter and listeners in this
 * package use them directly. Any id missing from the row layout leaves its field null.
 */
package com.belrefen.list.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.account.view.DifferentStyleWordView;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.ui.view.RoundImageView;
import com.belrefen.util.ui.view.StrokeCircleView;

/**
 * View holder.
 * 
 */
class ViewHolder {

	final RecordAdapter adapter;

	// all
	TextView stateView;
	TextView titleView;
	TextView indexView;
	TextView countView;
	TextView actionView;
	RoundImageView avatarView;
	View dividerView;
	RelativeLayout expandButton;

	// inner
	RelativeLayout detailLayout;
	DifferentStyleWordView firstLabel;
	DifferentStyleWordView secondLabel;
	DifferentStyleWordView thirdLabel;
	StrokeCircleView progressCircle;
	TextView progressText;
	TextView tagView;

	public ViewHolder(RecordAdapter adapter, View itemView) {
		this.adapter = adapter;
		indexView = (TextView) itemView.findViewById(R.id.tv_index);
		titleView = (TextView) itemView.findViewById(R.id.tv_title);
		countView = (TextView) itemView.findViewById(R.id.tv_help_number);
		actionView = (TextView) itemView.findViewById(R.id.btn_dunover);
		stateView = (TextView) itemView.findViewById(R.id.tv_share_state);
		avatarView = (RoundImageView) itemView.findViewById(R.id.header);
		dividerView = itemView.findViewById(R.id.divider);
		expandButton = (RelativeLayout)itemView.findViewById(R.id.rl_read);

		detailLayout = (RelativeLayout) itemView
				.findViewById(R.id.layout_detail);
		firstLabel = (DifferentStyleWordView) itemView
				.findViewById(R.id.days);
		secondLabel = (DifferentStyleWordView) itemView
				.findViewById(R.id.av_days);
		thirdLabel = (DifferentStyleWordView) itemView
				.findViewById(R.id.complete_rate);
		progressCircle = (StrokeCircleView) itemView
				.findViewById(R.id.progress_circle);
		progressText = (TextView) itemView.findViewById(R.id.progress_number);
		tagView = (TextView) itemView.findViewById(R.id.rl_help);
	}
}
