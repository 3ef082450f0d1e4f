/*
 * Shows FAQ questions in a two-page ViewPager: page 0 lists all questions and page 1 the user's
 * own, each in a ManageListView. initNavigation builds both lists and loads the current page.
 * onRefresh and onLoadMore adjust that page's counter and call loadData, which starts a
 * QuestionListTask; its result comes back through onResult2 and goes to the matching list. The ask
 * button sends logged-out users to the account screen, opens the question editor for VIP status 1,
 * and otherwise shows a PromptDialog handled by LoginPromptListener.
 */
package com.belrefen.faq.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.FAQActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.faq.adapter.FaqPhotoHelper;
import com.belrefen.faq.ask.QuestionListTask;
import com.belrefen.faq.model.Question2;
import com.belrefen.faq.view.ManageListView;
import com.belrefen.util.AnimUtils;
import com.belrefen.util.AppUtil;
import com.belrefen.util.DeviceInfo;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.PromptDialog;
import com.belrefen.util.ui.base.BaseContentFragment;
import com.belrefen.util.ui.base.ViewPagerAdapter;
import com.belrefen.util.ui.callback.ResultListener;
import com.belrefen.util.ui.listview.XListViewListener;

import java.util.ArrayList;

public final class FaqListFragment extends BaseContentFragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener, ResultCallback, ResultListener, XListViewListener {

	private ViewPagerAdapter pagerAdapter;
	private ManageListView listMine;
	private ManageListView listAll;

	private ViewPager viewPager;
	private RadioButton tabMine;
	private RadioButton tabAll;

	private LinearLayout askButton;
	private LinearLayout bottomBar;

	private ArrayList pages;
	/**
	 * Page numbers start at 1 and are sent with each request; a refresh resets them to 1 and
	 * load-more adds 1.
	 */
	private int pageMine = 1;
	private int pageAll = 1;
	/**
	 * Controls page 1: loadData requests the "my" list only while this flag is true and then
	 * clears it. The flag also makes loadData show the loading dialog.
	 */
	private boolean needReload;
	private QuestionListTask taskAll; // 全部
	private QuestionListTask taskMine; // 我的

	/**
	 * Points to this fragment from onActivityCreated until onDestroy.
	 */
	public static ResultListener current;

	/**
	 * One filter object is sent with every request, and onResult2 sets its status back to 0.
	 */
	private Question2 query;

	private void loadData() {
		if (this.needReload) {
			CustDialogActivity.show(getActivity(), 2131231267);
		}
		// Page 0 fetches on every call, but page 1 fetches only while needReload is set. For
		// example, tapping the "mine" tab after its first load keeps the list already shown.
		switch (viewPager.getCurrentItem()) {
		case 0:
			// The old task's callback is detached before a new task replaces it in the field that
			// onResult2 reads.
			if (taskAll != null)
				taskAll.detachCallback();
			taskAll = new QuestionListTask(this,
					(short) 61, "all",
					pageAll, query, getActivity());
			taskAll.start();
			break;

		case 1:
			if (this.needReload) {
				if (taskMine != null)
					taskMine.detachCallback();
				taskMine = new QuestionListTask(this,
						(short) 62, "my", pageMine,
						query, getActivity());
				taskMine.start();
				this.needReload = false;

			}
			break;

		}
	}

	@Override
	protected void initNavigation() {
		super.initNavigation();
		this.needReload = true;
		this.query = new Question2();
		this.tabAll = (RadioButton) extraContainer.findViewById(R.id.tab_all);
		this.tabAll.setOnClickListener(this);
		this.tabMine = (RadioButton) extraContainer.findViewById(R.id.tab_mine);
		this.tabMine.setOnClickListener(this);
		this.viewPager = (ViewPager) extraContainer.findViewById(R.id.pager_view);
		this.viewPager.setOnPageChangeListener(this);
		this.pages = new ArrayList();
		this.listAll = ((ManageListView) LayoutInflater.from(getActivity()).inflate(2130903137, null));
		this.listAll.initList(FaqListFragment.this, "all");
		this.listMine = ((ManageListView) LayoutInflater.from(getActivity()).inflate(2130903137, null));
		this.listMine.initList(FaqListFragment.this, "my");
		this.bottomBar = (LinearLayout) extraContainer
				.findViewById(R.id.ll_top);
		this.askButton = (LinearLayout) extraContainer
				.findViewById(R.id.ll_ask);
		this.askButton.setOnClickListener(this);
		this.pages.clear();
		this.pages.add(this.listAll);
		this.pages.add(this.listMine);
		this.bottomBar.setVisibility(View.VISIBLE);
		// Stamps the time that onDataReady later compares against.
		DeviceInfo.lastRequestTime = System.currentTimeMillis();
		this.pagerAdapter = new ViewPagerAdapter(this.pages);
		this.viewPager.setAdapter(this.pagerAdapter);
		loadData();
	}

