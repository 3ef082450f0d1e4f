/*
 * Shows the study-way page, binds its view to the plan type held in StudyPlanInfo, and submits the
 * chosen way through SettingManager with this fragment as the callback. Mode 12 shows the right
 * image button and hides confirm; the right button copies the plan's template and dates into
 * StudyDateInfo before submitting with a second argument of 1. Every other mode shows only
 * confirm, which submits with 0. When a result comes back, mode 12 just shows the page again,
 * while other modes save the account, mark the user logged in and report result 6.
 */
package com.belrefen.setting.fragment;

import com.belrefen.easyride.kuaiji.R;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.app.FeatureFlags;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.setting.manager.SettingManager;
import com.belrefen.setting.model.StudyDateInfo;
import com.belrefen.setting.model.StudyPlanInfo;
import com.belrefen.setting.view.StudyTypeView;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.base.BaseTitleFragment;

public class StudyTypeFragment extends BaseTitleFragment implements
		View.OnClickListener {

	private StudyTypeView studyTypeView;

	/**
	 * Not written to saved state, so a page built through the no-argument constructor has mode 0
	 * and takes the confirm path.
	 */
	private short mode;

	public StudyTypeFragment() {
	}

	public StudyTypeFragment(short mode) {
		this.mode = mode;
	}

	private final void showConfirmButton() {
		Button back = (Button) rootView.findViewById(R.id.confirm);
		back.setVisibility(mode == 12 ? View.GONE : View.VISIBLE);
		back.setOnClickListener(this);
	}

	private final void showImageButton(int res) {
		if (mode == 12) {
			ImageButton ib = (ImageButton) rootView
					.findViewById(R.id.right_1_btn);
			ib.setVisibility(View.VISIBLE);
			ib.setImageResource(res);
			ib.setOnClickListener(this);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.frag_study_type;
	}

	@Override
	protected void initData() {

		setTitle(R.string.st_way, R.color.text_black);
		setHeaderColor(AppUtil.getColor2(R.color.deep_00));
		setBackButton(R.drawable.head_back_sel);
		showImageButton(R.drawable.head_refresh_sel);
		showConfirmButton();
		studyTypeView = (StudyTypeView) rootView.findViewById(R.id.studway);
		studyTypeView.bindWay(StudyPlanInfo.getInstance().getType());
	}

	@Override
	public void onResult(Object... data) {
		if (mode == 12) {
			callback.showPage();
		} else {
			// The account is saved, the logged-in flag and the "timer" preference are set, and all
			// feature flags are turned on, all before code 6 goes to the host.
			UserPrefs.saveAccount(UserInfo.getInstance());
			UserInfo.getInstance().setLoggedIn(true);
			UserPrefs.putBoolean2("timer", true);
			FeatureFlags.getInstance().setAllFlags();
			callback.onResult((short) 6);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_1_btn:// 还原为初始方案
			// The template type is the first character of the plan's template info; substring
			// throws if that string is null or empty.
			StudyDateInfo.getInstance().setTemplateType(
					StudyPlanInfo.getInstance().getTemplateInfo()
							.substring(0, 1));
			StudyDateInfo.getInstance().setStartDay(
					StudyPlanInfo.getInstance().getStartDay());
			StudyDateInfo.getInstance().setEndDay(
					StudyPlanInfo.getInstance().getEndDay());
			SettingManager.getInstance().setup(
					studyTypeView.getWay_study(),
					1, this, getActivity());
			break;
		case R.id.confirm:
			SettingManager.getInstance().setup(studyTypeView.getWay_study(),
					0, this, getActivity());
			break;

		default:
			break;
		}
	}

}
