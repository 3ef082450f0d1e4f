/*
 * Shows a pull-to-refresh list of questions with an empty layout and a back-to-top label. initList
 * must be called first to find the children and attach the adapter; the owner then calls
 * setIsLoadMore and, when a request finishes, handleListResult or handleFilterResult, which pick a
 * branch from the returned status, fill or extend the adapter, switch load more on or off and stop
 * the refresh indicators. Tapping a row opens FAQActivity with that question.
 */
package com.belrefen.faq.view;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.FAQActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.faq.adapter.FaqListAdapter;
import com.belrefen.faq.adapter.FaqPhotoHelper;
import com.belrefen.faq.ask.MyQuestionListTask;
import com.belrefen.faq.ask.QuestionListTask;
import com.belrefen.faq.model.Question2;
import com.belrefen.util.AppUtil;
import com.belrefen.util.StatusHelper;
import com.belrefen.util.ui.listview.ListScrollHandler;
import com.belrefen.util.ui.listview.XListView;
import com.belrefen.util.ui.listview.XListViewListener;

import java.util.Calendar;
import java.util.List;

/**
 * 问题列表视图
 * 
 */
public class ManageListView extends RelativeLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Chooses between appending a page and replacing all rows in the result handlers; set by the
	 * owner before each request.
	 */
	private boolean isLoadMore;

	private FaqListAdapter adapter;

	private XListView listView;

	private LinearLayout emptyLayout;

	private TextView backTopView;

	public ManageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Show list.
	 */
	public final void showList() {
		listView.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示空视图
	 * 
	 * @param id
	 *            未找到数据时的图标id
	 */
	public final void showEmpty(int id) {
		// The id argument is not read here; the rows are cleared and the empty layout shown, while
		// the list view keeps its visibility.
		adapter.clear();
		emptyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 处理获取问题列表的结果<br/>
	 * 
	 * @param question
	 * @param task
	 */
	public void handleListResult(Question2 question, QuestionListTask task) {
		// Load more starts enabled for every result and each branch may turn it off.
		listView.setPullLoadEnable(true);
		StatusHelper.mapErrorCode(question.getStatus());

		switch (question.getStatus()) {
		// attachEmptyHint creates the hint only once, so later calls with this status reuse the
		// first one.
		case 7:
			listView.setPullLoadEnable(false);
			EmptyHintView.attachEmptyHint(listView, getContext(),
					getContext().getString(R.string.faq_empty_title), null, null);
			break;
		// A status of 100 with no questions changes nothing but the load more flag and leaves the
		// current rows in place.
		case 100:
			if (task != null && task.questions != null
					&& task.questions.size() > 0) {
				if (isLoadMore) {
					appendData(task.questions);
				} else {
					setData(task.questions);
				}
				// 判断是否还能加载更多
				if (task.questions.size() < 10) {
					// A page shorter than 10 is treated as the last: 7 rows turn load more off, 10
					// keep it on.
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				showList();
			}

			break;
		case 104:
			AppUtil.startAccountActivity(getContext());
			break;
		case 106:
			showEmpty(R.drawable.ic_faq_empty);
			break;
		case 107:
			listView.setPullLoadEnable(false);
			AppUtil.getHelper(getContext()).showToast(
					getContext().getString(R.string.list_no_more));
			break;
		// Any other status shows the question's source id as a toast.
		default:
			AppUtil.getHelper(getContext()).showToast(question.getSourceId() + "");
			break;
		}
		// Runs after every branch, so the refresh and load more indicators stop even on errors.
		stopLoading();
	}

	/**
	 * 处理我的问题列表
	 * 
	 * @param question
	 * @param task
	 */
	public void handleFilterResult(Question2 question, MyQuestionListTask task) {
		// Same as handleListResult except that status 104 and unknown statuses fall to the default
		// branch, which does nothing.
		listView.setPullLoadEnable(true);

		switch (question.getStatus()) {
		case 7:
			listView.setPullLoadEnable(false);
			EmptyHintView.attachEmptyHint(listView, getContext(),
					getContext().getString(R.string.faq_empty_title), null, null);
			break;
		case 100:
			if (task != null && task.questions != null
					&& task.questions.size() > 0) {
				if (isLoadMore) {
					appendData(task.questions);
				} else {
					setData(task.questions);
				}
				// 判断是否还能加载更多
				if (task.questions.size() < 10) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				showList();
			}

			break;
		case 106:
			showEmpty(R.drawable.ic_faq_empty);
			break;
		case 107:
			listView.setPullLoadEnable(false);
			AppUtil.getHelper(getContext()).showToast(
					getContext().getString(R.string.list_no_more));
			break;
		default:
			break;
		}
		stopLoading();
	}

	/**
	 * 初始化列表
	 * 
	 * @param listListener
	 * @param fragmentIndex
	 */
	public final void initList(XListViewListener listListener,
			String fragmentIndex) {
		emptyLayout = (LinearLayout) findViewById(R.id.lly_empty);
		backTopView = (TextView) findViewById(R.id.title_back_topping);
		backTopView.setOnClickListener(this);

		listView = (XListView) findViewById(R.id.listview);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(listListener);
		// The scroll listener is built around the back-to-top label; a tap on that label scrolls
		// smoothly to the first row.
		ListScrollHandler handler = new ListScrollHandler(backTopView);
		listView.setOnScrollListener(handler);
		listView.setOnItemClickListener(this);
		adapter = new FaqListAdapter(getContext(), fragmentIndex);
		listView.setAdapter(adapter);
	}

	/**
	 * 添加数据
	 * 
	 * @param orders
	 */
	public void appendData(List orders) {
		// Null or empty lists are ignored, so the existing rows stay.
		if (orders != null && orders.size() > 0) {
			adapter.addItems(orders);
		}
	}

	/**
	 * Update refresh time.
	 */
	public final void updateRefreshTime() {
		listView.setRefreshTime("" + DateFormat.format("k:mm:ss", Calendar.getInstance()));
	}

	/**
	 * Stop loading.
	 */
	public final void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_topping:
			listView.smoothScrollToPosition(0);
			break;
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Question2 question = (Question2) ((Adapter) parent.getAdapter())
				.getItem(position);
		Intent intent = new Intent();
		// An unviewed question lowers a stored counter by one, never below zero.
		if (question.getIsView() == 0) {
			int count = UserPrefs.getInt2("", 0);
			if (count > 0) {
				count--;
				UserPrefs.putInt2("", count);
			}
		}
		// The shared current item is reset to a fresh Question2 before the tapped question is
		// packed into the intent.
		FaqPhotoHelper.currentItem = new Question2();
		intent.putExtra("To", (short) 54);
		FaqPhotoHelper.putFaqExtra(intent, question);
		AppUtil.startActivityAnimated(getContext(), FAQActivity.class, intent);
	}

	public void setData(List orders) {
		if (orders != null && orders.size() > 0) {
			adapter.setItems(orders);
		}
	}

	public void setIsLoadMore(boolean isLoadMore) {
		this.isLoadMore = isLoadMore;
	}

}
