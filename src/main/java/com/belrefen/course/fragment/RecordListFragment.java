/*
 * Shows a pull-to-refresh list of friend records and runs three kinds of server request for it: a
 * list fetch (type 12), a per-item submit (type 11) and a per-item read (type 13). Row taps arrive
 * through OperationCallback, start a request and show a blocking loading screen. Each request
 * reports back through onResult2, which hides loading and branches on the request type and then on
 * its status code. Error and empty layouts replace the list when the network is absent or no items
 * come back. At most one submit and one read run at a time, tracked by non-null submitTask and
 * readTask.
 */
package com.belrefen.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belrefen.app.FeatureFlags;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.list.adapter.RecordAdapter;
import com.belrefen.list.callback.OperationCallback;
import com.belrefen.invite.model.InviteFriend;
import com.belrefen.invite.request.InviteListRequest;
import com.belrefen.invite.request.UnlockUrgePushRequest;
import com.belrefen.util.AppUtil;
import com.belrefen.util.CommonUtils;
import com.belrefen.util.callback.HttpUtil;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.PromptDialog;
import com.belrefen.util.ui.base.BaseContentFragment;
import com.belrefen.util.ui.base.ViewFactory;
import com.belrefen.util.ui.listview.XListView;
import com.belrefen.util.ui.listview.XListViewListener;

import java.util.ArrayList;

