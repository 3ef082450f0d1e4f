/*
 * Shows download tasks in two expandable lists, finished (pageNum 10) and in progress (pageNum
 * 11), switched by a radio group, with an edit mode for selecting and deleting parts. Each tab
 * fills its list through a DownloadReq, and that request's onTaskBack callback picks which layout
 * showView reveals. Selection changes come back through the update callbacks and are tallied by
 * downloadNumber. While the in-progress tab is active, run polls every two seconds on mHandler,
 * checks visible rows against the shared DownloadInfo map, and drops parts or tasks whose
 * downloads have succeeded. Lifecycle and scroll callbacks stop and restart that polling.
 */
package com.belrefen.download.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.db.greendao.DbTask;
import com.belrefen.db.greendao.Part;
import com.belrefen.download.DownloadCtrl;
import com.belrefen.download.IUIUpdateListener;
import com.belrefen.download.adapter.DownloadAdapter;
import com.belrefen.download.task.DownloadReq;
import com.belrefen.download.view.DownloadChildItem;
import com.belrefen.download.view.DownloadParentItem;
import com.belrefen.download.view.SwitchStateButton.SwitchState;
import com.belrefen.easyride.kuaiji.DownloadActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.media.videoplayer.VideoCtrl;
import com.belrefen.util.KjUtils;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.ui.adapter.IUIEventListener;
import com.belrefen.util.ui.framework.AbsFragment;
import com.ixberix.xutils.DownloadInfo;
import com.lidroid.xutils.http.HttpHandler.State;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下载类.
 */
