/*
 * Shows a learner's account summary: a ring progress indicator, three rows that pair a label with
 * a number, and a plain confidence figure. The constructors only build the LinearLayout. initView
 * must run after the child views exist, because it looks them up by id. It stores them in fields
 * and resets every display to zero. The setters then update those fields, so calling any of them
 * before initView finds a null field.
 */
package com.belrefen.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ui.view.StrokeCircleView;

public class PersonalAccView extends LinearLayout {

	/**
	 * Ring progress child, bound in initView; until then it is null.
	 */
	private StrokeCircleView scv_progress;

	private DifferentStyleWordView ctv_all_day;
	private DifferentStyleWordView ctv_average_hour;
	private DifferentStyleWordView ctv_task_progress;
	
	private TextView tv_confidence_values;
	
	public PersonalAccView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	}
	
	public PersonalAccView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	public PersonalAccView(Context context) {
		super(context);
	}

	
	/**
	 * 初始化视图
	 */
	public void initView() {
		ctv_all_day = (DifferentStyleWordView) findViewById(R.id.ctv_all_day);
		ctv_average_hour = (DifferentStyleWordView) findViewById(R.id.ctv_average_hour);
		ctv_task_progress = (DifferentStyleWordView) findViewById(R.id.ctv_task_progress);
		setAllDayText(0);
		setAverageHourText(0);
		setTaskProgressText(0);

		scv_progress = (StrokeCircleView) findViewById(R.id.scv_progress);
		// Later setNow values, such as those from setCircleNowProgress, are measured against this
		// maximum of 100.
		scv_progress.setMax(100);
		scv_progress.setColors(-16555108, -329524);
		scv_progress.setStrokeSize(4);
		scv_progress.setNow(0);
		
		tv_confidence_values = (TextView) findViewById(R.id.tv_confidence_values);
		setConfidenceValuesText(0);
	}
	
	/**
	 * 环形进度
	 * @param num
	 */
	public void setCircleNowProgress(int num) {
		scv_progress.setNow(num);
	}
	
	/**
	 * 设置总天数
	 * @param day
	 */
	public void setAllDayText(int day) {
		// The label comes from a string resource and the number is rendered with String.valueOf,
		// e.g. 12 becomes "12". The two styles are applied to the two parts as the word view
		// defines.
		ctv_all_day.setStyledText(KjUtils.getString(R.string.all_study_time),
				String.valueOf(day), R.style.account_style1, R.style.account_style2);
	}
	/**
	 * 设置平均用时
	 * @param day
	 */
	public void setAverageHourText(int day) {
		ctv_average_hour.setStyledText(KjUtils.getString(R.string.average_study_time),
				String.valueOf(day), R.style.account_style1, R.style.account_style2);
	}
	/**
	 * 设置进度百分比
	 * @param day
	 */
	public void setTaskProgressText(int day) {
		// Uses style pair 3 and 4 instead of 1 and 2, so the task row looks different from the
		// other two rows.
		ctv_task_progress.setStyledText(KjUtils.getString(R.string.task_progress),
				String.valueOf(day), R.style.account_style3, R.style.account_style4);
	}
	
	/**
	 * The whole text is just the decimal number, with no label.
	 */
	public void setConfidenceValuesText(int day) {
		tv_confidence_values.setText(String.valueOf(day));
	}
}
