/*
 * Feeds a list view with ranking rows built from a list whose first entry is the current user, so
 * every list position maps to list index position+1 and that first entry is never drawn as a row.
 * Each row view is inflated once, given a ViewHolder stored as its tag, and reused. getView then
 * resets the row's layout and binds nickname, avatar, VIP badge, rank, days, rate, hours and
 * confidence from the matching item.
 */
package com.belrefen.ranking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.ranking.model.RankingItem;
import com.belrefen.util.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RankingAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RankingItem> items;
	
	
	
	public RankingAdapter(Context context, ArrayList<RankingItem> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Gives each row a fixed 77dp height, and a 15dp top margin only for the first row. A fresh
	 * LayoutParams is set every time because a recycled view would otherwise keep the margin of
	 * the row it last showed. With density 2.0 the height is 154px and the first row's margin is
	 * 30px.
	 */
	private void applyItemLayout(int position, View base) {
		RelativeLayout container = (RelativeLayout) base.findViewById(R.id.ranking_item_container);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (AppUtil.getScreenDensity() * 77));
		if (position == 0) {
			params.topMargin = (int) (AppUtil.getScreenDensity() * 15);
		} else {
			params.topMargin = 0;
		}
		container.setLayoutParams(params);
	}

	
	
	public ArrayList<RankingItem> getItems() {
		return items;
	}



	public void setItems(ArrayList<RankingItem> items) {
		this.items = items;
	}



	// the first item is the current user, shown in the top view instead of the list
	@Override
	public int getCount() {
		// For a list of 11 items this reports 10 rows.
		return items == null ? 0 : (items.size()-1);
	}

	@Override
	public Object getItem(int arg0) {
		// Position 0 returns the item at index 1.
		return items == null ? null : items.get(arg0+1);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		if(view == null){
			view = View.inflate(context, R.layout.view_ranking_item, null);
			holder = new ViewHolder(this, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder)view.getTag();
		}
		
		applyItemLayout(position, view);
		
		holder.nicknameText.setText(items.get(position+1).getNickname());
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.comm_default_profile).showImageOnFail(R.drawable.comm_default_profile).showImageOnLoading(R.drawable.comm_default_profile).cacheInMemory(true).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(items.get(position+1).getAvatar(), holder.avatar, options);
		holder.vipBadge.setVisibility(items.get(position+1).getVip() == 1 ? View.VISIBLE : View.GONE);
		// Rows at positions 0 to 2 get one background color and all later rows get another.
		holder.container.setBackgroundColor(position < 3 ? 0xffedbd2b : 0xff969696);
		holder.rankText.setText(String.valueOf(items.get(position+1).getRank()));
		holder.allDayWord.setStyledText(AppUtil.getStringById(R.string.ranking_all_day), String.valueOf(items.get(position+1).getDays()), R.style.item_blue_number, R.style.item_white_word);
		// The percent sign is stripped, so for example "85%" is shown as the number 85 beside its
		// label.
		String rate = String.valueOf(items.get(position+1).getCompletionRate().replace("%", ""));
		holder.taskProgressWord.setStyledText(AppUtil.getStringById(R.string.ranking_task_rate), rate, R.style.item_blue_number, R.style.item_white_word);
		holder.averageHourWord.setStyledText(AppUtil.getStringById(R.string.ranking_average_hour), String.valueOf(items.get(position+1).getAverageDay()), R.style.item_blue_number, R.style.item_white_word);
		holder.progressCircle.setNow(items.get(position+1).getConfidence());
		holder.confidenceText.setText(String.valueOf(items.get(position+1).getConfidence()));
		return view;
	}

	

}
