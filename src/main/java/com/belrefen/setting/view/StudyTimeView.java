/*
 * Sets up a new study plan. It shows a summary of the current plan from StudyPlanInfo, lets the
 * user pick between two modes, and lets them choose start and end dates, showing the resulting
 * number of days and average minutes per day. bind must be called after inflation, since it finds
 * the views, registers the clicks, fills the summary and then sets the default dates. Date taps
 * open a DateSelectDialog whose confirm comes back through onResult: valid choices update the
 * fields, the date labels and the remaining-days text, and invalid ones are reported through the
 * PresenterView. The chosen mode and dates are read back through the getters.
 */
package com.belrefen.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.R;
import com.belrefen.account.presenter.PresenterView;
import com.belrefen.setting.model.StudyPlanInfo;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.callback.ResultListener;

/**
 * <p>
 * 选择学习计划
 * 
 */
public class StudyTimeView extends LinearLayout implements
		View.OnClickListener, ResultListener {

	private Context context;
	private PresenterView listener;
	/** 学习模式 */
	private int modelTag;
	private String startDate;
	private String endDate;
	private TextView startDateView, endDateView, remainDaysView;
	private ImageView fixedModeIcon, freeModeIcon;
	private DateSelectDialog datePicker;

	public StudyTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void showSummary() {
		StudyPlanInfo model = StudyPlanInfo.getInstance();
		TextView exam = (TextView) findViewById(R.id.study_txt4);
		TextView studys = (TextView) findViewById(R.id.study_txt11);
		TextView extend = (TextView) findViewById(R.id.study_txt17);
		TextView times = (TextView) findViewById(R.id.study_txt18);
		studys.setText(AppUtil.formatChineseDateString(model.getStartDay()) + "-"
				+ AppUtil.formatChineseDateString(model.getEndDay()));
		extend.setText(String.format(AppUtil.getStringById(R.string.study_time_duration),
				model.getStudyDay()));
		times.setText(String.format(AppUtil.getStringById(R.string.study_time_avg),
				model.getAvgTime()));
		exam.setText(AppUtil.formatChineseDateString(model.getExamTime()));

		TextView plan = (TextView) findViewById(R.id.study_txt10);
		// Compares the template string from StudyPlanInfo against two known values; any other
		// value falls through to the third text.
		if (StudyPlanInfo.getInstance().getTemplateInfo().equals("1-60"))
			plan.setText(AppUtil.getStringById(R.string.study_model_plan1));
		else if (StudyPlanInfo.getInstance().getTemplateInfo().equals("1-30"))
			plan.setText(AppUtil.getStringById(R.string.study_model_plan2));
		else
			plan.setText(AppUtil.getStringById(R.string.study_model_plan3));
	}

	private void initDates() {
		remainDaysView = (TextView) findViewById(R.id.study_txt24);

		String today = AppUtil.getToday();
		// The default start is today once the plan's start day has been reached, and the plan's
		// start day otherwise, so the default never lies in the past.
		if (AppUtil.parseDateToMillis(today) >= AppUtil
				.parseDateToMillis(StudyPlanInfo.getInstance().getStartDay())) {
			startDate = today;
		} else {
			startDate = StudyPlanInfo.getInstance().getStartDay();
		}
		String examine = StudyPlanInfo.getInstance().getExamTime();
		// The default end is the day before the exam, built by lowering the exam's day number by
		// one before formatting.
		endDate = AppUtil.formatDate(AppUtil.getYear(examine), AppUtil.getMonth(examine),
				AppUtil.getDay(examine) - 1);
		showStartDate();
		showEndDate();
		updateRemainDays();
	}

	/**
	 * 根据起始日期更新剩余天数
	 */
	public void updateRemainDays() {
		// The +1 counts both ends, so equal start and end dates give 1 day; an 8-day difference
		// with 180 total minutes gives remain 9 and avg 20. An end before the start gives zero or
		// less, which is shown as it is with an average of 0, so there is no division by zero.
		int remain = AppUtil.getDaysBetweenDates(startDate, endDate) + 1;
		int avg = remain > 0 ? (int) Math.rint(StudyPlanInfo.getInstance().getAllTime()
				/ ((double) remain)) : 0;

		remainDaysView
				.setText(String.format(AppUtil.getStringById(R.string.study_time_duration),
						remain)
						+ " "
						+ String.format(
								AppUtil.getStringById(R.string.study_time_avg),
								avg));
	}

	public void bind(PresenterView listener) {
		this.listener = listener;
		LinearLayout fixedAvg = (LinearLayout) findViewById(R.id.study_bt1);
		LinearLayout always = (LinearLayout) findViewById(R.id.study_bt3);
		fixedModeIcon = (ImageView) findViewById(R.id.study_ch0);
		freeModeIcon = (ImageView) findViewById(R.id.study_ch1);
		fixedAvg.setOnClickListener(this);
		always.setOnClickListener(this);

		startDateView = (TextView) findViewById(R.id.start_bt);
		endDateView = (TextView) findViewById(R.id.end_bt);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		showSummary();
		initDates();
	}

	/**
	 * Type 21 opens a start-date picker and any other type opens an end-date picker. A new dialog
	 * replaces datePicker on each call, and onResult reads the latest one.
	 */
	public void openPicker(short type) {
		if (type == 21) {
			datePicker = new DateSelectDialog(context, (short) 21);
			if (!AppUtil.isEmptyString(startDate))
				datePicker.setDate(startDate);
		} else {
			datePicker = new DateSelectDialog(context, (short) 22);
			if (!AppUtil.isEmptyString(endDate))
				datePicker.setDate(endDate);
		}
		datePicker.setCallback(this);
		datePicker.show();
	}

	public void showStartDate() {
		startDateView.setText(String.format(AppUtil.getStringById(R.string.study_time_date),
				AppUtil.getYear(startDate), AppUtil.getMonth(startDate),
				AppUtil.getDay(startDate)));
	}

	@Override
	public void onResult(short callbackType) {
		String date;
		switch (callbackType) {
		// 开始日期
		case 21:
			date = AppUtil.formatDate(datePicker.getYear(), datePicker.getMonth(),
					datePicker.getDay());
			// A start date is kept only if it is today or later and not after the end date.
			if (AppUtil.parseDateToMillis(AppUtil.getToday()) > AppUtil.parseDateToMillis(date)) {
				listener.showToast((short) 3,
						AppUtil.getStringById(R.string.message_date_00));
			} else if (AppUtil.parseDateToMillis(date) > AppUtil.parseDateToMillis(endDate)) {
				listener.showToast((short) 3,
						AppUtil.getStringById(R.string.message_date_07));
			} else {
				startDate = date;
				showStartDate();
				updateRemainDays();
			}
			break;
		// 结束日期
		case 22:
			date = AppUtil.formatDate(datePicker.getYear(), datePicker.getMonth(),
					datePicker.getDay());
			// An end date is kept only if it is not after the exam and is strictly after the start
			// date.
			if (AppUtil.parseDateToMillis(date) > AppUtil
					.parseDateToMillis(StudyPlanInfo.getInstance().getExamTime())) {
				listener.showToast((short) 3,
						AppUtil.getStringById(R.string.message_date_05));
			} else if (AppUtil.parseDateToMillis(startDate) >= AppUtil.parseDateToMillis(date)) {
				listener.showToast((short) 3,
						AppUtil.getStringById(R.string.message_date_02));
			} else {
				endDate = date;
				showEndDate();
				updateRemainDays();
			}
		}
	}

	public void showEndDate() {
		endDateView.setText(String.format(AppUtil.getStringById(R.string.study_time_date),
				AppUtil.getYear(endDate), AppUtil.getMonth(endDate), AppUtil.getDay(endDate)));
	}

	/**
	 * Shows freeModeIcon, hides fixedModeIcon and sets mode 2, the mode in which date taps open
	 * the picker.
	 */
	public void setModeFixed() {
		freeModeIcon.setVisibility(View.VISIBLE);
		fixedModeIcon.setVisibility(View.GONE);
		modelTag = 2;
	}

	public String getEndDate() {
		return endDate;
	}

	public int getModel_tag() {
		return modelTag;
	}

	public String getStartDate() {
		return startDate;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.study_bt1:
			freeModeIcon.setVisibility(View.GONE);
			fixedModeIcon.setVisibility(View.VISIBLE);
			modelTag = 1;
			break;
		case R.id.study_bt3:
			setModeFixed();
			break;
		// 开始日期
		case R.id.start_bt:
			// While mode 1 is set, a date tap only switches to mode 2, and the picker opens on the
			// next tap.
			if (getModel_tag() == 1)
				setModeFixed();
			else
				openPicker((short) 21);
			break;
		// 结束日期
		case R.id.end_bt:
			if (getModel_tag() == 1)
				setModeFixed();
			else
				openPicker((short) 22);
		}
		
	}
}
