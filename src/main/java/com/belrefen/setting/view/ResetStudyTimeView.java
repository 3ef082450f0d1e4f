/*
 * Lets the user change an existing study plan's end date, starting from the start and end days
 * held in StudyPlanInfo, and shows how many study days remain and the average minutes per day.
 * bindListener must run first, after the layout is inflated, because it looks up the views that
 * every other method writes to, and then it loads the dates. A tap on a date opens a
 * DateSelectDialog whose confirm calls onResult. onResult checks the chosen day against today, the
 * other date and the exam date, and then either reports an error through the PresenterView or
 * stores the date and refreshes the texts.
 */
package com.belrefen.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.R;
import com.belrefen.account.presenter.PresenterView;
import com.belrefen.setting.model.StudyPlanInfo;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.callback.ResultListener;

/**
 * <p>
 * 修改学习计划
 * 
 */
public class ResetStudyTimeView extends LinearLayout implements
		View.OnClickListener, ResultListener {

	private Context context;
	private DateSelectDialog dateDialog;
	private PresenterView listener;
	private String startDate;
	private String endDate;
	private TextView startView;
	private TextView endView;

	public ResetStudyTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void initData() {
		startDate = StudyPlanInfo.getInstance().getStartDay();
		endDate = StudyPlanInfo.getInstance().getEndDay();
		// The start date is disabled, so its click listener does not fire and only the end date
		// can be picked here.
		startView.setEnabled(false);
		startView.setBackgroundResource(R.drawable.shape_round_white_bg);
		showStartDate();
		showEndDate();
		refreshRemaining();
	}

	public void showStartDate() {
		startView.setText(String.format(AppUtil.getStringById(R.string.study_time_date),
				AppUtil.getYear(startDate), AppUtil.getMonth(startDate),
				AppUtil.getDay(startDate)));
	}

	public void bindListener(PresenterView listener) {
		this.listener = listener;
		TextView exam = (TextView) findViewById(R.id.study_txt4);

		startView = (TextView) findViewById(R.id.start_bt);
		endView = (TextView) findViewById(R.id.end_bt);

		startView.setOnClickListener(this);
		endView.setOnClickListener(this);

		exam.setText(AppUtil.formatChineseDateString(StudyPlanInfo.getInstance()
				.getExamTime()));

		initData();
	}

	/**
	 * Type 21 opens a picker for the start date and any other type opens one for the end date.
	 * Each call builds a new dialog and replaces dateDialog, which onResult reads. The dialog is
	 * seeded with the current date only when that date is not empty.
	 */
	public void openPicker(short type) {
		if (type == 21) {
			dateDialog = new DateSelectDialog(context, (short) 21);
			if (!AppUtil.isEmptyString(startDate))
				dateDialog.setDate(startDate);
		} else {
			dateDialog = new DateSelectDialog(context, (short) 22);
			if (!AppUtil.isEmptyString(endDate))
				dateDialog.setDate(endDate);
		}
		dateDialog.setCallback(this);
		dateDialog.show();
	}

	public void showEndDate() {
		endView.setText(String.format(AppUtil.getStringById(R.string.study_time_date),
				AppUtil.getYear(endDate), AppUtil.getMonth(endDate), AppUtil.getDay(endDate)));
	}

	@Override
	public void onResult(short callbackType) {
		String date;
		switch (callbackType) {
		// 开始日期
		case 21:
			date = AppUtil.formatDate(dateDialog.getYear(), dateDialog.getMonth(),
					dateDialog.getDay());
			// A start date is kept only if it is today or later and not after the end date; the
			// first check that fails decides the message.
			if (AppUtil.parseDateToMillis(AppUtil.getToday()) > AppUtil.parseDateToMillis(date)) {
				listener.showToast((short) 3,
						AppUtil.getStringById(R.string.message_date_00));
			} else if (AppUtil.parseDateToMillis(date) > AppUtil.parseDateToMillis(endDate)) {
				listener.showToast((short) 3,
						AppUtil.getStringById(R.string.message_date_07));
			} else {
				startDate = date;
				showStartDate();
				refreshRemaining();
			}
			break;
		// 结束日期
		case 22:
			date = AppUtil.formatDate(dateDialog.getYear(), dateDialog.getMonth(),
					dateDialog.getDay());
			// An end date is kept only if it is not after the exam, strictly after today, and
			// strictly after the start date; the first check that fails decides the message.
			if (AppUtil.parseDateToMillis(date) > AppUtil
					.parseDateToMillis(StudyPlanInfo.getInstance().getExamTime())) {
				listener.showToast((short) 3,
						AppUtil.getStringById(R.string.message_date_05));
			} else if (AppUtil.parseDateToMillis(date) <= AppUtil.parseDateToMillis(AppUtil.getToday())) {
				listener.showToast((short) 3,
						AppUtil.getStringById(R.string.message_date_06));
			} else if (AppUtil.parseDateToMillis(startDate) >= AppUtil.parseDateToMillis(date)) {
				listener.showToast((short) 3,
						AppUtil.getStringById(R.string.message_date_02));
			} else {
				endDate = date;
				showEndDate();
				refreshRemaining();
			}
			break;
		}

	}

	/**
	 * 更新剩余天数
	 */
	public void refreshRemaining() {
		long targetCal = AppUtil.parseDateToMillis(startDate);
		String currentCal = AppUtil.getToday();
		int remain;
		// A start that is already past is counted from today instead, so only days still ahead are
		// counted. The +1 makes the count include both ends: a 9-day difference gives remain 10,
		// and 125 total minutes gives 125 / 10 = 12.5, which Math.rint rounds to the even value
		// 12.
		if (targetCal < AppUtil.parseDateToMillis(currentCal)) {
			remain = AppUtil.getDaysBetweenDates(currentCal, endDate) + 1;
		} else {
			remain = AppUtil.getDaysBetweenDates(startDate, endDate) + 1;
		}

		TextView _day = (TextView) findViewById(R.id.study_txt17);
		TextView _avg = (TextView) findViewById(R.id.study_txt18);
		// Zero or negative counts show zeros, which also keeps the average from dividing by zero
		// or a negative number.
		if (remain <= 0) {
			_day.setText("0天");
			_avg.setText("0分钟");
		} else {
			_day.setText(remain + "天");
			_avg.setText((int) Math.rint(StudyPlanInfo
					.getInstance().getAllTime()
					/ ((double) remain))
					+ "分钟");
		}
	}

	public String getEndDate() {
		return endDate;
	}

	public String getStartDate() {
		return startDate;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 开始日期
		case R.id.start_bt:
			openPicker((short) 21);
			break;
		// 结束日期
		case R.id.end_bt:
			openPicker((short) 22);
		}

	}

}
