/*
 * Shows one of two study-date pages, chosen by a short mode, and writes the chosen template type,
 * start day and end day into the shared StudyDateInfo singleton. Mode 10 uses the reset layout
 * with a back button and a right image button; that button checks the end date and then submits
 * through SettingManager with this fragment as the callback. Mode 11 uses the plain layout with a
 * confirm button that reports result 13 to the host callback. The mode comes from the constructor
 * or from saved state, and both getLayoutId and initData read it, so it has to be set before the
 * view is built.
 */
package com.belrefen.setting.fragment;

import com.belrefen.easyride.kuaiji.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.belrefen.setting.manager.SettingManager;
import com.belrefen.setting.model.StudyDateInfo;
import com.belrefen.setting.model.StudyPlanInfo;
import com.belrefen.setting.view.ResetStudyTimeView;
import com.belrefen.setting.view.StudyTimeView;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.base.BaseTitleFragment;

/**
 * The mode is passed through the constructor, which the ValidFragment lint check flags; a page the
 * system re-creates comes through the no-argument constructor and takes its mode from the saved
 * state.
 */
@SuppressLint("ValidFragment")
public class StudyTimeFragment extends BaseTitleFragment implements
		View.OnClickListener {

	private StudyTimeView studyTimeView;
	private ResetStudyTimeView resetStudyTimeView;

	/**
	 * Zero when built through the no-argument constructor with no saved state; onCreate restores
	 * it and onSaveInstanceState writes it, both under the key "mode".
	 */
	private short mode;

	public StudyTimeFragment() {
	}

	public StudyTimeFragment(short mode) {
		this.mode = mode;
	}

	private final void showConfirmButton() {
		Button back = (Button) rootView.findViewById(R.id.confirm);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
	}

	private final void showImageButton(int res) {
		ImageButton ib = (ImageButton) rootView.findViewById(R.id.right_1_btn);
		ib.setVisibility(View.VISIBLE);
		ib.setImageResource(res);
		ib.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();

		setTitle(R.string.st_time, R.color.text_black);
		setHeaderColor(AppUtil.getColor2(R.color.deep_00));

		if (isStudyTimeMode()) {
			setBackButton(R.drawable.head_back_sel);
			showImageButton(R.drawable.head_refresh_sel);
		} else {
			showConfirmButton();
		}

		// Only mode 11 binds the plain view, which the confirm handler reads; every other mode
		// binds the reset view, which the right-button handler reads.
		if (mode == 11) {
			studyTimeView = (StudyTimeView) rootView
					.findViewById(R.id.study_time_view);
			studyTimeView.bind(this);
		} else {
			resetStudyTimeView = (ResetStudyTimeView) rootView
					.findViewById(R.id.reset_study_view);
			resetStudyTimeView.bindListener(this);
		}

	}

	@Override
	protected int getLayoutId() {
		return isStudyTimeMode() ? R.layout.frag_reset_stime : R.layout.frag_stime;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mode = savedInstanceState.getShort("mode");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putShort("mode", mode);
	}

	public boolean isStudyTimeMode() {
		return mode == 10;
	}

	@Override
	public void onResult(Object... data) {
		callback.showPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_1_btn:
			// The dates are stored in StudyDateInfo before the check, so a rejected end date still
			// stays in the singleton. The comparison uses <=, so an end date equal to today is
			// rejected as well as any earlier one.
			StudyDateInfo.getInstance().setTemplateType("2");
			StudyDateInfo.getInstance()
					.setStartDay(resetStudyTimeView.getStartDate());
			StudyDateInfo.getInstance()
					.setEndDay(resetStudyTimeView.getEndDate());
			// the end date has to lie after today
			if (AppUtil.parseDateToMillis(resetStudyTimeView.getEndDate()) <= (AppUtil
					.parseDateToMillis(AppUtil.getToday()))) {
				showToast((short) 3,
						AppUtil.getStringById(R.string.tip_currday_beforecurr_day));
			} else {
				// The plan type string is parsed with Integer.valueOf, which throws
				// NumberFormatException if it is null or not numeric.
				SettingManager.getInstance().setup(
						Integer.valueOf(StudyPlanInfo.getInstance().getType()),
						1, this, getActivity());
			}

			break;
		case R.id.confirm:
			// The template type is the model tag as text: tag 3 gives "3" with the view's own
			// dates, while tag 1 gives "1" with the plan's dates.
			StudyDateInfo.getInstance().setTemplateType(
					String.valueOf(studyTimeView.getModel_tag()));
			// model tag 1 keeps the plan's own dates, others use the picked ones
			StudyDateInfo.getInstance().setStartDay(
					studyTimeView.getModel_tag() == 1 ? StudyPlanInfo
							.getInstance().getStartDay() : studyTimeView
							.getStartDate());
			StudyDateInfo.getInstance().setEndDay(
					studyTimeView.getModel_tag() == 1 ? StudyPlanInfo
							.getInstance().getEndDay() : studyTimeView
							.getEndDate());
			// Unlike the right-button path, confirm does no date check and sends no request; it
			// only hands result code 13 to the host callback.
			callback.onResult((short) 13);
			break;

		default:
			break;
		}
	}

}
