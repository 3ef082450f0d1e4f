/*
 * Fills the account progress page with three ConfidenceValueView gauges: an overall one and one
 * each for ids 1382 and 1381. Each gauge takes its circle value from a PlanRange's end, and its
 * day, hour and task-progress text from a TaskStatistics. initData sets the title and back button,
 * then fills the gauges in order. The question mark on the overall gauge opens a PromptDialog,
 * which onStop dismisses if it is still showing.
 */
package com.belrefen.account.bind;

import android.widget.TextView;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.belrefen.account.view.ConfidenceValueView;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.plan.model.PlanRange;
import com.belrefen.studyplan.model.TaskStatistics;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.PromptDialog;
import com.belrefen.util.ui.base.BaseTitleFragment;

public class ProgressFragment extends BaseTitleFragment implements View.OnClickListener{

	@Override
	protected int getLayoutId() {
		return R.layout.fg_account_progress;
	}

	@Override
	protected void initData() {
		setTitle(R.string.account_progress, R.color.title_text);
		((TextView) rootView.findViewById(R.id.header)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_text_size));
		this.setBackButton(R.drawable.ab_back);
		initOverallProgress();
		initFirstProgress();
		initSecondProgress();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The null check covers a stop that happens before any tap.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Unlike the other two gauges, this one uses style 2, takes its range from getTotalStats
	 * instead of getTaskStats, and never calls setMax.
	 */
	private void initOverallProgress() {
		FrameLayout fl = (FrameLayout) this.rootView.findViewById(R.id.fl_big_confidence);
		fl.findViewById(R.id.question_mark).setOnClickListener(this);
		ConfidenceValueView cvv = (ConfidenceValueView) fl.findViewById(R.id.confidence_view);
		PlanRange range = AppUtil.getTotalStats(getActivity());
		cvv.applyStyle((short) 2);
		// range.end is used directly as the circle's progress.
		cvv.setCircleProgress(range.end);
		// Id 0 gives the overall statistics. The other views pass the same id (1382 or 1381) to
		// both getTaskStats and getCourseStats, and each pair must match.
		TaskStatistics ts = AppUtil.getCourseStats(getActivity(), 0);
		cvv.setAllDayText(ts.getAllDay());
		cvv.setAverageHourText(ts.getAverageHour());
		cvv.setTaskProgressText(ts.getTaskProgress());
	}

	/**
	 * Uses style 1 and sets the maximum to 100 before the progress, so range.end is set against a
	 * maximum of 100.
	 */
	private void initFirstProgress() {
		FrameLayout fl = (FrameLayout) this.rootView.findViewById(R.id.fl_that_confidence);
		ConfidenceValueView cvv = (ConfidenceValueView) fl.findViewById(R.id.confidence_view);
		PlanRange range = AppUtil.getTaskStats(getActivity(), 1382);
		cvv.applyStyle((short) 1);
		cvv.setMax(100);
		cvv.setCircleProgress(range.end);
		TaskStatistics ts = AppUtil.getCourseStats(getActivity(), 1382);
		cvv.setAllDayText(ts.getAllDay());
		cvv.setAverageHourText(ts.getAverageHour());
		cvv.setTaskProgressText(ts.getTaskProgress());
	}

	/**
	 * Same steps as initFirstProgress, but with id 1381 and the fl_this_confidence frame.
	 */
	private void initSecondProgress(){
		FrameLayout fl = (FrameLayout) this.rootView.findViewById(R.id.fl_this_confidence);
		ConfidenceValueView cvv = (ConfidenceValueView) fl.findViewById(R.id.confidence_view);
		PlanRange range = AppUtil.getTaskStats(getActivity(), 1381);
		cvv.applyStyle((short) 1);
		cvv.setMax(100);
		cvv.setCircleProgress(range.end);
		TaskStatistics ts = AppUtil.getCourseStats(getActivity(), 1381);
		cvv.setAllDayText(ts.getAllDay());
		cvv.setAverageHourText(ts.getAverageHour());
		cvv.setTaskProgressText(ts.getTaskProgress());
	}

	/**
	 * Holds the latest dialog opened from the question mark; it is null until the first tap.
	 */
	private PromptDialog progressDialog;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.question_mark:
			// Every tap makes a new dialog, and only the latest one is dismissed in onStop().
			progressDialog = new PromptDialog(getActivity(), (short) 0);
			progressDialog.setTitle(R.string.success_rate);
			progressDialog.setMessage(R.string.remind_finish_task);
			progressDialog.setConfirmText(R.string.ok);
			progressDialog.show();
			break;
		default:
			break;
		}
	}
}
