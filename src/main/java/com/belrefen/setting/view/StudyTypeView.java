/*
 * Shows three study-way choices as selectable icons and keeps the chosen way as 1, 2 or 3. bindWay
 * must run after inflation to register the clicks, find the icons and preselect the way passed in;
 * getWay_study reads the result.
 */
package com.belrefen.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrefen.R;
import com.belrefen.util.AppUtil;

/**
 * <p>
 * 选择学习方式
 * 
 */
public class StudyTypeView extends LinearLayout implements
		View.OnClickListener {

	private ImageView way3Icon;
	private ImageView way1Icon;
	private ImageView way2Icon;
	private int wayStudy;

	public StudyTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindWay(String way) {
		findViewById(R.id.study_bt5).setOnClickListener(this);
		findViewById(R.id.study_bt9).setOnClickListener(this);
		findViewById(R.id.study_bt7).setOnClickListener(this);

		way3Icon = (ImageView) findViewById(R.id.study_ch2);
		way1Icon = (ImageView) findViewById(R.id.study_ch3);
		way2Icon = (ImageView) findViewById(R.id.study_ch4);
		// An empty way defaults to 3. A non-numeric way makes Integer.valueOf throw
		// NumberFormatException, and a number other than 1 to 3 selects no icon and leaves
		// wayStudy unchanged.
		int tmp = 3;
		if (!AppUtil.isEmptyString(way))
			tmp = Integer.valueOf(way);
		switch (tmp) {
		case 3:
			setWay_study(3);
			way3Icon.setSelected(true);
			break;
		case 1:
			way1Icon.setSelected(true);
			setWay_study(1);
			break;
		case 2:
			way2Icon.setSelected(true);
			setWay_study(2);
			break;
		}
	}

	public int getWay_study() {
		return wayStudy;
	}

	@Override
	public void onClick(View v) {
		// Clears all three icons first, so only the tapped row stays selected.
		way3Icon.setSelected(false);
		way1Icon.setSelected(false);
		way2Icon.setSelected(false);
		switch (v.getId()) {
		// The buttons map to ways out of order: study_bt5 is way 3, study_bt7 is way 2 and
		// study_bt9 is way 1.
		case R.id.study_bt5:
			way3Icon.setSelected(true);
			setWay_study(3);
			break;
		case R.id.study_bt7:
			way2Icon.setSelected(true);
			setWay_study(2);
			break;
		case R.id.study_bt9:
			way1Icon.setSelected(true);
			setWay_study(1);
		}
	}

	public void setWay_study(int way_study) {
		this.wayStudy = way_study;
	}
}
