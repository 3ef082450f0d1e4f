/*
 * Shows a course's study plan as an expandable list of modules and tasks under a confidence
 * header. initNavigation wires the views and listeners, creates the static adapter with no
 * modules, draws the header from local stats and starts a PlanRequest; the request reports back
 * through onResult2, which switches on its status code to fill the list or reveal the failure
 * layout. Pull-to-refresh and onDataReady restart the request, each time detaching any request
 * still running.
 */
package com.belrefen.studyplan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belrefen.account.view.ConfidenceValueView;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.DownloadActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.plan.ResultCallback;
import com.belrefen.plan.model.PlanRange;
import com.belrefen.studyplan.adapter.StudyPlanAdapter;
import com.belrefen.studyplan.model.PlanModule;
import com.belrefen.studyplan.model.TaskStatistics;
import com.belrefen.studyplan.request.PlanRequest;
import com.belrefen.app.FeatureFlags;
import com.belrefen.util.AppUtil;
import com.belrefen.util.CommonUtils;
import com.belrefen.util.ui.PromptDialog;
import com.belrefen.util.ui.base.BaseContentFragment;
import com.belrefen.util.ui.listview.XExpandableListView;
import com.belrefen.util.ui.listview.XListViewListener;

/**
 * 学习计划
 * 
 */
