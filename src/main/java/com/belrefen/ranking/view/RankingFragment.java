/*
 * Shows the ranking screen: the current user's figures in a top view, everyone else in a
 * pull-to-refresh list, and an empty view when there is nothing to show. A load starts through the
 * shared presenter when the fragment is set up, again on pull-to-refresh, and when a feature flag
 * asks for it. The outcome arrives through the RankingView callbacks. Most callbacks check
 * getActivity() first, so a result that arrives after the fragment is detached touches no views.
 */
package com.belrefen.ranking.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrefen.app.FeatureFlags;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.ranking.adapter.RankingAdapter;
import com.belrefen.ranking.model.RankingItem;
import com.belrefen.ranking.presenter.RankingPresenter;
import com.belrefen.ranking.presenter.RankingView;
import com.belrefen.util.AppUtil;
import com.belrefen.util.CommonUtils;
import com.belrefen.util.ui.base.BaseContentFragment;
import com.belrefen.util.ui.PromptDialog;
import com.belrefen.util.ui.listview.XListView;
import com.belrefen.util.ui.listview.XListViewListener;

import java.util.ArrayList;

public class RankingFragment extends BaseContentFragment implements RankingView, XListViewListener {

	private RankingTopView topView;
	private XListView listView;
	private RankingAdapter adapter;
	/** a dialog to show error message */
	private PromptDialog messageDialog;
	
	private RelativeLayout emptyView;
	private int resumeCount = 0;
	
	@Override
	protected int getExtraLayoutId() {
		return R.layout.frag_ranking;
	}

	@Override
	protected void initNavigation() {
		super.initNavigation();

		emptyView = (RelativeLayout) extraContainer.findViewById(R.id.empty_view);
		emptyView.setVisibility(View.GONE);
		topView = (RankingTopView) extraContainer.findViewById(R.id.top_view);
		topView.initViews();
		topView.setVisibility(View.GONE);
		listView = (XListView) extraContainer.findViewById(R.id.frag_ranking_list);
		listView.setPullLoadEnable(false);
		// The adapter starts with no items, so the list shows no rows until showRankings supplies
		// data.
		adapter = new RankingAdapter(getActivity(), null);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		

		showCustDialog();
		RankingPresenter.getInstance().loadRankings(this);
	}

	
	@Override
	public void onDataReady() {
		
		// The first call is skipped; later calls show the empty view when the adapter holds a list
		// that is empty.
		if(resumeCount == 0){
			resumeCount++;
		}else{
			ArrayList<RankingItem> weakItems = adapter.getItems();
			if (weakItems != null && weakItems.size()<=0) {
				emptyView.setVisibility(View.VISIBLE);
				topView.setVisibility(View.GONE);
			}
		}
		
		// When the flag is set, the ranking is reloaded and the flag is cleared, so the flag
		// triggers a single reload.
		if (FeatureFlags.getInstance().getFlag9()) {
			showCustDialog();
			RankingPresenter.getInstance().loadRankings(this);
			FeatureFlags.getInstance().setFlag9(false);
		}
	}

	/**
	 * show a progressDialog
	 */
	public void showCustDialog() {
		CustDialogActivity.show(getActivity(), R.string.msg_getting_weakness);
	}

	
	/**
	 * pull to refresh
	 */
	@Override
	public void onRefresh() {
		RankingPresenter.getInstance().loadRankings(this);
	}
	
	/**
	 * load more date
	 */
	@Override
	public void onLoadMore() {
	}

	
	@Override
	public void stopRefresh() {
		if (getActivity() != null) {
			listView.stopRefresh();
		}
	}
	
	@Override
	public void showRankings(ArrayList<RankingItem> rankings) {
		if (getActivity() != null) {
			// The top view is shown only to a logged-in user, though the list is filled either
			// way.
			if(AppUtil.isLoggedIn()){
				topView.setVisibility(View.VISIBLE);
			}else{
				topView.setVisibility(View.GONE);
			}
			emptyView.setVisibility(View.GONE);
			// Index 0 goes to the top view and the full list goes to the adapter, which skips
			// index 0 itself.
			bindTopView(rankings.get(0));
			adapter.setItems(rankings);
			adapter.notifyDataSetChanged();
			listView.setSelection(0);
			
		}
	}
	
	/**
	 * bind data to topView
	 * @param item the current user's ranking
	 */
	private void bindTopView(RankingItem item) {
		if (getActivity() != null) {
			topView.setCircleNowProgress(item.getConfidence());
			topView.setAllDayText(item.getDays());
			topView.setAverageHourText(item.getAverageDay());
			topView.setTaskProgressText(item.getCompletionRate());
			topView.setRankNumber(item.getRank());
		}
	}

	
	@Override
	public void showMessage(short ret, String msg) {
		
		switch (ret) {
		case 2:
			// Kind 2 uses the application context, so the toast appears even when the fragment has
			// no activity.
			AppUtil.getHelper(AppUtil.getAppContext()).showToast(msg);
			break;
		case 3:
			if (getActivity() != null) {
				if (messageDialog == null) {
					messageDialog = new PromptDialog(getActivity(), (short) 0);
				}
				messageDialog.setTitle(msg);
				messageDialog.show();
			}
		default:
			break;
		}
	}
	
	@Override
	public void showEmpty(boolean network) {
		if (getActivity() != null) {
			// Without network the list is always cleared; with network it is cleared only when the
			// adapter count is 2 or less.
			if ((listView.getAdapter().getCount() <= 2) || !network) {
				topView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				adapter.setItems(null);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void showNoNetwork() {
		if (getActivity() != null) {
			CommonUtils.showCenterToast(getActivity());
		}
	}

	@Override
	public void showLoginPage() {
		if (getActivity() != null) {
			AppUtil.startAccountActivity(getActivity());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
	}

	@Override
	public void dismissProgress() {
		CustDialogActivity.close();
	}
	
}
