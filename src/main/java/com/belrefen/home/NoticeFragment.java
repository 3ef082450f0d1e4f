/*
 * Shows a paged list of notices with pull-to-refresh in both directions. initNavigation builds the
 * list page and an adapter over the notices list, then requests page 1. Each refresh moves the
 * page number and calls loadNotices, which starts a NoticeTask whose reply comes back through
 * onResult2; that method fills or resets the adapter, rolls the page back after a failure on page
 * 1, and clears the task field. Item clicks open a browser intent for internal links, or
 * AccountActivity when the URL contains a keyword.
 */
package com.belrefen.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrefen.common.ui.ListPageHelper;
import com.belrefen.common.ui.RefreshDirection;
import com.belrefen.common.ui.RefreshListener;
import com.belrefen.common.ui.SwipeRefreshLayout;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.CustomBrocast.PushMessageHandler;
import com.belrefen.util.DelayedToast;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.base.BaseContentFragment;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseContentFragment implements
		AdapterView.OnItemClickListener, RefreshListener, ResultCallback {

	protected ListPageHelper pageHelper;
	protected ListView listView;
	protected SwipeRefreshLayout refreshLayout;

	private List notices;
	private NoticeAdapter adapter;
	private DelayedToast toast;
	private NoticeTask task;
	/**
	 * The 1-based number of the page last requested; loadNotices and onResult2 move it back when a
	 * request is not completed.
	 */
	private int page = 1;

	/**
	 * Substrings looked up in a notice's file URL with a case-sensitive contains.
	 */
	private final String shareType = "share";
	private final String payType = "pay";
	private final String openType = "open";
	private final String httpType = "Http";

	@Override
	public void initNavigation() {
		super.initNavigation();
		notices = new ArrayList();
		toast = new DelayedToast(attachedActivity);
		pageHelper = new ListPageHelper();
		pageHelper.init(extraContainer);
		refreshLayout = pageHelper.getRefreshLayout();
		refreshLayout.setDirection(RefreshDirection.BOTH);
		refreshLayout.setOnRefreshListener(this);
		listView = pageHelper.getListView();
		// The adapter is given the same notices list that was created above.
		adapter = new NoticeAdapter(attachedActivity, notices);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		page = 1;
		loadNotices();
	}

	@Override
	protected int getExtraLayoutId() {
		return R.layout.page_with_title;
	}

	private void loadNotices() {
		refreshLayout.showRefreshing(attachedActivity);
		// A task still held here is cancelled and page steps back one, never below 1. Example: with page 2 held,
		// a pull-up makes page 3, this makes it 2 again, and page 2 is requested anew.
		if (task != null) {
			task.cancel();
			if (page > 1) {
				page--;
			}
		}
		// The callback message 2 and list mode true make the task parse the notices array.
		task = new NoticeTask(this, (short) 2, page, true);
		task.start();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		NoticeItem item = (NoticeItem) adapter.getItem(position);
		if (item.isInternalLink()) {
			Intent browserIntent = PushMessageHandler.buildBrowserIntent(attachedActivity,
					item.getFileUrl());
			if (browserIntent != null) {
				attachedActivity.startActivity(browserIntent);
			}
		} else {
			String fileUrl = item.getFileUrl();
			// Only a URL containing the exact text "Http" is left without action; a URL holding
			// neither "Http", "pay" nor "share" shows the invalid-URL toast.
			if (!fileUrl.contains(httpType)) {
				// "pay" is tested first, so a URL containing both keywords opens AccountActivity
				// with To set to 10.
				if (fileUrl.contains(payType)) {
					Intent intent = new Intent();
					intent.putExtra("To", (short) 10);
					intent.setClass(attachedActivity, AccountActivity.class);
					attachedActivity.startActivity(intent);
				} else if (fileUrl.contains(shareType)) {
					Intent intent = new Intent();
					intent.putExtra("To", (short) 11);
					intent.setClass(attachedActivity, AccountActivity.class);
					attachedActivity.startActivity(intent);
				} else {
					toast.showToast(R.string.notice_invalid_url);
				}
			}
		}
	}

	@Override
	public void onResult2(short what) {
		// Returns early when the fragment is no longer attached, before any view is touched.
		if (attachedActivity == null) {
			return;
		}
		refreshLayout.setRefreshing(false);
		// Status 0 is a failed link and 100 is success; any other status shows the server's ret
		// text.
		switch (task.getResultCode()) {
		case 0:
			toast.showToast(R.string.request_failed_link);
			// On page 1, page goes to 0 and is clamped back to 1. On a later page the method
			// returns before task is cleared, so the next loadNotices cancels it and steps back
			// one page. Example: page 3 fails, a pull-up makes it 4, and loadNotices turns it back
			// to 3.
			if (page <= 1) {
				pageHelper.showEmpty(true);
				page--;
				if (page < 1) {
					page = 1;
				}
				break;
			} else {
				return;
			}
		case 100:
			List list = task.getNotices();
			if (list.size() > 0) {
				pageHelper.showEmpty(false);
				// Page 1 clears the adapter first, so a top refresh replaces the list instead of
				// adding to it.
				if (page == 1) {
					adapter.clear();
				}
				adapter.appendItems(list);
			} else {
				pageHelper.showEmpty(true);
			}
			break;
		default:
			toast.showToast(task.getRet());
			if (page <= 1) {
				page--;
				if (page < 1) {
					page = 1;
				}
				pageHelper.showEmpty(true);
			} else {
				return;
			}
			break;
		}
		// With task cleared, the next loadNotices keeps the page number as it is.
		task = null;
	}

	@Override
	public void onRefresh(SwipeRefreshLayout refreshLayout,
			RefreshDirection direction) {
		// A top pull restarts at page 1; a bottom pull asks for the next page.
		if (direction == RefreshDirection.TOP) {
			page = 1;
		} else if (direction == RefreshDirection.BOTTOM) {
			page++;
		}
		loadNotices();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A request still running when the view goes is cancelled.
		if (task != null) {
			task.cancel();
		}
	}

}