@SuppressLint("ValidFragment")
public class StudyPlanFragment extends BaseContentFragment implements
		ResultCallback, com.belrefen.util.callback.ResultCallback, XListViewListener {

	XExpandableListView expandableList;

	private PromptDialog pd;

	private RelativeLayout mEmptyLayout;
	private FrameLayout contentLayout;
	private PlanRequest planRequest;
	/**
	 * Course selector: 1 maps to course id 1381, anything else to 1382, both here and in
	 * PlanRequest.
	 */
	private short courseType;

	/**
	 * Static so the package's listeners can reach it; each initNavigation replaces it with this
	 * fragment's adapter.
	 */
	public static StudyPlanAdapter planAdapter;
	/**
	 * Set by GroupClickListener to the last tapped module.
	 */
	public static PlanModule selectedGroup;

	@Override
	protected int getExtraLayoutId() {
		return R.layout.view_plan_list;
	}

	/**
	 * 更新头部信心度信息
	 */
	private void updateHeader() {
		ConfidenceValueView mCircleProgressView = (ConfidenceValueView) extraContainer
				.findViewById(R.id.confidence_view);
		// Both lookups below pick the same id for a given courseType, despite the flipped test;
		// range.end becomes the ring's progress on a 0 to 100 scale.
		PlanRange range = AppUtil.getTaskStats(getActivity(),
				courseType == 1 ? 1381 : 1382);
		// 设置显示样式
		mCircleProgressView.applyStyle((short) 1);
		mCircleProgressView.setMax(100);
		mCircleProgressView.setCircleProgress(range.end);

		TaskStatistics stat = AppUtil.getCourseStats(getActivity(),
				courseType != 1 ? 1382 : 1381);

		mCircleProgressView.setAllDayText(stat.getAllDay());
		mCircleProgressView.setAverageHourText(stat.getAverageHour());
		mCircleProgressView.setTaskProgressText(stat.getTaskProgress());

	}

	/**
	 * 加载计划列表
	 */
	private void loadPlan() {
		if (planRequest != null) {
			// Detaches the previous request before starting a new one, so only the latest request
			// is tied to this fragment.
			planRequest.detach();
		}
		this.showLoading();
		planRequest = new PlanRequest(this, courseType, getActivity());
		planRequest.start();
	}

	private void setScrollListener(){
		expandableList.setOnScrollListener(new ScrollListener(this));
	}

	@Override
	protected void initNavigation() {
		super.initNavigation();
		mEmptyLayout = (RelativeLayout) extraContainer
				.findViewById(R.id.request_fail_layout);
		contentLayout = (FrameLayout) extraContainer
				.findViewById(R.id.content_layout);
		mEmptyLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);

		expandableList = (XExpandableListView) extraContainer
				.findViewById(R.id.plan_list);
		expandableList.setPullLoadEnable(false);
		expandableList.setXListViewListener(this);
		setScrollListener();

		expandableList.setOnGroupClickListener(new GroupClickListener(this));

		this.updateHeader();

		extraContainer.findViewById(R.id.confidence_info).setOnClickListener(
				this);

		planAdapter = new StudyPlanAdapter(
				getActivity(), courseType, this);
		// Starts empty; getGroupCount returns 0 for null modules until a successful response
		// arrives.
		planAdapter.setModules(null);
		expandableList.setAdapter(planAdapter);

		loadPlan();

	}

	@Override
	public void onDataReady() {
		// Each flag forces one reload for its course type (flag2 for 0, flag3 for 1) and is
		// cleared right after, so later calls only redraw the current rows.
		if ((FeatureFlags.getInstance().getFlag2() && courseType == 0)
				|| (FeatureFlags.getInstance().getFlag3() && courseType == 1)) {
			showLoading();
			loadPlan();
			if (courseType == 0) {
				FeatureFlags.getInstance().setFlag2(false);
			} else if (courseType == 1) {
				FeatureFlags.getInstance().setFlag3(false);
			}
		} else {
			planAdapter.notifyDataSetChanged();
		}
	}
	
	public void showLoading() {
		CustDialogActivity.show(getActivity(), R.string.dl_study_loading);
	}
	
	public void dismissLoading() {
		CustDialogActivity.close();
	}

	@Override
	public void onRefresh() {
		if (planRequest != null) {
			planRequest.detach();
		}
		// Cleared after detaching, so loadPlan's own detach check is skipped.
		planRequest = null;
		loadPlan();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onResult(String ret) {
		Intent intent = new Intent(getActivity(), DownloadActivity.class);
		intent.putExtra("To", (short) 34);
		startActivity(intent);
	}

	@Override
	public void onResult2(short tag) {
		expandableList.stopRefresh();
		dismissLoading();
		// Status stays 0 when the response was empty or never parsed, so 0 means no usable reply
		// and is shown as a network error.
		switch (planRequest.getCode()) {
		case 0:
			showNetworkError();
			// The failure layout only appears if no plan has been shown yet; a failed refresh
			// leaves earlier content visible.
			if (contentLayout.getVisibility() == View.GONE) {
				mEmptyLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 100:
			if (planRequest != null) {
				// A 100 status without header info counts as failure; the break below leaves the
				// switch before the header and list are updated.
				if (planRequest.getHeaderInfo() != null) {
					mEmptyLayout.setVisibility(View.GONE);
					contentLayout.setVisibility(View.VISIBLE);
				} else {
					if (contentLayout.getVisibility() == View.GONE) {
						mEmptyLayout.setVisibility(View.VISIBLE);
					}
					break;
				}
				updateHeader();
				// Swaps in the freshly parsed module list; notifyDataSetChanged makes the list
				// redraw every group.
				planAdapter.setModules(planRequest.getModules());
				planAdapter.notifyDataSetChanged();
			}
			break;
		case 104:
			showNoDataTip();
			if (contentLayout.getVisibility() == View.GONE) {
				mEmptyLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			// Any other status shows the server's ret text in a dialog.
			showMessage((short) 3, planRequest.getRet());
			if (contentLayout.getVisibility() == View.GONE) {
				mEmptyLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	private void showNetworkError() {
		if (getActivity() != null) {
			CommonUtils.showCenterToast(getActivity());
		}
	}

	private void showNoDataTip() {
		if (getActivity() != null) {
			AppUtil.showNoDataToast(getActivity());
		}
	}

	/**
	 * Code 3 shows mesg in a new dialog and code 2 sends it to the current activity's notifier.
	 * Other codes do nothing.
	 */
	public void showMessage(short what, String mesg) {
		switch (what) {
		case 3:
			if (getActivity() != null) {
				// Dismisses the previous dialog so a new message never stacks over an old one.
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				pd = new PromptDialog(getActivity(), (short) 0);
				pd.setTitle(mesg);
				pd.show();
			}
			break;
		case 2:
			AppUtil.getHelper(getActivity()).showToast(mesg);
			break;

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes the dialog and detaches the request while the views go away.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		if (planRequest != null) {
			planRequest.detach();
		}

		expandableList.stopRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confidence_info:
			// Reuses the pd field, so onDestroyView also closes this info dialog if it is still
			// up.
			pd = new PromptDialog(getActivity(), (short) 0);
			pd.setTitle(R.string.pop_confidence_title);
			pd.setMessage(R.string.pop_confidence_text);
			pd.setConfirmText(R.string.cd_close_text);
			pd.show();
			break;
		}
	}

}