public class RecordListFragment extends BaseContentFragment implements
		OperationCallback, ResultCallback, XListViewListener {
	/**
	 * Request type of the list fetch. It is also a case label in onResult2, which compiles because
	 * a final short with a constant initializer is a constant.
	 */
	private final short requestListType = 12;

	private XListView listView;

	/**
	 * Layout states for showLayoutState. They are used as case labels there, so they must stay
	 * compile-time constants.
	 */
	private final short stateNormal = 0;
	private final short stateError = 2;
	private final short stateEmpty = 3;

	private PromptDialog messageDialog;

	/**
	 * Non-null while a submit is running. onResult2 clears it after the type 11 result, and
	 * submitItem refuses a second submit until then.
	 */
	private UnlockUrgePushRequest submitTask;

	/**
	 * Non-null while a read is running. onResult2 clears it after the type 13 result.
	 */
	private UnlockUrgePushRequest readTask;

	private InviteListRequest listTask;

	private RecordAdapter adapter;

	private LinearLayout errorLayout;
	private LinearLayout emptyLayout;

	/**
	 * Row position of the pending read, captured in submitItemAt and used by updateItemCounts.
	 */
	private int selectedIndex;

	/**
	 * List shown when the pending read request started.
	 */
	private ArrayList selectedList;

	/**
	 * Type of the pending read request.
	 */
	private int selectedType;

	/**
	 * The first onDataReady call only increments this. Every later call checks the network and the
	 * list contents.
	 */
	private int loadCount = 0 ;


	/**
	 * moves one from the selected item's lock count to its help count
	 */
	private void updateItemCounts() {

		ArrayList list = adapter.getItems();
		if (list == null || list != selectedList || selectedIndex >= list.size()) {
			return;
		}
		InviteFriend friend = (InviteFriend) list.get(selectedIndex);
		// Example: lock 3 and help 5 become lock 2 and help 6. Nothing changes when the list was
		// replaced or emptied since the request started.
		int readCount = friend.getHelpFriend() + 1;
		friend.setLockNum(String.valueOf(friend.getLockNum() - 1));
		friend.setHelpFriend(String.valueOf(readCount));
		list.set(selectedIndex, friend);
		adapter.notifyDataSetChanged();
	}

	private void showConfirmDialog() {
		// The dialog needs an activity as its context, so nothing is shown once the fragment is
		// detached.
		if(getActivity() != null){
			final PromptDialog dialog = new PromptDialog(getActivity(), (short) 1);
			dialog.setMessage(R.string.tv_not_enough);
			dialog.setTitle(R.string.tv_sel_all_read);
			dialog.setConfirmText(R.string.tv_goto_select);
	
			// Result 3 reruns submitItem with whatever itemTitle and itemType were last stored.
			dialog.setListener(new DialogConfirmListener(this, dialog) );
			dialog.show();
		}
	}

	/**
	 * show layout according to the state
	 */
	private void showLayoutState(short type) {
		// Both overlays are hidden first, so at most one is visible. Error and empty also clear
		// the adapter, so no stale rows stay beneath them.
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		switch (type) {
		case stateNormal:
			return;
		case stateError:
			adapter.setItems(null);
			adapter.notifyDataSetChanged();
			errorLayout.setVisibility(View.VISIBLE);
			return;
		case stateEmpty:
			adapter.setItems(null);
			adapter.notifyDataSetChanged();
			emptyLayout.setVisibility(View.VISIBLE);
			return;
		}
	}

	/**
	 * request for the list
	 */
	private void loadList(boolean isFirst) {

		// When offline, the refresh header is stopped here because no request will reach onResult2
		// to stop it.
		if (!HttpUtil.isNetworkAvailable(getActivity())) {
			listView.stopRefresh();
			showLayoutState(stateError);
			return;
		}

		// Only the first load shows the blocking loading screen. A pull refresh relies on the list
		// header instead.
		if (isFirst)
			this.showLoading();

		// The previous list request is detached before listTask is replaced, because onResult2
		// reads the status of whatever listTask holds.
		if (this.listTask != null) {
			this.listTask.detach();
		}
		this.listTask = new InviteListRequest(this, requestListType);
		this.listTask.start();
	}

	@Override
	public void onDataReady() {
		super.onDataReady();

		if(loadCount == 0){
			loadCount++;
		} else {
			if (!HttpUtil.isNetworkAvailable(getActivity())) {
				showLayoutState(stateError);
				return;
			}

			ArrayList list = adapter.getItems();
			// An empty or cleared list switches to the empty layout. The notify below still runs
			// in either case.
			if (list == null || list.size() <= 0) {
				showLayoutState(stateEmpty);
			}

			adapter.notifyDataSetChanged();
		}
		// Flag8 asks for one reload with loading. It is cleared right after, so the next
		// onDataReady does not reload again.
		if(FeatureFlags.getInstance().getFlag8()){
			this.loadList(true);
			FeatureFlags.getInstance().setFlag8(false);
		}
	}

	@Override
	protected int getExtraLayoutId() {
		return R.layout.layout_course_contianer;
	}

	protected void initViews() {
		// The host activity must implement View.OnClickListener, or this cast throws.
		ViewFactory.addRightImage(getActivity(), contentLayout, R.drawable.invite_promp_answer).setOnClickListener(
				(View.OnClickListener) getActivity());

		errorLayout = (LinearLayout) extraContainer
				.findViewById(R.id.error_layout);
		emptyLayout = (LinearLayout) extraContainer
				.findViewById(R.id.empty_layout);

		listView = (XListView) extraContainer.findViewById(R.id.listview_item);
		// The reload button is handled in onClick, which opens network settings.
		extraContainer.findViewById(R.id.btn_reload).setOnClickListener(this);
		showLayoutState(stateNormal);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

		// The adapter starts with no items. getCount treats null as zero rows until the list
		// request returns.
		adapter = new RecordAdapter(null, this);
		listView.setAdapter(adapter);
		this.loadList(true);
	}

	/**
	 * show wait for and lose focus on the ui
	 */
	public void showLoading() {
		CustDialogActivity.show(getActivity(), R.string.loading);
	}

	/**
	 * list view refresh
	 */
	@Override
	public void onRefresh() {
		this.loadList(false);
	}

	/**
	 * list view load more
	 */
	@Override
	public void onLoadMore() {

	}

	/**
	 * hide the loading ui
	 */
	public void hideLoading() {
		CustDialogActivity.close();
	}

	/**
	 * shows the success toast
	 */
	public void showSuccessTip() {
		if(getActivity() != null)
			CommonUtils.showCenterToast((Context) getActivity());
	}

	/**
	 * token validate not valid , need login again
	 */
	public void navigateLogin() {
		if(getActivity() != null)
			AppUtil.startAccountActivity(getActivity());
	}

	/**
	 * Items can be submitted, try to get the success request.
	 */
	@Override
	public void submitItem(String studentId, int category) {
		// These are stored for DialogConfirmListener, which resubmits them after its confirm
		// result.
		this.itemTitle = studentId;
		this.itemType = category;
		// Only one submit runs at a time. A tap while one is running only shows the running-task
		// toast.
		if (submitTask == null) {
			showLoading();
			this.submitTask = new UnlockUrgePushRequest(this, (short) 11,
					this.itemTitle, this.itemType);
			submitTask.start();
		} else {
			showTip((short) 2,
					AppUtil.getStringById(R.string.tv_task_running));
		}
	}

	/**
	 * Items that can be read need adapter the updates, try to get the succes
	 * request.
	 */
	@Override
	public void submitItemAt(String studentId, int category, int index) {
		this.itemTitle = studentId;
		this.itemType = category;
		if (this.readTask == null) {
			// Index, list and category are captured only when a read actually starts, so
			// updateItemCounts acts on the row the request was made for.
			this.selectedIndex = index;
			this.selectedList = adapter.getItems();
			this.selectedType = category;
			this.showLoading();
			this.readTask = new UnlockUrgePushRequest(this, (short) 13,
					this.itemTitle, this.itemType);
			this.readTask.start();
		} else
			this.showTip((short) 2,
					AppUtil.getStringById(R.string.tv_task_running));
	}

	/**
	 * Requests related callback to the deal.
	 */
	@Override
	public void onResult2(short type) {

		// Loading is hidden before branching, for every request type and status.
		this.hideLoading();

		switch (type) {
		case 11:
			// Status 0 shows the success toast, 100 shows the server message as a toast, 104 sends
			// the user to login, and any other status shows the message in a dialog.
			switch (this.submitTask.getStatusCode()) {
			case 0:
				this.showSuccessTip();
				break;

			case 100:
				this.showTip((short) 2,
						this.submitTask.getRet());
				break;

			case 104:
				this.navigateLogin();
				break;

			default:
				this.showTip((short) 3,
						this.submitTask.getRet());
				break;

			}

			// Cleared after any status, so a new submit may start.
			submitTask = null;
			break;

		case requestListType:
			// Ends the pull-refresh animation however the list request finished.
			listView.stopRefresh();

			switch (this.listTask.getStatusCode()) {
			case 0:
				this.showSuccessTip();
				// Status 0 keeps the current rows and switches to the empty layout when the list
				// view counts two or fewer. Status 100 installs the fetched friends.
				if (listView.getAdapter().getCount() <= 2) {
					showLayoutState(stateEmpty);
				}
				break;

			case 100:
				this.showLayoutState(stateNormal);
				adapter.setItems(listTask.getFriends());
				adapter.notifyDataSetChanged();
				break;

			case 104:
				this.navigateLogin();
				break;

			// Any other status shows the message in a dialog and leaves an empty list.
			default:
				this.showTip((short) 3,
						this.listTask.getRet());
				this.showLayoutState(stateEmpty);
				adapter.setItems(null);
				adapter.notifyDataSetChanged();
				break;
			}

			break;

		case 13:
			switch (this.readTask.getStatusCode()) {
			case 0:
				this.showSuccessTip();
				break;

			case 100:
				// A read of type 0 also sets three shared feature flags before the row counts are
				// updated.
				if(selectedType == 0){
					FeatureFlags.getInstance().setFlag1(true);
					FeatureFlags.getInstance().setFlag2(true);
					FeatureFlags.getInstance().setFlag3(true);
				}
				this.showTip((short) 2,
						this.readTask.getRet());
				updateItemCounts();
				break;

			case 104:
				this.navigateLogin();
				break;

			default:
				this.showTip((short) 3,
						this.readTask.getRet());
				break;
			}

			// Cleared after any status, so the next read can start.
			readTask = null;
			break;
		}

	}

	/**
	 * Request failed at this time need to be mentioned
	 */
	public void showTip(short tipType, String tip) {
		// Type 2 toasts through the application context, so it works without an activity. Type 3
		// uses one lazily created dialog and is dropped when there is no activity. Other types do
		// nothing.
		switch (tipType) {
		case 2:
			AppUtil.getHelper(AppUtil.getAppContext()).showToast(tip);
			break;
		case 3:
			if (getActivity() == null) {
				return;
			}
			if (messageDialog == null) {
				messageDialog = new PromptDialog(getActivity(),
						(short) 0);
			}
			messageDialog.setTitle(tip);
			messageDialog.show();
			break;

		default:
			break;
		}
	}

	/**
	 * Student id and category from the latest submitItem or submitItemAt call. They are
	 * package-private so DialogConfirmListener can resubmit them.
	 */
	String itemTitle;
	int itemType;

	@Override
	public void onItemUnavailable(int category) {
		
		// Category 0 shows the no-balance message. Any other category offers the confirm dialog.
		if(category == 0){
			showTip((short) 3,
					AppUtil.getStringById(R.string.tv_no_balance));
		}
		else {
			showConfirmDialog();

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews uses extraContainer and contentLayout from the base class, and it starts the
		// first list load.
		initViews();
	}

	/**
	 * dialog exists, also need to shut down
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the shared message dialog is tracked here. It is dismissed so it does not outlive
		// the view.
		if (this.messageDialog != null && this.messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		// The base class sees every click first. Only the reload button is handled here.
		super.onClick(view);

		int id = view.getId();

		switch (id) {

			case R.id.btn_reload:
				AppUtil.openNetworkSettings(getActivity());
				break;

			default:
				break;
		}
	}

}