public class DownloadFragment extends AbsFragment implements
		OnCheckedChangeListener, INetEventListener, IUIUpdateListener,
		View.OnClickListener, Runnable, IUIEventListener, OnScrollListener {
	// 已下载
	private ExpandableListView lv_down_end;
	// 下载中
	private ExpandableListView lv_down_during;
	/**
	 * Bottom bar that is only visible while at least one selected type-1 part is counted by
	 * downloadNumber.
	 */
	private RelativeLayout rl_down;
	/**
	 * Text inside rl_down that shows the formatted count of selected videos.
	 */
	private TextView tv_news;
	// 空数据布局
	private View rl_empty;
	// 下载中大布局
	private View rl_during;

	// 界面事件监听
	private IUIEventListener iuiEventListener;

	// 自定义的标题栏
	private RadioGroup radioGroup;
	/**
	 * Title text; it is swapped for a page-specific string while the radio group is hidden in
	 * state 9.
	 */
	private TextView header;
	/**
	 * Right-hand title button that toggles stateType between 8 and 9; its label shows the action
	 * that comes next.
	 */
	private TextView tv_right;

	// 已下载
	private DownloadAdapter eAdapter;
	// 下载中
	private DownloadAdapter dAdapter;
	/**
	 * Filled by completeReq, which is handed this list directly, and shown by eAdapter.
	 */
	private List<DbTask> completeDtList;
	/**
	 * Filled by duringReq; run also removes finished tasks and parts from this list in place.
	 */
	private List<DbTask> duringDtList;

	// 已下载请求
	private DownloadReq completeReq;
	// 下载中请求
	private DownloadReq duringReq;

	// 当前Adapter
	private DownloadAdapter currentAdapter;
	// 当前状态,普通状态(8),编辑状态(9)
	private short stateType = 8;

	/**
	 * Page codes for showView only; pageNum uses the separate values 10 and 11.
	 */
	private final short PAGE_DURING_EMPTY = 0;
	private final short PAGE_END_EMPTY = 1;
	private final short PAGE_DURING = 2;
	private final short PAGE_END = 3;
	private final short PAGE_DURING_DURING = 4;
	private final short PAGE_END_DURING = 5;
	// 当前页面的位置
	private short pageNum;

	/**
	 * Download state keyed by the part id as a string, shared with MainActivity.downloadManager
	 * and both adapters.
	 */
	private Map<String, DownloadInfo> map;

	@Override
	protected int setFmViewResource() {
		return R.layout.fm_download;
	}

	@Override
	protected void init() {
		// Kept so the delete callback can call update(short) through the interface from inside an
		// anonymous Runnable.
		iuiEventListener = this;

		completeDtList = new ArrayList<DbTask>();
		duringDtList = new ArrayList<DbTask>();

		// The map is fetched once here; run and the adapters read live states from it later.
		map = MainActivity.downloadManager.getDownloadInfoMap();

		DownloadActivity.currentData = KjUtils.getDateToString(System
				.currentTimeMillis() / 1000);
		// The value is taken in seconds, so adding 24 * 60 * 60 gives the same moment one day
		// later.
		DownloadActivity.tomorrowData = KjUtils.getDateToString((System
				.currentTimeMillis() / 1000) + 24 * 60 * 60);

		lv_down_end = (ExpandableListView) view
				.findViewById(R.id.lv_down_end);
		lv_down_during = (ExpandableListView) view
				.findViewById(R.id.lv_down_during);
		rl_down = (RelativeLayout) view.findViewById(R.id.rl_down);
		tv_news = (TextView) view.findViewById(R.id.tv_news);
		rl_empty = view.findViewById(R.id.rl_empty);
		rl_during = view.findViewById(R.id.rl_during);

		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
		header = (TextView) view.findViewById(R.id.header);

		tv_right = (TextView) view.findViewById(R.id.tv_right);
		radioGroup.setOnCheckedChangeListener(this);
		view.findViewById(R.id.btn_delete).setOnClickListener(this);
		view.findViewById(R.id.imgbt_left).setOnClickListener(this);
		tv_right.setOnClickListener(this);

		// Adapter type 11 serves the in-progress list and type 10 the finished list, matching the
		// values used for pageNum and DownloadReq.
		dAdapter = new DownloadAdapter(getActivity(), this,
				(short) 11, map);
		eAdapter = new DownloadAdapter(getActivity(), this,
				(short) 10, map);
		lv_down_end.setAdapter(eAdapter);
		lv_down_during.setAdapter(dAdapter);
		// 获取页面值
		pageNum = getActivity().getIntent().getShortExtra("PageNumber",
				(short) 10);
		// A missing "PageNumber" extra defaults to 10. Any other value checks the second radio
		// button, and onCheckedChanged then opens the in-progress tab.
		if (pageNum == 10) {
			changedComplete();
		} else {
			((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
		}
		// 下载中
		lv_down_during
				.setOnGroupExpandListener(new OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						// The expanded flag is stored on the task so that run can expand the same
						// groups again after it rebuilds the list.
						if (pageNum == 11) {
							duringDtList.get(groupPosition).isExpand = true;
						}
					}
				});
		lv_down_during
				.setOnGroupCollapseListener(new OnGroupCollapseListener() {
					@Override
					public void onGroupCollapse(int groupPosition) {
						if (pageNum == 11) {
							duringDtList.get(groupPosition).isExpand = false;
						}
					}
				});
		// Scroll events pause and resume the polling in run; see onScrollStateChanged.
		lv_down_during.setOnScrollListener(this);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// 已下载
		case R.id.radioDownEnd: {
			// Polling only matters on the in-progress tab, so it is cancelled here.
			mHandler.removeCallbacks(this);
			changedComplete();
		}
			break;
		case R.id.radioDownDuring: {
			// This starts polling without removing an earlier post first.
			mHandler.post(this);
			// A non-empty list is reused as it is. Only an empty list triggers a new request
			// through changedDuring.
			if (null != duringDtList && duringDtList.size() > 0) {
				pageNum = 11;
				currentAdapter = dAdapter;
				showView(PAGE_DURING);
			} else {
				changedDuring();
			}
		}
			break;
		}
	}

	/**
	 * 已完成选中
	 */
	private void changedComplete() {
		// pageNum and currentAdapter are set before the null check, so switching tabs always
		// retargets the edit and delete actions even when no request starts.
		pageNum = 10;
		currentAdapter = eAdapter;
		// completeReq is cleared in onTaskBack, so each later selection of this tab reloads once
		// the previous load has finished.
		if (completeReq == null) {
			showView(PAGE_END_DURING);
			// The list is cleared and pushed to the adapter before loading, so stale rows are not
			// shown while the loading layout (PAGE_END_DURING) is up.
			completeDtList.clear();
			currentAdapter.notifyDataSetChanged(completeDtList, stateType);
			completeReq = new DownloadReq(getActivity(),
					this, completeDtList,
					(short) 10);
			completeReq.startReq();
		}
	}

	/**
	 * 下载中选中
	 */
	private void changedDuring() {
		pageNum = 11;
		currentAdapter = dAdapter;
		if (duringReq == null) {
			showView(PAGE_DURING_DURING);
			duringDtList.clear();
			currentAdapter.notifyDataSetChanged(duringDtList, stateType);
			duringReq = new DownloadReq(getActivity(),
					this, duringDtList,
					(short) 11);
			duringReq.startReq();
		}
	}

	/**
	 * The four views are hidden first and then one combination is shown. The two empty pages keep
	 * their list visible under rl_empty, and both loading pages show only rl_during.
	 */
	private void showView(short page) {
		rl_empty.setVisibility(View.GONE);
		lv_down_during.setVisibility(View.GONE);
		lv_down_end.setVisibility(View.GONE);
		rl_during.setVisibility(View.GONE);
		switch (page) {
		// 下载中才显示的内容
		case PAGE_DURING_EMPTY: {
			rl_empty.setVisibility(View.VISIBLE);
			lv_down_during.setVisibility(View.VISIBLE);
			dAdapter.notifyDataSetChanged();
		}
			break;
		// 已下载才显示的内容
		case PAGE_END_EMPTY: {
			rl_empty.setVisibility(View.VISIBLE);
			lv_down_end.setVisibility(View.VISIBLE);
			eAdapter.notifyDataSetChanged();
		}
			break;
		// 下载中下载
		case PAGE_DURING: {
			lv_down_during.setVisibility(View.VISIBLE);
		}
			break;
		// 已下载时下载
		case PAGE_END: {
			lv_down_end.setVisibility(View.VISIBLE);
		}
			break;
		case PAGE_DURING_DURING: {
			rl_during.setVisibility(View.VISIBLE);
		}
			break;
		case PAGE_END_DURING: {
			rl_during.setVisibility(View.VISIBLE);
		}
			break;
		}
	}

	/**
	 * The request may call back off the UI thread, so the work is moved onto it. Nothing happens
	 * if the fragment is no longer attached.
	 */
	@Override
	public void onTaskBack(final short type) {
		if (null != getActivity()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					switch (type) {
					// 已下载
					case 10: {
						// The layout changes only if the user is still on the tab that asked for
						// the data, but the adapter is refreshed either way.
						if (pageNum == 10 && completeDtList.size() <= 0) {
							showView(PAGE_END_EMPTY);
						} else if (pageNum == 10) {
							showView(PAGE_END);
						}
						eAdapter.notifyDataSetChanged(
								completeDtList, stateType);
						// Clearing the request lets changedComplete or changedDuring start a new
						// load later.
						completeReq = null;
					}
						break;
					// 下载中
					case 11: {
						if (pageNum == 11 && duringDtList.size() <= 0) {
							showView(PAGE_DURING_EMPTY);
						} else if (pageNum == 11) {
							showView(PAGE_DURING);
						}
						dAdapter.notifyDataSetChanged(
								duringDtList, stateType);
						duringReq = null;
					}
						break;

					}
					// In state 9 the selection count is recomputed against the newly loaded data.
					if (stateType == 9) {
						downloadNumber();
					}
				}
			});
		}
	}

	/**
	 * Handles a single part checkbox: it stores the new flag, then sets the group's three-way
	 * switch state from all of its parts.
	 */
	@Override
	public void update(int groupPosition, int childPosition, boolean isSelected) {
		List<DbTask> data = currentAdapter.getData();
		DbTask dbTask = data.get(groupPosition);

		List<Part> partList = dbTask.partList;
		Part part = partList.get(childPosition);
		part.isSelected = isSelected;
		partList.set(childPosition, part);
		data.set(groupPosition, dbTask);

		int count = partList.size();
		// 遍历
		for (int i = 0; i < count; i++) {
			// One part that differs from the new value makes the group SELECTPART. For example,
			// ticking one of three unticked parts gives SELECTPART, and ticking the last unticked
			// part gives SELECTALL.
			if (partList.get(i).isSelected == isSelected) {
				continue;
			}
			dbTask.switchState = SwitchState.SELECTPART;
			data.set(groupPosition, dbTask);
			currentAdapter.notifyDataSetChanged();
			downloadNumber();
			return;
		}
		dbTask.switchState = isSelected ? SwitchState.SELECTALL
				: SwitchState.SELECTNO;
		data.set(groupPosition, dbTask);
		currentAdapter.notifyDataSetChanged();
		downloadNumber();
	}

	/**
	 * Handles the group switch: every part takes the same flag, true only for SELECTALL, so
	 * SELECTPART or SELECTNO unselects them all.
	 */
	@Override
	public void update(int groupPosition, SwitchState switchState) {
		List<DbTask> data = currentAdapter.getData();
		DbTask dbTask = data.get(groupPosition);
		dbTask.switchState = switchState;
		int count = dbTask.partList.size();
		boolean state = switchState.getValue() == SwitchState.SELECTALL
				.getValue();
		for (int i = 0; i < count; i++) {
			Part pt = dbTask.partList.get(i);
			pt.isSelected = state;
			dbTask.partList.set(i, pt);
		}
		data.set(groupPosition, dbTask);
		currentAdapter.notifyDataSetChanged();
		downloadNumber();
	}

	/**
	 * 下载的数量
	 */
	private void downloadNumber() {
		// Counts selected parts of type 1 in the current adapter's data, skipping whole groups
		// whose switch state is SELECTNO.
		int videoNum = 0;
		List<DbTask> data = currentAdapter.getData();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).switchState.getValue() == SwitchState.SELECTNO
					.getValue()) {
				continue;
			}
			List<Part> pList = (data.get(i)).partList;
			for (int j = 0; j < pList.size(); j++) {
				Part p = pList.get(j);
				// A group with two selected type-1 parts and one selected part of another type
				// adds 2.
				if (p.isSelected
						&& (p.getType().intValue() == 1)) {
					videoNum++;
				}
			}
		}
		// With no counted videos the bar is hidden; otherwise the count fills the
		// download_video_number format string.
		if (videoNum == 0) {
			rl_down.setVisibility(View.GONE);
		} else {
			rl_down.setVisibility(View.VISIBLE);
			tv_news.setText(String.format(
					KjUtils.getString(R.string.download_video_number),
					videoNum));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbt_left: {
			iAccountFragmentBiz.onBack();
		}
			break;
		case R.id.tv_right: {
			ChangeLayoutState();
		}
			break;
		// 删除
		case R.id.btn_delete: {
			// The delete work reads currentAdapter, so it acts on whichever tab is current. The UI
			// is then reset through update(short).
			new Thread(new Runnable() {
				@Override
				public void run() {
					List<DbTask> data = currentAdapter.getData();
					DownloadCtrl.deleteDownload(data, pageNum);
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							iuiEventListener
									.update((short) 0);
						}
					});
				}
			}).run();
		}
			break;
		}
	}

	/**
	 * 改变布局状态
	 */
	private void ChangeLayoutState() {
		// This leaves state 9 by unselecting selected type-1 parts and setting SELECTNO on every
		// group that was not already SELECTNO. It enters state 9 by hiding the tabs and titling
		// the page after the current tab.
		int resId;
		if (stateType == 9) {
			stateType = 8;
			resId = R.string.download_type_edit;
			radioGroup.setVisibility(View.VISIBLE);
			header.setText(KjUtils.getString(R.string.download_title));
			List<DbTask> data = currentAdapter.getData();
			for (DbTask dbTask : data) {
				if (dbTask.switchState.getValue() != SwitchState.SELECTNO
						.getValue()) {
					List<Part> pList = dbTask.partList;
					for (Part p : pList) {
						if (p.isSelected
								&& (p.getType().intValue() == 1)) {
							p.isSelected = false;
						}
					}
					dbTask.switchState = SwitchState.SELECTNO;
				}
			}
		} else {
			stateType = 9;
			resId = R.string.download_type_cancle;
			radioGroup.setVisibility(View.GONE);
			// Page 11 gets its own title. Any other pageNum falls to the default title.
			switch (pageNum) {
			case 11: {
				header.setText("\u4e0b\u8f7d\u4e2d");
			}
				break;

			default: {
				header.setText("\u5df2\u4e0b\u8f7d");
			}
				break;
			}
		}
		tv_right.setText(KjUtils.getString(resId));
		// The adapter is told the new state so that its rows can switch how they are shown.
		currentAdapter.notifyStateType(stateType);
	}

	@Override
	public void notifyData() {
	}

	/**
	 * This is the polling step. It examines on-screen rows of the in-progress list, handles at
	 * most one finished change per pass, and reschedules itself after 2000 ms on every path except
	 * when the fragment is detached or the page is not 11.
	 */
	@Override
	public void run() {
		if (null != getActivity()) {
			// 下载中
			if (pageNum == 11) {
				int count = lv_down_during.getChildCount();
				// With no rows laid out yet, it retries later instead of stopping.
				if (count == 0) {
					mHandler.postDelayed(this, 2000);
					return;
				}
				for (int i = 0; i < count; i++) {
					View during_view = lv_down_during.getChildAt(i);
					if (during_view instanceof DownloadParentItem) {
						DownloadParentItem downloadParentItem = (DownloadParentItem) during_view;

						// 如果展开 且 不是最底部一项，直接跳过
						if (downloadParentItem.isExpanded() && i != count - 1) {
							continue;
						}

						// The group index comes from the row itself rather than the on-screen
						// index, because the visible children of a list do not start at group 0.
						int inListViewPos = downloadParentItem
								.getInListViewPos();

						// The list may have shrunk since the row was laid out. An out-of-range
						// index defers the work to the next pass.
						if (!(null != duringDtList && duringDtList.size() > inListViewPos)) {
							mHandler.postDelayed(this, 2000);
							return;
						}

						DbTask dbTask = duringDtList.get(inListViewPos);
						List<Part> pList = dbTask.partList;
						int pListSize = pList.size();
						boolean isAllComplete = true;
						for (int j = 0; j < pListSize; j++) {
							Part mPart = pList.get(j);
							// Parts with no entry in the map do not block completion, so a task
							// counts as complete when every part that has an entry is SUCCESS.
							DownloadInfo downloadInfo = map.get(""
									+ mPart.getId());
							if (null != downloadInfo) {
								if (downloadInfo.getState().value() != State.SUCCESS
										.value()) {
									isAllComplete = false;
									break;
								}
							}
						}

						// 完全下载完成
						if (isAllComplete) {
							// After a removal, the groups whose isExpand flag is set are expanded
							// again. An emptied list switches to the empty page.
							duringDtList.remove(inListViewPos);
							dAdapter.notifyDataSetChanged(duringDtList,
									stateType);
							// 恢复展开状态
							int duringSize = duringDtList.size();
							if (duringSize == 0) {
								showView(PAGE_DURING_EMPTY);
							} else {
								for (int m = 0; m < duringSize; m++) {
									if (duringDtList.get(m).isExpand) {
										lv_down_during.expandGroup(m);
									}
								}
							}
							mHandler.postDelayed(this, 2000);
							return;
						} else {
							continue;
						}
					} else {
						// Rows that are not parent items are cast to DownloadChildItem, which
						// supplies both the group index and the part index.
						DownloadChildItem downloadChildItem = (DownloadChildItem) during_view;

						int inParentListViewPos = downloadChildItem
								.getInParentListViewPos();
						int inChildListViewPos = downloadChildItem
								.getInChildListViewPos();
						// 检查 inParentListViewPos 越界
						if (!(null != duringDtList && duringDtList.size() > inParentListViewPos)) {
							// Only the group index is range-checked here; the part index is used
							// as the row reports it.
							mHandler.postDelayed(this, 2000);
							return;
						}
						{
							DbTask dbTask = duringDtList.get(inParentListViewPos);
							List<Part> pList = dbTask.partList;

							Part childPart = pList.get(inChildListViewPos);

							int pListSize = pList.size();
							boolean isAllComplete = true;
							for (int j = 0; j < pListSize; j++) {
								Part mPart = pList.get(j);
								DownloadInfo downloadInfo = map.get(""
										+ mPart.getId());
								if (null != downloadInfo) {
									if (downloadInfo.getState().value() != State.SUCCESS
											.value()) {
										isAllComplete = false;

										// 如果是当前Part，则刷新当前子项的显示内容
										if (mPart.getId().longValue() == childPart
												.getId().longValue()) {
											// Only the row's own part is redrawn with its
											// progress, and it shows the stopped layout when its
											// state is CANCELLED or FAILURE.
											downloadChildItem.refreshView();
										}

										if (KjUtils
												.isIntEqual(
														downloadInfo.getState()
																.value(),
														State.CANCELLED
																.value(),
														State.FAILURE.value())) {
											downloadChildItem
													.stopDownloadLayout();
										}
									} else {
										// 如果是当前Part，则删除该Part
										if (mPart.getId().longValue() == childPart
												.getId().longValue()) {
											// When this row's part has succeeded, only that part
											// is removed, and the pass ends before the whole-task
											// check is reached.
											pList.remove(inChildListViewPos);

											dAdapter.notifyDataSetChanged(
													duringDtList, stateType);

											// 恢复展开状态
											int duringSize = duringDtList.size();
											for (int m = 0; m < duringSize; m++) {
												if (duringDtList.get(m).isExpand) {
													lv_down_during
															.expandGroup(m);
												}
											}

											mHandler.postDelayed(this, 2000);
											return;
										}
									}
								}
							}
							// 完全下载完成
							if (isAllComplete) {
								// This is reached only when no part with map info is unfinished
								// and the row's own part was not removed above, so the whole task
								// leaves the list.
								duringDtList.remove(inParentListViewPos);
								dAdapter.notifyDataSetChanged(duringDtList,
										stateType);

								// 恢复展开状态
								int duringSize = duringDtList.size();
								if (duringSize == 0) {
									showView(PAGE_DURING_EMPTY);
								} else {
									for (int m = 0; m < duringSize; m++) {
										if (duringDtList.get(m).isExpand) {
											lv_down_during.expandGroup(m);
										}
									}
								}

								mHandler.postDelayed(this, 2000);
								return;
							}
						}
					}
				}
			}
			// Rows with nothing to report, or a page other than 11, fall through to the next
			// scheduled poll.
			mHandler.postDelayed(this, 2000);
		}
	}

	/**
	 * Called after a delete to return to state 8: the tabs are shown again, the bottom bar is
	 * hidden, and the edit label is restored.
	 */
	@Override
	public void update(short type) {
		if (getActivity() != null) {
			List<DbTask> data = currentAdapter.getData();
			currentAdapter
					.notifyDataSetChanged(data, (short) 8);
			rl_down.setVisibility(View.GONE);
			radioGroup.setVisibility(View.VISIBLE);
			stateType = 8;
			tv_right.setText(KjUtils
					.getString(R.string.download_type_edit));
			// An emptied list shows the empty page that matches pageNum: 10 gives PAGE_END_EMPTY,
			// and anything else gives PAGE_DURING_EMPTY.
			if (data.size() <= 0) {
				showView((short) (pageNum == 10 ? PAGE_END_EMPTY
						: PAGE_DURING_EMPTY));
			}
			downloadNumber();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Polling stops while the fragment is not visible, because run touches the list views.
		mHandler.removeCallbacks(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pending posts are removed first, so resuming does not stack a second polling loop on top
		// of one already queued.
		mHandler.removeCallbacks(this);
		mHandler.post(this);
	}

	/**
	 * Created on the thread that constructs the fragment; run and every reschedule go through this
	 * handler.
	 */
	Handler mHandler = new Handler();

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Polling is paused while the user touches or flings the list, because run may rebuild or
		// expand groups under the scroll.
		case OnScrollListener.SCROLL_STATE_FLING:
			mHandler.removeCallbacks(this);
			break;
		// Polling resumes 1000 ms after scrolling stops, sooner than the normal 2000 ms interval.
		case OnScrollListener.SCROLL_STATE_IDLE:
			mHandler.removeCallbacks(this);
			mHandler.postDelayed(this, 1000);
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			mHandler.removeCallbacks(this);
			break;
		default:
			break;
		}
	}

	/**
	 * A tapped part is handed to a new VideoCtrl for playback.
	 */
	@Override
	public void childClicked(Part mPart) {
		// 播放视频
		new VideoCtrl(getActivity()).play(mPart);
	}
}
