/*
 * Shows download groups in an expandable list with per-item and per-group checkboxes, and lets the
 * user start downloading the selected items. onResume starts a DownloadLoader in mode 12, which
 * fills groups on a background thread and then calls onResult2. onResult2 may preselect the group
 * named by the intent's TASKID and posts RefreshRunnable to the UI thread, which hands groups to
 * the adapter. The checkbox callbacks keep each group's SelectState consistent with its items and
 * recount the bottom bar.
 */
package com.belrefen.download.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.db.greendao.DownloadGroup;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.download.DownloadHelper;
import com.belrefen.download.DownloadListener;
import com.belrefen.download.WifiCallback;
import com.belrefen.download.adapter.DownloadListAdapter;
import com.belrefen.download.loader.DownloadLoader;
import com.belrefen.download.view.SelectState;
import com.belrefen.easyride.kuaiji.DownloadActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.base.BaseTitleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadListFragment extends BaseTitleFragment implements
		View.OnClickListener, WifiCallback, DownloadListener, ResultCallback {
	private View emptyView;
	private View errorView;
	private TextView countText;
	private RelativeLayout bottomBar;
	private TextView editText;
	/**
	 * Package-private, like groups, sortMode, taskId, pendingGroupIndex, adapter and loader,
	 * because RefreshRunnable reads and writes these fields directly.
	 */
	ExpandableListView listView;
	/**
	 * "正在下载"/"下载完成"列表的分组对象集合。
	 */
	List groups = new ArrayList();
	/** 当前的数据集合排序选项 */
	short sortMode = 9;
	/** 要查看的任务ID */
	String taskId;
	/** 需要自动展开的分组索引，缺省为-1，不展开任何分组 */
	int pendingGroupIndex = -1;

	/**
	 * These are the values showState switches on; RefreshRunnable passes the literals 0 and 3, so
	 * these numbers must stay in step with it.
	 */
	private final short STATE_LOADING = 0x00;
	private final short STATE_ERROR = 0x02;
	private final short STATE_LIST = 0x03;

	DownloadListAdapter adapter;
	DownloadLoader loader;

	private Map taskMap;

	@Override
	protected int getLayoutId() {
		return R.layout.download_list_frame;
	}

	/**
	 * 刷新底部操作栏的状态。
	 */
	final void updateBottomBar() {
		// Counts selected items only in groups not marked SELECTNO. State 1 adds to readyCount,
		// states 2 and 3 add to downCount, and items in any other state are ignored.
		List groups2 = adapter.getGroups();
		int readyCount = 0;
		int downCount = 0;
		for (int i = 0; i < groups2.size(); i++) {
			if (((DownloadGroup) groups2.get(i)).selectState.getValue() == SelectState.SELECTNO.getValue())
				continue;
			List dls = ((DownloadGroup) groups2.get(i)).items;
			for (int j = 0; j < dls.size(); j++) {
				DownloadItem item = (DownloadItem) dls.get(j);
				if (item.selected) {
					if (item.getState() == 1) {
						readyCount++;
					} else if (item.getState() == 2
							|| item.getState() == 3) {
						downCount++;
					}
				}
			}
		}

		// For example, a partly selected group whose selected items are in states 1, 3 and 4 gives
		// readyCount 1 and downCount 1 for the dl_list_bottom format; zero for both hides the bar.
		if (downCount == 0 && readyCount == 0) {
			bottomBar.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
			countText.setText(String.format(AppUtil.getStringById(R.string.dl_list_bottom),
					readyCount, downCount));
		}
	}

	/**
	 * Hides all three views, then shows only the one for the state: STATE_LOADING shows the empty
	 * layout and STATE_LIST also refreshes the adapter. An unknown state leaves everything hidden.
	 */
	void showState(short state) {
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		switch (state) {
		case STATE_ERROR:
			errorView.setVisibility(View.VISIBLE);
			break;

		case STATE_LIST:
			listView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			break;

		case STATE_LOADING:
			emptyView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void initData() {
		taskId = getActivity().getIntent().getStringExtra("TASKID");
		// The two page tags are the ISO dates of now and of exactly 24 hours later, both computed
		// from seconds since the epoch.
		DownloadActivity.firstPageTag = AppUtil.formatIsoDate(System.currentTimeMillis() / 1000);
		DownloadActivity.secondPageTag = AppUtil.formatIsoDate(System.currentTimeMillis() / 1000 + 24 * 3600);

		emptyView = rootView.findViewById(R.id.rl_null);
		errorView = rootView.findViewById(R.id.rl_error);
		countText = (TextView) rootView.findViewById(R.id.list_bottom_left_tv);
		bottomBar = (RelativeLayout) rootView.findViewById(R.id.list_bottom_rl);
		bottomBar.setVisibility(View.GONE);

		rootView.findViewById(R.id.download_list_bottom_btn).setOnClickListener(
				this);
		rootView.findViewById(R.id.common_btn_right_tv).setOnClickListener(this);

		editText = (TextView) rootView.findViewById(R.id.common_btn_left_tv);
		editText.setOnClickListener(this);

		listView = (ExpandableListView) rootView
				.findViewById(R.id.download_list_elv);

		taskMap = MainActivity.xUtilsHelper.getDownloadInfoMap();

		// The short 12 matches the mode onResume gives DownloadLoader, and in the loader that mode
		// selects the loadDownloaded path.
		adapter = new DownloadListAdapter(getActivity(), this,
				(short) 12, taskMap);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_btn_left_tv:
			// Both this button and proceed report the same result code 33 to the host callback.
			callback.onResult((short) 33);
			break;
		case R.id.common_btn_right_tv:
			callback.showPage();
			break;

		case R.id.download_list_bottom_btn:
			// This fragment is passed as the WifiCallback, and its proceed method starts the
			// selected downloads.
			DownloadHelper.checkWifiThen(getActivity(), this);
			break;
		}
	}

	/**
	 * 开始下载所有选中的内容。
	 */
	@Override
	public void proceed() {
		final List ds = adapter.getGroups();
		DownloadHelper.startSelected(getActivity(), ds);
		callback.onResult((short) 33);
	}

	@Override
	public void onDataChanged() {

	}

	@Override
	public void onProgress(int groupPos, int childPos, boolean isChecked) {
		// Handles one item's checkbox toggle: it stores the flag, then rescans the group to decide
		// the group's tri-state selection.
		List gs = adapter.getGroups();
		DownloadGroup dlg = (DownloadGroup) gs.get(groupPos);
		List ds = dlg.items;
		DownloadItem dl = (DownloadItem) ds.get(childPos);
		dl.selected = isChecked;
		ds.set(childPos, dl);
		gs.set(groupPos, dlg);

		// 如果此分组上所有的内容都处于同样的选择状态，将此分组的选择状态刷新，否则，选择状态部全。
		int size = ds.size();
		for (int i = 0; i < size; i++) {
			dl = (DownloadItem) ds.get(i);
			// Example: for items [true, false, true], checking the middle item finds no mismatch,
			// so the group becomes SELECTALL. For items [true, true], unchecking the first hits a
			// mismatch at the second and yields SELECTPART.
			if (dl.selected != isChecked) {
				dlg.selectState = SelectState.SELECTPART;
				gs.set(groupPos, dlg);
				adapter.notifyDataSetChanged();
				updateBottomBar();
				return;
			}
		}

		dlg.selectState = isChecked ? SelectState.SELECTALL
				: SelectState.SELECTNO;
		gs.set(groupPos, dlg);
		adapter.notifyDataSetChanged();
		updateBottomBar();
	}

	@Override
	public void onItemChanged(DownloadItem item) {

	}

	@Override
	public void onSelectChanged(int position, SelectState selectState) {
		List gs = adapter.getGroups();
		DownloadGroup dlg = (DownloadGroup) gs.get(position);
		dlg.selectState = selectState;
		List dls = dlg.items;
		int count = dls.size();
		DownloadItem dl;
		// Only SELECTALL checks items; any other state, SELECTPART included, unchecks every item
		// in the group.
		boolean isChecked = selectState.getValue() == SelectState.SELECTALL.getValue() ? true : false;
		for (int i = 0; i < count; i++) {
			dl = (DownloadItem) dls.get(i);
			dl.selected = isChecked;
			dlg.items.set(i, dl);
		}

		gs.set(position, dlg);
		adapter.notifyDataSetChanged();
		updateBottomBar();
	}

	@Override
	public void onResult2(short mode) {
		// This is called on the DownloadLoader thread, and it returns without refreshing if the
		// fragment is detached.
		if (getActivity() == null) {
			return;
		}
		int count = groups.size();
		if (!TextUtils.isEmpty(taskId)) {
			DownloadGroup g;
			for (int i = 0; i < count; i++) {
				g = (DownloadGroup) groups.get(i);
				// Only the first group whose name equals taskId exactly is preselected with all
				// its items checked, and its index is remembered for expansion.
				if (g.getName().equals(taskId)) {
					pendingGroupIndex = i;
					((DownloadGroup) groups.get(i)).selectState = SelectState.SELECTALL;
					List dls = ((DownloadGroup) groups.get(i)).items;
					int size = dls.size();
					for (int k = 0; k < size; k++) {
						((DownloadItem) dls.get(k)).selected = true;
					}
					break;
				}
			}
		}

		getActivity().runOnUiThread(new RefreshRunnable(this, count));
	}

	@Override
	public void onResume() {
		super.onResume();
		bottomBar.setVisibility(View.GONE);
		// An existing loader is not replaced; loader becomes null only when RefreshRunnable runs.
		if (loader != null) {
			return;
		}
		showState(STATE_ERROR);
		List gs = adapter.getGroups();
		if (gs != null) {
			gs.clear();
			adapter.notifyDataSetChanged();
		}
		// The loader fills groups in place, and load() clears groups before the thread starts.
		loader = new DownloadLoader(getActivity(), this, groups,
				(short) 12);
		loader.load();
	}
}
