/*
 * Holds the child views of one inflated ranking row. They are looked up by id once, when the row
 * is created, so the adapter can rebind recycled rows through these public fields without
 * searching the view tree again. The constructor also sets the confidence circle's fixed look, so
 * getView only has to supply its current value.
 */
package com.belrefen.ranking.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.account.view.DifferentStyleWordView;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.ui.view.RoundImageView;
import com.belrefen.util.ui.view.StrokeCircleView;

class ViewHolder {
	
	public final RankingAdapter adapter;
	public DifferentStyleWordView allDayWord;
	public DifferentStyleWordView taskProgressWord;
	public DifferentStyleWordView averageHourWord;
	public StrokeCircleView progressCircle;
	public TextView confidenceText;
	public TextView rankText;
	public TextView nicknameText;
	public RoundImageView avatar;
	public View vipBadge;
	public LinearLayout container;

	public ViewHolder(RankingAdapter adapter, View root) {
		this.adapter = adapter;
		this.allDayWord = (DifferentStyleWordView) root.findViewById(R.id.all_day_word);
		this.taskProgressWord = (DifferentStyleWordView) root.findViewById(R.id.task_progress_word);
		this.averageHourWord = (DifferentStyleWordView) root.findViewById(R.id.average_hour_word);
		this.progressCircle = (StrokeCircleView) root.findViewById(R.id.progress_circle);
		this.confidenceText = (TextView) root.findViewById(R.id.confidence_text);
		this.rankText = (TextView) root.findViewById(R.id.rank_text);
		this.nicknameText = (TextView) root.findViewById(R.id.nickname_text);
		this.avatar = (RoundImageView) root.findViewById(R.id.img_profile);
		this.container = (LinearLayout) root.findViewById(R.id.container);
		avatar = (RoundImageView)root.findViewById(R.id.img_profile);
		vipBadge = root.findViewById(R.id.badge_profile_vip);
		// Scale, colors and stroke width are set once per row view; the adapter then passes
		// confidence values out of 100 through setNow.
		progressCircle.setMax(100);
		progressCircle.setColors(0xffcacaca, 0xff0488e6);
		progressCircle.setStrokeSize(2);
	}



}
