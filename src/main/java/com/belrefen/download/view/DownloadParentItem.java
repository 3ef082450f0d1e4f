/*
 * Header row for one download group, filled from groups[position]. bindViews must run first. bind
 * shows the group's cover as the title and its file size as the count. The date reads "今天" or "明天"
 * when the description matches DownloadActivity's page tags; otherwise it shows the formatted
 * start time. PlanHelper colours the left part by parent id. The backgrounds follow the expanded
 * flag, the divider is hidden for the first group, and mode 9 shows the select-all switch preset
 * to the group's selectState. Each bind attaches a new ParentSwitchListener.
 */
package com.belrefen.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.db.greendao.DownloadGroup;
import com.belrefen.download.DownloadListener;
import com.belrefen.easyride.kuaiji.DownloadActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.plan.PlanHelper;
import com.belrefen.util.AppUtil;

import java.util.List;

/**
 * 使用RelativeLayout实现类似ListView的Item视图。
 */
public class DownloadParentItem extends RelativeLayout {
	/** 设置左边部分的背景 */
	private PlanHelper timeView;
	/** 课程包标题 */
	private TextView titleView;
	/** 课程数目 */
	private TextView countView;
	/** 日期（今天、明天或具体日期） */
	private TextView dateView;
	/** 左边部分 */
	private LinearLayout leftLayout;
	/** 右边部分 */
	private LinearLayout rightLayout;
	/** 上下父条目之间的横线 */
	private View divider;
	/** 切换全/反选 */
	private SwitchStateButton switchButton;
	private TextView statusView;
	/**
	 * Index of this group in groups, handed to ParentSwitchListener.
	 */
	private int position;
	/**
	 * Cached from the last bind; here it only selects backgrounds and answers isExpanded.
	 */
	private boolean expanded;

	public DownloadParentItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindViews() {
		// Created rather than looked up by id; it is used only to colour leftLayout.
		timeView = new PlanHelper(getContext());
		titleView = (TextView) findViewById(R.id.down_item_bundle_title);
		countView = (TextView) findViewById(R.id.down_item_cnt_lesson);
		dateView = (TextView) findViewById(R.id.down_item_bundle_title_time);
		leftLayout = (LinearLayout) findViewById(R.id.down_item_left);
		rightLayout = (LinearLayout) findViewById(R.id.down_item_right);
		divider = findViewById(R.id.devider_up_line);
		switchButton = (SwitchStateButton) findViewById(R.id.down_item_select_all);
		statusView = (TextView) findViewById(R.id.down_item_status);
	}

	public void bind(List groups, int position,
			DownloadListener listener, boolean expanded, short mode) {
		this.position = position;
		this.expanded = expanded;
		DownloadGroup bundle = (DownloadGroup) groups
				.get(position);
		titleView.setText(bundle.getCover());

		countView.setText(bundle.getFileSize() + "");
		// 设置分组与存储日期匹配的日期显示
		if (DownloadActivity.firstPageTag.equals(bundle
				.getDescription())) {
			dateView.setText("今天");
		} else if (DownloadActivity.secondPageTag.equals(bundle
				.getDescription())) {
			dateView.setText("明天");
		} else {
			dateView.setText(AppUtil.formatIsoDate(bundle
					.getStartTime().longValue()));
		}
		// Unboxing a null parent id or start time would throw, so bound groups need both values
		// set.
		timeView.setRowBackground(bundle.getParentId().longValue(),
				leftLayout);
		divider.setVisibility(position == 0 ? GONE : VISIBLE);
		rightLayout
				.setBackgroundResource(expanded ? R.drawable.down_unline_title_bg
						: R.drawable.down_unline_bg);
		statusView
				.setBackgroundResource(expanded ? R.drawable.down_open_edit_bg
						: R.drawable.down_close_edit_bg);

		// 根据MODE判断是否显示全/反选开关（编辑模式）
		if (mode == 9) {
			switchButton.setVisibility(VISIBLE);
			// Restoring the group's stored state keeps the switch correct when a recycled row is
			// rebound.
			switchButton.setTvBg(((DownloadGroup) groups
					.get(position)).selectState);
		} else {
			switchButton.setVisibility(GONE);
		}
		// 监听全/反选
		switchButton.setOnClickListener(new ParentSwitchListener(this,
				listener, position));

	}

	public boolean isExpanded() {
		return expanded;
	}

	public int getInListViewPos() {
		return position;
	}

	/**
	 * Read and written by ParentSwitchListener to toggle the switch.
	 */
	public SelectState getSwichBtnState() {
		return switchButton.getTvBg();
	}

	public void setSwichBtnState(SelectState state) {
		switchButton.setTvBg(state);
	}
}