	@Override
	public void onDataReady() {
		// If more than 1800000 ms (30 minutes) have passed since the stamp, the current page is
		// refreshed. Setting needReload afterwards makes the next loadData on page 1 fetch again.
		if (System.currentTimeMillis() - DeviceInfo.lastRequestTime > 1800000L) {
			DeviceInfo.lastRequestTime = System.currentTimeMillis();
			onRefresh();
			this.needReload = true;
		}
		super.onDataReady();
	}

	// page scrolled
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// page selected: keep the tabs in sync
	@Override
	public void onPageSelected(int position) {
		switch (position) {

		case 0:
			this.tabAll.setChecked(true);
			break;

		case 1:
			this.tabMine.setChecked(true);
			break;
		}
	}

	// page scroll state changed
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected int getExtraLayoutId() {
		return 2130903077;
	}

	@Override
	public void onRefresh() {
		switch (viewPager.getCurrentItem()) {
		case 0:
			this.pageAll = 1;
			this.listAll.setIsLoadMore(false);
			loadData();
			this.listAll.updateRefreshTime();
			break;
		case 1:
			this.pageMine = 1;
			this.listMine.setIsLoadMore(false);
			this.needReload = true;
			loadData();
			this.listMine.updateRefreshTime();
			break;
		}
	}

	@Override
	public void onLoadMore() {
		switch (this.viewPager.getCurrentItem()) {
		case 0:
			// Page 1 must set needReload, or loadData would skip the request.
			this.pageAll += 1;
			this.listAll.setIsLoadMore(true);
			loadData();
			this.listAll.updateRefreshTime();
			break;
		case 1:
			this.pageMine += 1;
			this.listMine.setIsLoadMore(true);
			this.needReload = true;
			loadData();
			this.listMine.updateRefreshTime();
			break;
		}
	}

	@Override
	public void onResult2(short paramShort) {
		CustDialogActivity.close();
		switch (paramShort) {
		case 61:
			this.listAll.handleListResult(this.query, taskAll);
			break;
		case 62:
			this.listMine.handleListResult(this.query, taskMine);
			break;
		}
		// Runs after either list result, whichever task produced it.
		this.query.setStatus(0);
	}

	@Override
	public void onResult(short paramShort) {
		switch (paramShort) {
		case 68:
			// 68 redraws the pager pages, and 71 finishes the activity.
			if (this.pagerAdapter != null) {
				// refresh the pages
				this.pagerAdapter.notifyDataSetChanged();
			}
			break;
		case 71:
			AppUtil.finishWithAnim(getActivity());
			break;

		}
	}
	/**
	 * Kept as a field so LoginPromptListener can dismiss it.
	 */
	PromptDialog dialog;
	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.tab_all:
			this.viewPager.setCurrentItem(0);
			return;
		case R.id.tab_mine:
			this.viewPager.setCurrentItem(1);
			loadData();
			return;
		case R.id.ll_ask:
			// Logged-out users go to the account screen. VIP status 1 opens FAQActivity with "To"
			// 50 and tag byte 1, which FaqAskFragment.parseIntent reads as a question. Anyone else
			// gets the prompt dialog.
			if (!AppUtil.isLoggedIn()) {
				AppUtil.startAccountActivity(this.attachedActivity);
				return;
			}
			// 登录成功,判断vip状态
			if (null != query && UserInfo.getInstance().getVipStatus() == 1) {
				// VIP会员
				Intent intent = new Intent();
				intent.putExtra("To", (short) 50);
				intent.putExtra("title", getActivity().getString(2131231243));
				intent.putExtra("tag", (byte) 1);
				FaqPhotoHelper.putFaqExtra(intent, this.query);
				Activity act = getActivity();
				intent.setClass(act, FAQActivity.class);
				act.startActivity(intent);
				AnimUtils.applyFadeTransition(act);
			} else if (null != getActivity()) {
				// 非VIP
				dialog = new PromptDialog(getActivity(), (short) 1);
				dialog.setTitle(2131231260);
				dialog.setButtonTexts(2131230848, 2131230730);
				dialog.setListener(new LoginPromptListener(this));
				dialog.show();
			}
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		current = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (current != null) {
			current = null;
		}
	}
}
