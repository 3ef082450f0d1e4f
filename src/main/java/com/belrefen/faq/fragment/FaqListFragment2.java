/*
 * Shows one question and its replies in a pull-to-refresh list. loadItemFromIntent must run first
 * to set faqItem, which the detail task, onClick and onResult2 all read. onResume starts a
 * QuestionDetailTask only when the user is logged in and the shared DeviceInfo.lastSyncTime is
 * more than 30 minutes old. onRefresh starts the task without those checks. When command 57
 * reports back, onResult2 uses the question's status to choose the outcome: it can show the
 * header, replies and reply bar, an empty hint, the account screen, or a toast.
 * FaqPhotoHelper.currentItem is shared state that is updated from the result and cleared in
 * onDestroy.
 */
package com.belrefen.faq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrefen.app.ApiUrls;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.FAQActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.faq.adapter.FaqAnswerAdapter;
import com.belrefen.faq.adapter.FaqPhotoHelper;
import com.belrefen.faq.ask.QuestionDetailTask;
import com.belrefen.faq.model.Question2;
import com.belrefen.faq.model.Reply;
import com.belrefen.faq.view.EmptyHintView;
import com.belrefen.faq.view.FaqDetailView;
import com.belrefen.util.AppUtil;
import com.belrefen.util.DeviceInfo;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.base.StateCallback;
import com.belrefen.util.ui.base.ViewFactory;
import com.belrefen.util.ui.listview.XListView;
import com.belrefen.util.ui.listview.XListViewListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class FaqListFragment2 extends Fragment implements
		View.OnClickListener, ResultCallback, StateCallback, XListViewListener {

	/**
	 * Question set by loadItemFromIntent; once command 57 reports back, onResult2 reads the
	 * status, replies, avatar and reply flag from this same object.
	 */
	private Question2 faqItem;
	private XListView listView;
	private FaqAnswerAdapter adapter;
	/**
	 * Backing list handed to the adapter; onResult2 appends the replies to it, and clearItems
	 * empties it before each load.
	 */
	private List items;
	/**
	 * Most recent detail task; onRetryClick detaches it and drops the reference.
	 */
	private QuestionDetailTask request;
	private View headerView;
	private ImageView headerImage;
	private FaqDetailView detailView;
	private View headerTip;
	private DisplayImageOptions imageOptions;
	private LinearLayout bottomLayout;
	private LinearLayout askLayout;
	private View rootView;

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public void setupViews() {

	}

	/**
	 * Looks views up in rootView, so it can only run after onCreateView; onActivityCreated calls
	 * it.
	 */
	private void initViews() {
		ViewFactory.setTitleRes(R.string.faq_title, getActivity(),
				(RelativeLayout) rootView.findViewById(R.id.layout_title));
		ViewFactory.addBackButton(getActivity(),
				(RelativeLayout) rootView.findViewById(R.id.layout_title));
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.detail_layout);
		askLayout = (LinearLayout) rootView.findViewById(R.id.layout_ask);
		askLayout.setOnClickListener(this);
		rootView.findViewById(R.id.action_inter_reply)
				.setOnClickListener(this);

		listView = (XListView) rootView.findViewById(R.id.list_faq);
		// Only pull-to-refresh is active, so onLoadMore has nothing to do.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setBackgroundResource(R.drawable.common_bg);
		// 初始化列表适配器
		items = new ArrayList();
		adapter = new FaqAnswerAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		// 初始化FAQ标题头
		initHeaderView();
	}

	/**
	 * 初始化FAQ标题头
	 */
	private void initHeaderView() {
		// Inflated without a parent; it is attached to the list only when a status-100 result
		// arrives.
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_faq_header, null);
		headerImage = (ImageView) headerView.findViewById(R.id.faq_header_icon);
		headerTip = headerView.findViewById(R.id.reply_tip_layout);
		// The no-reply tip stays visible until a result with at least one reply hides it.
		headerTip.setVisibility(View.VISIBLE);
		detailView = (FaqDetailView) headerView.findViewById(R.id.faq_header);
		detailView.findViews();
	}

	/**
	 * 每次重新loadData以前，清空上一次的历史记录
	 */
	private void loadData() {
		// Clears the previous load so a refresh does not append the same replies twice; adapter is
		// null if this runs before initViews.
		if (adapter != null) {
			adapter.setCount(0);
			adapter.clearItems();
		}
		// 57 is the command code that onResult2 switches on.
		request = new QuestionDetailTask(this, (short) 57,
				getActivity(), faqItem);
		request.start();
		// Format "k:mm:ss" gives the hour without padding, e.g. 9:05:07 or 21:05:07.
		listView.setRefreshTime(DateFormat.format("k:mm:ss",
				Calendar.getInstance()) + "");
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	@Override
	public void onLoadMore() {

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_faq_list2, container,
				false);
		// Zeroing the shared timestamp makes the 30-minute check in onResume pass, so each newly
		// created view loads at once.
		DeviceInfo.lastSyncTime = 0;
		return rootView;
	}

	@Override
	public void onResult2(final short cmdName) {
		// Closes the loading dialog opened in onResume, whatever the outcome.
		CustDialogActivity.close();
		// Binds the question before the switch, so the header shows it for every status.
		detailView.bindData(faqItem, null);
		switch (cmdName) {
		case 57:
			switch (faqItem.getStatus()) {
			case 100:
				// For question types 1 and 5 only, copies the course and source fields onto the
				// shared current item.
				if (FaqPhotoHelper.currentItem != null) {
					if (faqItem.getType() == 1 || faqItem.getType() == 5) {
						FaqPhotoHelper.currentItem.setCourseId(faqItem.getCourseId());
						FaqPhotoHelper.currentItem.setSourceKey(faqItem.getSourceKey());
						FaqPhotoHelper.currentItem.setVideoTime(faqItem.getVideoTime());
						FaqPhotoHelper.currentItem.setSourceName(faqItem.getSourceName());
					}

				}

				// 头部FAQ问题展示
				if (listView.getHeaderViewsCount() != 0) {
					listView.removeHeaderView(headerView);
				}
				listView.addHeaderView(headerView);
				// 异步加载用户头像
				ImageLoader.getInstance().displayImage(
						ApiUrls.getApideaBaseUrl()
								+ FaqPhotoHelper.stripLeadingSlash(faqItem
										.getAvatar()), headerImage, imageOptions,
						null);
				// 列表数据加载
				if (faqItem.getReplies() != null
						&& faqItem.getReplies().size() > 0) {// 有答复
					headerTip.setVisibility(View.GONE);
					adapter.setCount(faqItem.getReplies().size());
					items.addAll(faqItem.getReplies());
				} else {// 没有答复
					// With no replies, the count is 1 while items stays empty, so the adapter is
					// asked for a single row.
					adapter.setCount(1);
				}
				adapter.notifyDataSetChanged();
				// 底部操作区按钮
				if(faqItem.getIsReply() == 1){
					bottomLayout.setVisibility(View.VISIBLE);
				}else{
					bottomLayout.setVisibility(View.GONE);
				}
				break;
			case 7:
				// Builds the hint only once; later status-7 results reuse the view already set as
				// the empty view.
				if (listView.getEmptyView() == null) {
					EmptyHintView hintView = new EmptyHintView(getActivity(),
							getActivity().getString(R.string.faq_empty),
							null, null);
					hintView.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT));
					// Top padding of 300 density units, e.g. 600 px at density 2.0.
					hintView.setPadding(0,
							(int) (300f * DeviceInfo.screenDensity), 0, 0);
					hintView.setGravity(Gravity.CENTER_HORIZONTAL);
					((ViewGroup) listView.getParent()).addView(hintView);
					listView.setEmptyView(hintView);
				}
				break;
			case 104:
				AppUtil.startAccountActivity(getActivity());
				break;
			default:
				// Other statuses show the question's source id as a toast.
				AppUtil.getHelper(getActivity()).showToast(
						faqItem.getSourceId() + "");
				break;
			}
			// Stops both indicators for every status under command 57, so the pull header does not
			// keep spinning.
			listView.stopRefresh();
			listView.stopLoadMore();

			break;

		default:
			break;
		}
	}

	/**
	 * Must be called before onResume, because the task started there is built with faqItem.
	 */
	public void loadItemFromIntent(Intent intent) {
		faqItem = (Question2) intent.getSerializableExtra("FAQ");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// When not logged in, opens the account screen and finishes the host activity instead of
		// loading.
		if (!AppUtil.isLoggedIn()) {
			AppUtil.startAccountActivity(getActivity());
			AppUtil.finishWithAnim(getActivity());
		} else if (System.currentTimeMillis() - DeviceInfo.lastSyncTime > 30
				* 60 * 1000) {// 30分钟
			CustDialogActivity.show(getActivity(), R.string.loading);
			// The timestamp is stamped before the request starts, so a second resume right
			// afterwards does not start another task.
			DeviceInfo.lastSyncTime = System.currentTimeMillis();
			if (adapter != null) {
				adapter.setCount(0);
				adapter.clearItems();
			}
			request = new QuestionDetailTask(this, (short) 57,
					getActivity(), faqItem);
			request.start();
		}

	}

	@Override
	public void onRetryClick() {
		if (request != null) {
			request.detach();
			request = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the shared item so later screens do not see this question's course and source
		// fields.
		if (FaqPhotoHelper.currentItem != null) {
			FaqPhotoHelper.currentItem = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Ignores clicks until a question has been loaded from the intent.
		if (faqItem == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.layout_ask: {
			Intent intent = new Intent();
			intent.putExtra("title",
					getActivity().getString(R.string.faq_title_reply));
			// Builds a level-1 reply draft carrying the question's id and type, then opens
			// FAQActivity with "To" set to 50.
			Reply r = new Reply();
			r.setVideoTime(faqItem.getId());
			r.setType(faqItem.getType());
			r.setLevel(1);
			FaqPhotoHelper.putFaqDetailExtra(intent, r);
			intent.putExtra("To", (short) 50);
			AppUtil.startActivityAnimated(getActivity(), FAQActivity.class, intent);
		}
			break;
		default:
			break;
		}
	}
}
