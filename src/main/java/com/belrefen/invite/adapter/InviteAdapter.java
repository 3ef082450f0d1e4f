/*
 * Binds a list of invite records to rows, reusing each row's child views through a holder stored
 * as the view tag. A row shows a rank, name, avatar, a badge driven by isbuy, and unlock counts
 * whose wording depends on the record's type. Tapping the top area toggles a detail panel; its
 * open state is kept in the record, so it survives row recycling. Urge and unlock taps go to the
 * IInviteBiz given at construction.
 */
package com.belrefen.invite.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.account.view.DifferentStyleWordView;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.invite.control.IInviteBiz;
import com.belrefen.invite.model.InviteBean;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ui.view.RoundImageView;
import com.belrefen.util.ui.view.StrokeCircleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class InviteAdapter extends BaseAdapter {
	/**
	 * May be null, in which case the list shows no rows. getView indexes it directly, relying on
	 * being called only for positions below getCount.
	 */
	private ArrayList<InviteBean> inviteList;
	private IInviteBiz inviteBiz;

	public InviteAdapter() {
	}

	public InviteAdapter(ArrayList<InviteBean> inviteList, IInviteBiz inviteBiz) {
		this.inviteList = inviteList;
		this.inviteBiz = inviteBiz;
	}

	/**
	 * Replaces only the list reference, so the list redraws only after notifyDataSetChanged.
	 */
	public void setData(ArrayList<InviteBean> iList) {
		this.inviteList = iList;
	}

	public ArrayList<InviteBean> getData() {
		return this.inviteList;
	}

	@Override
	public int getCount() {
		return inviteList == null ? 0 : inviteList.size();
	}

	@Override
	public Object getItem(int position) {
		return inviteList == null ? null : inviteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.invite_record_item, parent, false);
			vh = new MyViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (MyViewHolder) convertView.getTag();
		}
		// Rank is one-based, so position 0 shows 1.
		vh.tv_no.setText(String.valueOf(position + 1));
		vh.tv_name.setText(inviteList.get(position).getNice_name());
		vh.tv_unlocked_num.setText(String.format(KjUtils.getString(R.string.unlock_number),
				inviteList.get(position).getHelpfriend()));
		// A type of 1 selects the unlock_help_me strings for both the count and the button; any
		// other value selects the unlock_help_ta strings.
		vh.tv_help_unlocked_num.setText(String.format(
				KjUtils.getString(inviteList.get(position).getType() == 1 ? R.string.unlock_help_me_number : R.string.unlock_help_ta_number),
				inviteList.get(position).getLockNum()));
		vh.tv_unlocked.setText(KjUtils.getString(inviteList.get(position).getType() == 1 ? R.string.unlock_help_me : R.string.unlock_help_ta));

		// A new options object is built on every bind. The default head image covers loading, an
		// empty URL and a failed load, and images are cached in memory and on disk.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head).showImageOnLoading(R.drawable.default_head).cacheInMemory(true).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(inviteList.get(position).getAvatar(), vh.riv_head, defaultOptions);

		// Only the exact string "0" hides the badge; any other value shows it.
		if (inviteList.get(position).getIsbuy().equals("0")) {
			vh.view_vip.setVisibility(View.GONE);
		} else {
			vh.view_vip.setVisibility(View.VISIBLE);
		}

		// Panel visibility, background and details follow the record's isOpen on every bind.
		vh.rl_bottom.setVisibility(inviteList.get(position).isOpen() ? View.VISIBLE : View.GONE);
		vh.rl_top.setBackgroundResource(inviteList.get(position).isOpen() ? R.color.white : R.color.invite_gray);
		if (inviteList.get(position).isOpen()) {
			setAllDayText(vh, inviteList.get(position).getDays());
			setAverageHourText(vh, inviteList.get(position).getAverageDay());
			setTaskProgressText(vh, inviteList.get(position).getCompletionRate());
			// getConfidence is a string parsed with Integer.valueOf, so a non-numeric value throws
			// NumberFormatException here and in the click handler.
			setConfidenceValuesText(vh, Integer.valueOf(inviteList.get(position).getConfidence()));
		}

		vh.rl_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new state is the inverse of isOpen as read before setOpen flips it at the
				// end, so these lines must stay ahead of setOpen. The detail texts are refreshed
				// on every tap, including when the panel closes.
				vh.rl_bottom.setVisibility(inviteList.get(position).isOpen() ? View.GONE : View.VISIBLE);
				vh.rl_top.setBackgroundResource(!inviteList.get(position).isOpen() ? R.color.white : R.color.invite_gray);
				setAllDayText(vh, inviteList.get(position).getDays());

				setAverageHourText(vh, inviteList.get(position).getAverageDay());
				setTaskProgressText(vh, inviteList.get(position).getCompletionRate());
				setConfidenceValuesText(vh, Integer.valueOf(inviteList.get(position).getConfidence()));
				inviteList.get(position).setOpen(!inviteList.get(position).isOpen());
			}
		});

		vh.tv_urge_study.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Handlers read inviteList at click time, so they act on whatever list is current
				// when tapped.
				inviteBiz.urgeHerStudy(inviteList.get(position).getStudent_id(), inviteList.get(position).getType());
			}
		});

		vh.tv_unlocked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int type = inviteList.get(position).getType();
				// A lock count of zero or less calls ignore with only the type. Otherwise unlock
				// gets the student id, the type and the row position.
				if (inviteList.get(position).getLockNum() <= 0) {
					inviteBiz.ignore(type);
				} else {
					inviteBiz.unlock(inviteList.get(position).getStudent_id(), type, position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Looks up the row's child views once per inflated row, so recycled rows skip the findViewById
	 * calls.
	 */
	private class MyViewHolder {
		TextView tv_no;
		TextView tv_name;
		TextView tv_unlocked_num;
		TextView tv_unlocked;
		TextView tv_help_unlocked_num;
		RoundImageView riv_head;
		View view_vip;
		RelativeLayout rl_top;
		RelativeLayout rl_bottom;
		DifferentStyleWordView ctv_all_day;// 累计天数
		DifferentStyleWordView ctv_average_hour;// 平均学习时长
		DifferentStyleWordView ctv_task_progress;// 任务完成进度
		StrokeCircleView scv_progress;
		TextView tv_confidence_values;// 信心指数
		TextView tv_urge_study;// 督学

		public MyViewHolder(View view) {
			tv_no = (TextView) view.findViewById(R.id.tv_no);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_unlocked_num = (TextView) view.findViewById(R.id.tv_unlocked_num);
			tv_unlocked = (TextView) view.findViewById(R.id.tv_unlocked);
			tv_help_unlocked_num = (TextView) view.findViewById(R.id.tv_help_unlocked_num);
			riv_head = (RoundImageView) view.findViewById(R.id.riv_head);
			view_vip = view.findViewById(R.id.view_vip);
			rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
			rl_bottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
			ctv_all_day = (DifferentStyleWordView) view.findViewById(R.id.ctv_all_day);
			ctv_average_hour = (DifferentStyleWordView) view.findViewById(R.id.ctv_average_hour);
			ctv_task_progress = (DifferentStyleWordView) view.findViewById(R.id.ctv_task_progress);

			scv_progress = (StrokeCircleView) view.findViewById(R.id.scv_progress);
			tv_confidence_values = (TextView) view.findViewById(R.id.tv_confidence_values);
			tv_urge_study = (TextView) view.findViewById(R.id.tv_urge_study);
		}
	}

	/**
	 * 设置累计天数
	 * 
	 * @param vh
	 * @param day
	 */
	public void setAllDayText(MyViewHolder vh, String day) {
		// Pairs the fixed label with the day value and passes invite_style1 and invite_style2 to
		// the styled view; the two setters below do the same for their own labels.
		vh.ctv_all_day.setDifferentStyleText(KjUtils.getString(R.string.all_study_time), day, R.style.invite_style1, R.style.invite_style2);
	}

	/**
	 * 设置平均学习时长
	 * 
	 * @param vh
	 * @param hour
	 */
	public void setAverageHourText(MyViewHolder vh, String hour) {
		vh.ctv_average_hour.setDifferentStyleText(KjUtils.getString(R.string.average_study_time), hour, R.style.invite_style1, R.style.invite_style2);
	}

	/**
	 * 设置任务完成进度
	 * 
	 * @param vh
	 * @param progress
	 */
	public void setTaskProgressText(MyViewHolder vh, String progress) {
		vh.ctv_task_progress.setDifferentStyleText(KjUtils.getString(R.string.task_progress), progress, R.style.invite_style1, R.style.invite_style2);
	}

	/**
	 * 设置信心指数
	 * 
	 * @param vh
	 * @param value
	 */
	public void setConfidenceValuesText(MyViewHolder vh, int value) {
		// Sets a max of 100 and the current value, so 75 is drawn against 100 and shown as "75".
		// The colours and stroke width are set again on every call.
		vh.scv_progress.setMax(100);
		vh.scv_progress.setColors(-3618616, -16676104);
		vh.scv_progress.setStrokeSize(2);
		vh.scv_progress.setNow(value);
		vh.tv_confidence_values.setText(String.valueOf(value));
	}

}
