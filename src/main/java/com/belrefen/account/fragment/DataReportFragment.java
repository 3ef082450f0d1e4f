/*
 * Fills a learning report screen with three ConfidenceValueView panels and a help dialog. The top
 * panel shows overall progress from KjUtils.getAccFinishHP and from getLearningSituation with 0.
 * The other two panels call getCouFinishHP and getLearningSituation with 1382 and 1381. Each panel
 * takes its ring progress from HeartValue.finish, and its study time, average time and finish
 * percentage texts from LearningSituation.
 */
package com.belrefen.account.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.belrefen.account.view.ConfidenceValueView;
import com.belrefen.course.model.LearningSituation;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.plan.mode.HeartValue;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ui.RemindDialog;
import com.belrefen.util.ui.framework.AbsFragment;

/**
 * 我的学习报告
 */
public class DataReportFragment extends AbsFragment implements View.OnClickListener {
	/**
	 * Kept as a field so onStop can dismiss it; each tap on the help icon replaces it with a new
	 * dialog.
	 */
	RemindDialog mRemindDialog;

	@Override
	protected int setFmViewResource() {
		return R.layout.fm_report;
	}

	@Override
	protected void init() {
		setTitle(R.string.report_title, R.color.white);
		setTitleBarColor(KjUtils.getColor(R.color.title_blue));
		setLeftBotton(R.drawable.account_cancle);
	
		setTopStudy();
		setJJFStudy();
		setCJKJStudy();
	}

	private void setJJFStudy() {
		FrameLayout fl_view = (FrameLayout) view
				.findViewById(R.id.progress_cjkj);
		ConfidenceValueView cvv = (ConfidenceValueView) fl_view
				.findViewById(R.id.cvv_msg);
		HeartValue hv = KjUtils
				.getCouFinishHP(getActivity(), 1382);
		// The lower panels use initView mode 1 with a maximum of 100, so hv.finish is read on a 0
		// to 100 scale. The top panel uses mode 2 and sets no maximum.
		cvv.initView((short) 1);
		cvv.setMax(100);
		cvv.setCircleProgress(hv.finish);
		LearningSituation ls = KjUtils.getLearningSituation(getActivity(),
				1382);
		cvv.setAllDayText(ls.getStudyTime());
		cvv.setAverageHourText(ls.getAverageTime());
		cvv.setTaskProgressText(ls.getFinishPercentage());
	}

	private void setCJKJStudy() {
		FrameLayout fl_view = (FrameLayout) view
				.findViewById(R.id.progress_kj);
		ConfidenceValueView cvv = (ConfidenceValueView) fl_view
				.findViewById(R.id.cvv_msg);
		HeartValue hv = KjUtils
				.getCouFinishHP(getActivity(), 1381);
		cvv.initView((short) 1);
		cvv.setMax(100);
		cvv.setCircleProgress(hv.finish);
		LearningSituation ls = KjUtils.getLearningSituation(getActivity(), 1381);
		cvv.setAllDayText(ls.getStudyTime());
		cvv.setAverageHourText(ls.getAverageTime());
		cvv.setTaskProgressText(ls.getFinishPercentage());
	}

	private void setTopStudy() {
		FrameLayout fl_view = (FrameLayout) view
				.findViewById(R.id.progress_all);
		// Only the top panel wires its help icon to this fragment's onClick.
		fl_view.findViewById(R.id.imgBtn_msg_help).setOnClickListener(this);
		ConfidenceValueView cvv = (ConfidenceValueView) fl_view
				.findViewById(R.id.cvv_msg);
		HeartValue hv = KjUtils.getAccFinishHP(getActivity());
		cvv.initView((short) 2);
		cvv.setCircleProgress(hv.finish);
		LearningSituation ls = KjUtils.getLearningSituation(getActivity(),
				0);
		cvv.setAllDayText(ls.getStudyTime());
		cvv.setAverageHourText(ls.getAverageTime());
		cvv.setTaskProgressText(ls.getFinishPercentage());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_msg_help:
			mRemindDialog = new RemindDialog(getActivity(),
					(short) 0);
			mRemindDialog.setRemindMsg(R.string.informatio_desc_document);
			mRemindDialog.setRemindTitle(R.string.informatio_desc);
			mRemindDialog.setRemindButton(R.string.i_see);
			mRemindDialog.show();
			break;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Dismissing a dialog that is still showing keeps it from outliving the stopped fragment.
		if (mRemindDialog != null && mRemindDialog.isShowing())
			mRemindDialog.dismiss();
	}
}
