/*
 * Three-page screen of the user's questions, where a CatebarRadioGroup tab bar (indices 1–3) and a
 * ViewPager (pages 0–2) are kept in step. selectTab turns a tab index into a page, and
 * onPageSelected turns a page back into a tab. Each page has its own page counter and flags:
 * refresh resets the counter to 1, load-more increments it, and the load-pending flags show the
 * loading dialog only on the first visit to pages two and three. Results come back through
 * onResult2 under command codes 62–64. Each code is handed to the matching list together with the
 * shared query and that page's request, and the query's status is reset to 0 afterwards.
 */
package com.belrefen.faq.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.faq.ask.MyQuestionListTask;
import com.belrefen.faq.model.Question2;
import com.belrefen.faq.view.ManageListView;
import com.belrefen.util.CommonUtils;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.CatebarRadioGroup;
import com.belrefen.util.ui.base.ViewFactory;
import com.belrefen.util.ui.base.ViewPagerAdapter;
import com.belrefen.util.ui.callback.ItemClickListener;
import com.belrefen.util.ui.listview.XListViewListener;
import com.belrefen.util.DeviceInfo;

import java.util.ArrayList;

/**
 * 包括3个页的显示
 * 
 */
public class FaqTabFragment extends Fragment implements
		ViewPager.OnPageChangeListener, ResultCallback,
		ItemClickListener, XListViewListener {

	private ViewPager viewPager;
	private View rootView;

	private CatebarRadioGroup tabGroup;
	private ArrayList pages;
	private ViewPagerAdapter pageAdapter;

	private ManageListView secondList;
	private ManageListView thirdList;
	/**
	 * 是否要刷新数据
	 */
	private boolean secondRefreshPending;
	/**
	 * 是否要重新加载数据
	 */
	private boolean secondLoadPending;
	private boolean thirdRefreshPending;
	private boolean thirdLoadPending;

	/**
	 * A single query is shared by all three lists and passed to each in onResult2.
	 */
	private Question2 query;
	private MyQuestionListTask firstRequest;
	private MyQuestionListTask secondRequest;
	private MyQuestionListTask thirdRequest;
	private ManageListView firstList;
	private boolean firstRefreshPending;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
				  Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_faq_tab, container,
				false);
		// 第二个页面
		secondRefreshPending = true;
		// 第三个页面
		thirdRefreshPending = true;
		secondLoadPending = true;
		thirdLoadPending = true;
		initViews();
		return rootView;
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// 初始化大标题
		RelativeLayout layout = (RelativeLayout) rootView
				.findViewById(R.id.layout_title);
		ViewFactory.setTitleText(getActivity().getString(
				R.string.faq_page5_title), layout);
		ViewFactory.addBackButton(getActivity(), layout);
		// 加载分类头，并设置监听事件。
		String[] items = getActivity().getResources().getStringArray(
				R.array.faq_title_catebar);
		tabGroup = (CatebarRadioGroup) rootView
				.findViewById(R.id.titlebar_cbtn_bar);
		tabGroup.setItems(items, this);
		viewPager = (ViewPager) rootView
				.findViewById(R.id.view_pager);
		// On large screens the tab bar is fixed at 480 density units, e.g. 720 px at density 1.5.
		if (CommonUtils.isLargeScreen(getActivity())) {
			tabGroup.getLayoutParams().width = (int) (480 * DeviceInfo.screenDensity);
		} else {
			tabGroup.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
		}
		// 初始化ViewPager
		pages = new ArrayList();
		firstList = (ManageListView) LayoutInflater
				.from(getActivity())
				.inflate(
						R.layout.gp_faq_listview,
						null);
		// Each list gets this fragment as its listener and the filter "all".
		firstList.initList(this, "all");
		secondList = (ManageListView) LayoutInflater
				.from(getActivity())
				.inflate(
						R.layout.gp_faq_listview,
						null);
		secondList.initList(this, "all");
		thirdList = (ManageListView) LayoutInflater
				.from(getActivity())
				.inflate(
						R.layout.gp_faq_listview,
						null);
		thirdList.initList(this, "all");
		pages.add(firstList);
		pages.add(secondList);
		pages.add(thirdList);
		pageAdapter = new ViewPagerAdapter(pages);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(this);

		firstRefreshPending = true;
		query = new Question2();
		// The first page loads at start; onResult2 closes this dialog.
		CustDialogActivity.show(getActivity(), R.string.loading);
		// currentTab holds the 1-based tab index, so 1 means page 0.
		currentTab = 1;
		reloadCurrent();
	}

	/**
	 * 1-based index of the selected tab; it follows the pager through onPageSelected.
	 */
	private int currentTab;
	/**
	 * Per-page result page counters, starting at 1.
	 */
	private int firstPage = 1;
	private int secondPage = 1;
	private int thirdPage = 1;

	private void reloadCurrent() {
	}

	private final void selectTab(int position) {
		// Tab 3 moves the pager to page 2; clearing the flag keeps the dialog to the first visit
		// only.
		if (position != currentTab) {
			viewPager.setCurrentItem(position - 1);
			if (position - 1 == 1 && secondLoadPending) {
				CustDialogActivity.show(getActivity(), R.string.loading);
				secondLoadPending = false;
			}
			if (position - 1 == 2 && thirdLoadPending) {
				CustDialogActivity.show(getActivity(), R.string.loading);
				thirdLoadPending = false;
			}
			reloadCurrent();
		}
	}

	@Override
	public void onRefresh() {
		// Refresh restarts the current page's counter at 1 and turns off append mode for that
		// list.
		switch (viewPager.getCurrentItem()) {
		case 0:
			firstPage = 1;
			firstList.setIsLoadMore(false);
			firstRefreshPending = true;
			reloadCurrent();
			firstList.updateRefreshTime();
			break;
		case 1:
			secondPage = 1;
			secondList.setIsLoadMore(false);
			secondRefreshPending = true;
			reloadCurrent();
			secondList.updateRefreshTime();
			break;
		case 2:
			thirdPage = 1;
			thirdList.setIsLoadMore(false);
			thirdRefreshPending = true;
			reloadCurrent();
			thirdList.updateRefreshTime();
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		switch (viewPager.getCurrentItem()) {
		case 0:
			// Load-more advances the counter, e.g. 1 to 2, and sets the list to append mode.
			firstPage++;
			firstList.setIsLoadMore(true);
			firstRefreshPending = true;
			reloadCurrent();
			firstList.updateRefreshTime();
			break;
		case 1:
			secondPage++;
			secondList.setIsLoadMore(true);
			secondRefreshPending = true;
			reloadCurrent();
			secondList.updateRefreshTime();
			break;
		case 2:
			thirdPage++;
			thirdList.setIsLoadMore(true);
			thirdRefreshPending = true;
			reloadCurrent();
			thirdList.updateRefreshTime();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int currentPage) {
		// Swiping keeps the tab bar in step; pages one and two show the dialog on their first
		// visit.
		switch (currentPage) {
		// 前点击分类按钮并滑动后会进入，需改变分类按钮选中状态
		case 0:
			currentTab = 1;
			tabGroup.setFocusIndex(1);
			break;
		case 1:
			currentTab = 2;
			tabGroup.setFocusIndex(2);
			if (secondLoadPending) {
				CustDialogActivity.show(getActivity(), R.string.loading);
				secondLoadPending = false;
			}
			reloadCurrent();
			break;
		case 2:
			currentTab = 3;
			tabGroup.setFocusIndex(3);
			if (thirdLoadPending) {
				CustDialogActivity.show(getActivity(), R.string.loading);
				thirdLoadPending = false;
			}
			reloadCurrent();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick2(View v, int k) {
		// Codes 2 and 3 jump to pages one and two; 1153 comes from the tab bar, whose focus index
		// is passed to selectTab.
		switch (k) {
		case 2:
			viewPager.setCurrentItem(1);
			reloadCurrent();
			break;
		case 3:
			viewPager.setCurrentItem(2);
			break;

		case 1153:
			selectTab(((CatebarRadioGroup) v).getFocusIndex());
			break;

		default:
			break;
		}
	}

	@Override
	public void onResult2(short CmdCode) {
		// Every result closes the loading dialog, including codes not handled below.
		CustDialogActivity.close();
		switch (CmdCode) {
		case 62:
			firstList.handleFilterResult(query, firstRequest);
			break;
		case 63:
			secondList.handleFilterResult(query, secondRequest);
			break;
		case 64:
			thirdList.handleFilterResult(query, thirdRequest);
			break;
		}
		// The shared query's status is reset after every result, whatever the code.
		query.setStatus(0);
	}
}
