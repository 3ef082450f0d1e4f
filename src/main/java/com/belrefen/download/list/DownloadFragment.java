/*
 * Shows two expandable download lists, finished (tab 10) and downloading (tab 11), each with its
 * own adapter, loader and backing list. currentTab and currentAdapter point at the visible one.
 * onResult2 posts a DownloadRefreshTask, which picks the state view and clears the loader
 * reference so the next switch loads again. Rows call back into onProgress and onSelectChanged to
 * keep item and group selection consistent, and updateSelectedCount drives the bottom bar. run
 * reposts itself on uiHandler to refresh progress and drop finished downloading items, and
 * scrolling, tab switches and lifecycle calls start or cancel that loop.
 */
package com.belrefen.download.list;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.db.greendao.DownloadGroup;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.download.DownloadListener;
import com.belrefen.download.adapter.DownloadListAdapter;
import com.belrefen.download.loader.DownloadLoader;
import com.belrefen.download.view.DownloadChildItem;
import com.belrefen.download.view.DownloadParentItem;
import com.belrefen.download.view.SelectState;
import com.belrefen.easyride.kuaiji.DownloadActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.media.videoplayer.VideoPlayerHelper;
import com.belrefen.util.AppUtil;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.base.BaseTitleFragment;
import com.belrefen.util.ui.callback.ResultListener;
import com.ixberix.xutils.DownloadInfo;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadFragment extends BaseTitleFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, RadioGroup.OnCheckedChangeListener,
        DownloadListener, ResultCallback, ResultListener, Runnable {

    private View listContainer;
    private ExpandableListView finishedList;
    private ExpandableListView downloadingList;
    private View emptyView;
    private RelativeLayout bottomBar;
    private RadioGroup tabGroup;
    private TextView actionText, selectedCountText, statusText;
    private Map downloadInfoMap;
    /**
     * currentAdapter is only ever set to one of the other two. Every selection and edit method
     * works through it, so it has to change together with currentTab.
     */
    DownloadListAdapter finishedAdapter, downloadingAdapter, currentAdapter;
    /**
     * A non-null loader marks a load that has not yet reported back. loadFinished and
     * loadDownloading start one only when it is null, and DownloadRefreshTask sets it back to
     * null.
     */
    DownloadLoader finishedLoader, downloadingLoader;
    /**
     * These lists are created once in initData and afterwards cleared rather than replaced,
     * because the adapters and loaders hold these same list objects.
     */
    List finishedItems, downloadingItems;
    /**
     * initData sets this to the fragment itself; DownloadUiUpdateTask reaches onResult through it.
     */
    ResultListener uiCallback;

    /**
     * 10 is the finished tab and 11 the downloading tab. The expand and collapse listeners, run
     * and DownloadRefreshTask all read this value directly.
     */
    short currentTab;
    /**
     * 8 is normal mode and 9 is the selection mode that toggleEditMode enters. The value is passed
     * to the adapters as their list state.
     */
    short editMode = 8;
    /**
     * These are the arguments for showStateView. 4 and 5 both show only the empty view. 0 and 1
     * show the container with the downloading or finished list, and 2 and 3 make only that list
     * visible.
     */
    private final short
            STATE_ALL_DOWNLOADING = 0,
            STATE_ALL_FINISHED = 1,
            STATE_DOWNLOADING_ONLY = 2,
            STATE_FINISHED_ONLY = 3,
            STATE_EMPTY = 4,
            STATE_EMPTY_ALT = 5;

    /**
     * The progress loop posts run here, so every removeCallbacks(this) on this handler cancels
     * that loop.
     */
    Handler uiHandler = new Handler();

    /**
     * Switches to the finished tab. Only when no load is pending does it show the empty view,
     * empty the list, bind the list to the adapter and start a tab-10 loader. While a load is
     * pending it just retargets currentTab and currentAdapter and leaves the views as they are.
     */
    private void loadFinished() {
        currentTab = 10;
        currentAdapter = finishedAdapter;
        if (finishedLoader == null) {
            showStateView(STATE_EMPTY_ALT);
            // The list is cleared in place so that the adapter and the new loader share this one
            // object.
            finishedItems.clear();
            currentAdapter.updateGroups(finishedItems, editMode);
            finishedLoader = new DownloadLoader(getActivity(), this, finishedItems,
                    (short) 10);
            finishedLoader.load();
        }
    }

    /**
     * Works like loadFinished for tab 11, showing state 4 while the load runs.
     */
    private void loadDownloading() {
        currentTab = 11;
        currentAdapter = downloadingAdapter;
        if (downloadingLoader == null) {
            showStateView(STATE_EMPTY);
            downloadingItems.clear();
            currentAdapter.updateGroups(downloadingItems, editMode);
            downloadingLoader = new DownloadLoader(getActivity(), this, downloadingItems,
                    (short) 11);
            downloadingLoader.load();
        }
    }

    /**
     * Counts the items that are selected and whose getState() is 1, skipping any group whose
     * selectState is SELECTNO. Example: a SELECTNO group, plus a SELECTPART group holding three
     * selected items of which two have state 1, gives a count of 2. A zero count hides the bottom
     * bar; otherwise the bar is shown with the count.
     */
    final void updateSelectedCount() {
        List groups = currentAdapter.getGroups();
        DownloadItem item;
        int count = 0;
        List items;
        for (int i = 0; groups.size() > i; i++) {
            // same select state ,do not need to handle child.
            if (((DownloadGroup) groups.get(i)).selectState.getValue() != SelectState.SELECTNO
                    .getValue()) {
                items = ((DownloadGroup) groups.get(i)).items;
                for (int j = 0; items.size() > j; j++) {
                    item = (DownloadItem) items.get(j);
                    if (item.selected
                            && item.getState().intValue() == 1) {
                        count++;
                    }
                }
            }
        }
        if (count == 0) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            // The count fills the format placeholder of the download_selected_videos string.
            selectedCountText.setText(String.format(AppUtil.getStringById(R.string.download_selected_videos), count));
        }
    }

    /**
     * Any value other than 9 switches to 9, hides the tabs and sets the title from currentTab.
     * Leaving 9 shows the tabs again, clears the flags of selected state-1 items and resets every
     * group that was not SELECTNO. Only currentAdapter receives the new mode, so the other adapter
     * keeps its old state until it is next updated.
     */
    private void toggleEditMode() {
        // change edit mode here
        int txt;
        if (editMode == 9) {
            editMode = 8;
            txt = R.string.download_batch_down;
            tabGroup.setVisibility(View.VISIBLE);
            statusText.setText(AppUtil.getStringById(R.string.download_incomplete));
            for (DownloadGroup group : (List<DownloadGroup>) currentAdapter.getGroups()) {
                if (group.selectState.getValue() != SelectState.SELECTNO
                        .getValue()) {
                    for (DownloadItem item : (List<DownloadItem>) group.items) {
                        if (item.selected
                                && item.getState().intValue() == 1) {
                            // Selected items whose state is not 1 keep their flag, although their
                            // group is still reset to SELECTNO below.
                            item.selected = false;
                        }
                    }
                    group.selectState = SelectState.SELECTNO;
                }
            }
        } else {
            editMode = 9;
            txt = R.string.btn_cancel;
            tabGroup.setVisibility(View.GONE);
            switch (currentTab) {
                case 11:
                    statusText.setText("下载中");
                    break;
                default:
                    statusText.setText("已下载");
                    break;
            }

        }
        actionText.setText(AppUtil.getStringById(txt));
        currentAdapter.setListState(editMode);
    }

    /**
     * All four views are hidden first, so each state shows only the views its case names. Only
     * states 0 and 1 also refresh an adapter, and an unknown value leaves all four views hidden.
     */
    void showStateView(short state) {
        listContainer.setVisibility(View.GONE);
        downloadingList.setVisibility(View.GONE);
        finishedList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        switch (state) {
            case STATE_EMPTY:
                emptyView.setVisibility(View.VISIBLE);
                break;
            case STATE_ALL_DOWNLOADING:
                listContainer.setVisibility(View.VISIBLE);
                downloadingList.setVisibility(View.VISIBLE);
                downloadingAdapter.notifyDataSetChanged();
                break;
            case STATE_DOWNLOADING_ONLY:
                downloadingList.setVisibility(View.VISIBLE);
                break;
            case STATE_EMPTY_ALT:
                emptyView.setVisibility(View.VISIBLE);
                break;
            case STATE_FINISHED_ONLY:
                finishedList.setVisibility(View.VISIBLE);
                break;
            case STATE_ALL_FINISHED:
                listContainer.setVisibility(View.VISIBLE);
                finishedList.setVisibility(View.VISIBLE);
                finishedAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * This has to run before the other methods, because it creates both backing lists and both
     * adapters, looks up every view and registers the listeners. The start tab comes from the
     * PageNumber extra and defaults to 10. For 10 the tab loads directly; otherwise the second
     * radio button is checked and the checked-change listener takes over.
     */
    @Override
    protected void initData() {
        uiCallback = this;
        finishedItems = new ArrayList();
        downloadingItems = new ArrayList();
        downloadInfoMap = MainActivity.xUtilsHelper.getDownloadInfoMap();
        // Both tags are formatted from seconds since the epoch; the second one is 24 * 3600
        // seconds, one day, later. They are stored as statics on DownloadActivity.
        DownloadActivity.firstPageTag = AppUtil.formatIsoDate(System.currentTimeMillis() / 1000);
        DownloadActivity.secondPageTag = AppUtil.formatIsoDate((System.currentTimeMillis() / 1000) + 24 * 3600);

        finishedList = (ExpandableListView) rootView.findViewById(R.id.list_finished_download);
        downloadingList = (ExpandableListView) rootView.findViewById(R.id.list_downloading);
        bottomBar = (RelativeLayout) rootView.findViewById(R.id.study_action);
        selectedCountText = (TextView) rootView.findViewById(R.id.selected_videos);
        listContainer = rootView.findViewById(R.id.expandablelists);
        emptyView = rootView.findViewById(R.id.emptyview);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.download_tab);
        statusText = (TextView) rootView.findViewById(R.id.tv_title);
        actionText = (TextView) rootView.findViewById(R.id.oper_tv);

        // The listeners are registered before the start tab is chosen, so checking a radio button
        // further down already reaches onCheckedChanged.
        tabGroup.setOnCheckedChangeListener(this);
        rootView.findViewById(R.id.download_start).setOnClickListener(this);
        rootView.findViewById(R.id.back).setOnClickListener(this);
        actionText.setOnClickListener(this);

        // Both adapters share downloadInfoMap, and their tab types match the currentTab values 11
        // and 10.
        downloadingAdapter = new DownloadListAdapter(getActivity(), this, (short) 11, downloadInfoMap);
        finishedAdapter = new DownloadListAdapter(getActivity(), this, (short) 10, downloadInfoMap);
        finishedList.setAdapter(finishedAdapter);
        downloadingList.setAdapter(downloadingAdapter);

        currentTab = getActivity().getIntent().getShortExtra("PageNumber", (short) 10);

        if (currentTab == 10) {
            loadFinished();
        } else {
            ((RadioButton) tabGroup.getChildAt(1)).setChecked(true);
        }

        downloadingList.setOnGroupExpandListener(new DownloadExpandListener(this));// 展开时，记录状态

        // Only the downloading list records expansion and reports scrolling, because it is the
        // list whose rows run reads.
        downloadingList.setOnGroupCollapseListener(new DownloadCollapseListener(this));
        downloadingList.setOnScrollListener(this);
    }

    /**
     * Sets the child's flag, then derives the group state from it. If any item's flag differs from
     * the new flag the group becomes SELECTPART; otherwise it becomes SELECTALL or SELECTNO to
     * match the flag. Example: selecting the last unselected item of three makes all three equal,
     * which gives SELECTALL. Either branch then refreshes the adapter and the selected count.
     */
    @Override
    public void onProgress(int groupPosition, int childPosition,
                           boolean selected) {
        List groups = currentAdapter.getGroups();
        DownloadGroup group = (DownloadGroup) groups.get(groupPosition);
        List items = group.items;
        DownloadItem item = (DownloadItem) items.get(childPosition);
        // set child select state
        item.selected = selected;
        items.set(childPosition, item);

        groups.set(groupPosition, group);

        // set parent select state
        for (int i = 0, j = items.size(); j > i; i++) {
            if (((DownloadItem) items.get(i)).selected != selected) {
                group.selectState = SelectState.SELECTPART;
                groups.set(groupPosition, group);
                currentAdapter.notifyDataSetChanged();
                updateSelectedCount();
                return;
            }
        }
        group.selectState = selected ? SelectState.SELECTALL
                : SelectState.SELECTNO;
        groups.set(groupPosition, group);
        currentAdapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    /**
     * Pushes a group-level state down to the children. SELECTALL selects every item, and any other
     * state, SELECTPART included, deselects them all, while the group keeps the state it was
     * given.
     */
    @Override
    public void onSelectChanged(int groupPosition, SelectState selectState) {
        List groups = currentAdapter.getGroups();
        DownloadGroup group = (DownloadGroup) groups.get(groupPosition);
        group.selectState = selectState;
        int len = group.items.size();
        boolean selected = (selectState.getValue() == SelectState.SELECTALL
                .getValue());
        for (int i = 0; i < len; i++) {
            DownloadItem item = (DownloadItem) group.items.get(i);
            item.selected = selected;
            group.items.set(i, item);
        }
        groups.set(groupPosition, group);
        currentAdapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    @Override
    public void onItemChanged(DownloadItem item) {//播放已下载视频
        // Each call builds a new VideoPlayerHelper for the current activity and hands it the item.
        VideoPlayerHelper kit = new VideoPlayerHelper(getActivity());
        kit.play(item);
    }

    /**
     * Moves the refresh onto the UI thread, and drops it when getActivity() is null, that is, when
     * the fragment is detached.
     */
    @Override
    public void onResult2(short type) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new DownloadRefreshTask(this, type));
        }
    }

    /**
     * Reached after DownloadSaveTask's delete, through DownloadUiUpdateTask. It returns the
     * current adapter to mode 8, shows the tabs and hides the bottom bar. An empty current list
     * then gets state 1 or 0, which is the container with the finished or downloading list, not
     * the empty view.
     */
    @Override
    public void onResult(short result) {
        List list;
        if (getActivity() != null) {
            list = currentAdapter.getGroups();
            currentAdapter.updateGroups(list, (short) 8);
            bottomBar.setVisibility(View.GONE);
            tabGroup.setVisibility(View.VISIBLE);
            editMode = 8;
            actionText.setText(AppUtil.getStringById(R.string.download_batch_down));
            if (list.size() <= 0) {
                showStateView(currentTab == 10 ? STATE_ALL_FINISHED
                        : STATE_ALL_DOWNLOADING);
            }
            // The recount reads the items' own selected flags, which the reset above leaves
            // untouched.
            updateSelectedCount();
        }
    }

    @Override
    public void onDataChanged() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download;
    }

    /**
     * Removing first means a resume replaces any pending run rather than adding a second loop. The
     * loop runs on either tab, but on tab 10 each pass only reposts.
     */
    @Override
    public void onResume() {
        super.onResume();
        uiHandler.removeCallbacks(this);
        uiHandler.post(this);
    }

    /**
     * Stops the loop; onResume starts it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        uiHandler.removeCallbacks(this);
    }

    /**
     * Going to the finished tab cancels the progress loop. Going to the downloading tab posts a
     * run without removing pending ones first. It then reuses a list that already has groups with
     * state 2, or starts a load when the list is empty.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tab_finished:
                uiHandler.removeCallbacks(this);
                loadFinished();
                break;
            case R.id.tab_downloading:
                // 开始更新下载进度
                uiHandler.post(this);
                if (downloadingItems != null && downloadingItems.size() > 0) {
                    currentTab = 11;
                    currentAdapter = downloadingAdapter;
                    showStateView(STATE_DOWNLOADING_ONLY);
                } else {
                    loadDownloading();//下载中切换
                }
                break;
        }
    }

    /**
     * download_start runs DownloadSaveTask to delete the selected entries, and oper_tv toggles
     * edit mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_start:
                new Thread(new DownloadSaveTask(this)).run();
                break;
            case R.id.oper_tv:
                toggleEditMode();
                break;
            case R.id.back:
                callback.showPage();
                break;

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /**
     * Any scroll motion cancels the pending runs. Going idle restarts the loop after 1000 ms,
     * sooner than its usual 2000 ms interval.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:// 停止滚动
                uiHandler.removeCallbacks(this);
                uiHandler.postDelayed(this, 1000);
                break;
            case SCROLL_STATE_TOUCH_SCROLL:// 用户滚动
                uiHandler.removeCallbacks(this);
                break;
            case SCROLL_STATE_FLING:// 惯性滚动
                uiHandler.removeCallbacks(this);
                break;
        }
    }

    /**
     * Reads only the rows currently laid out in downloadingList. Each pass removes at most one
     * group or child, then returns and reposts in 2000 ms. Every path reposts except a null getActivity(),
     * so the loop otherwise ends only through removeCallbacks.
     */
    @Override
    public void run() {
        if (getActivity() == null) {
            return;
        }
        // On any tab other than 11 a pass does nothing but repost.
        if (currentTab == 11) {
            // getChildCount and getChildAt count the row views currently laid out, not groups. The
            // data position therefore comes from each row's getInListViewPos or
            // getInParentListViewPos.
            int childCount = downloadingList.getChildCount();
            if (childCount == 0) {
                uiHandler.postDelayed(this, 2000);
                return;
            }
            for (int index = 0; index < childCount; index++) {
                View childView = downloadingList.getChildAt(index);
                if (childView instanceof DownloadParentItem) {
                    DownloadParentItem parentItem = (DownloadParentItem) childView;
                    // 已展开的父项跳过，最后一项除外
                    if (parentItem.isExpanded() && index != childCount - 1) {
                        continue;
                    }
                    int parentPos = parentItem.getInListViewPos();
                    if (downloadingItems == null) {
                        uiHandler.postDelayed(this, 2000);
                        return;
                    }
                    // A row bound to a position the list no longer has ends this pass and is
                    // retried in 2000 ms.
                    if (downloadingItems.size() <= parentPos) {
                        uiHandler.postDelayed(this, 2000);
                        return;
                    }
                    List items = ((DownloadGroup) downloadingItems.get(parentPos)).items;
                    int itemCount = items.size();
                    // 判断组内所有项目是否下载完毕
                    // 全部下载完毕，则删除组
                    boolean f = true;
                    // Items are looked up by their name as a string, and those without an entry in
                    // downloadInfoMap are skipped. So an empty group, or one whose items all lack
                    // entries, counts as finished and is removed. Example: item A in SUCCESS and
                    // item B with no entry give f true, while B in any other state gives false.
                    for (int i = 0; i < itemCount; i++) {
                        DownloadItem item = (DownloadItem) items.get(i);
                        DownloadInfo downloadInfo = (DownloadInfo) downloadInfoMap
                                .get(item.getName() + "");
                        if (downloadInfo == null) {
                            // 跳过此项目
                            continue;
                        }
                        if (downloadInfo.getState().value() != HttpHandler.State.SUCCESS
                                .value()) {
                            f = false;// not finished
                            break;
                        }
                    }
                    if (f) {
                        // Removing a group shifts the later groups down by one. After the rebind,
                        // expansion is restored from each group's expanded flag, which the expand
                        // and collapse listeners maintain.
                        downloadingItems.remove(parentPos);
                        downloadingAdapter.updateGroups(downloadingItems,
                                editMode);
                        itemCount = downloadingItems.size();
                        if (itemCount == 0) {
                            // With no groups left this shows state 0, the container with the
                            // downloading list, not the empty view.
                            showStateView(STATE_ALL_DOWNLOADING);
                        } else {
                            for (int i = 0; i < itemCount; i++) {
                                if (((DownloadGroup) downloadingItems.get(i)).expanded) {
                                    downloadingList.expandGroup(i);
                                }
                            }
                        }
                        // 删除之后，刷新一次进度条，其他的交给更新队列来处理
                        uiHandler.postDelayed(this, 2000);
                        return;
                    }
                } else {
                    // 子项
                    DownloadChildItem childItem = (DownloadChildItem) childView;
                    int parentPos = childItem.getInParentListViewPos();
                    int childPos = childItem.getInChildListViewPos();
                    if (downloadingItems == null) {
                        uiHandler.postDelayed(this, 2000);
                        return;
                    }
                    if (downloadingItems.size() <= parentPos) {
                        uiHandler.postDelayed(this, 2000);
                        return;
                    }
                    List items = ((DownloadGroup) downloadingItems.get(parentPos)).items;
                    // item is the row's own entry, but the loop below still walks every item of
                    // its group.
                    DownloadItem item = (DownloadItem) items.get(childPos);
                    int len = items.size();
                    // 判断组内所有项目是否下载完毕
                    // 全部下载完毕，则删除组
                    boolean groupFinished = true;
                    for (int i = 0; i < len; i++) {
                        DownloadItem downloadItem = (DownloadItem) items
                                .get(i);
                        DownloadInfo downloadInfo = (DownloadInfo) downloadInfoMap
                                .get(downloadItem.getName() + "");
                        if (downloadInfo == null) {
                            continue;
                        }
                        // When the row's own item has succeeded, only that child is removed and
                        // the pass ends. A succeeded item that is not the row's own leaves
                        // groupFinished unchanged.
                        if (downloadInfo.getState().value() == HttpHandler.State.SUCCESS
                                .value()) {
                            if (downloadItem.getName() == item.getName()) {
                                items.remove(childPos);
                                downloadingAdapter.updateGroups(
                                        downloadingItems, editMode);
                                len = downloadingItems.size();
                                for (int i2 = 0; i2 < len; i2++) {
                                    if (((DownloadGroup) downloadingItems.get(i2)).expanded) {
                                        downloadingList.expandGroup(i2);
                                    }
                                }
                                uiHandler.postDelayed(this, 2000);
                                return;
                            }
                        } else {
                            groupFinished = false;
                            if (downloadItem.getName() == item.getName()) {
                                // Only the row being examined is redrawn; other unfinished items
                                // wait until their own rows are visited.
                                childItem.refreshProgress();
                            }
                            // 已取消或失败时显示暂停图标
                            if (AppUtil.containsInt(downloadInfo.getState().value(), //
                                    new int[]{HttpHandler.State.CANCELLED.value(), //
                                    HttpHandler.State.FAILURE.value()})) {
                                childItem.showPauseIcon();
                                groupFinished = false;
                            }
                        }
                    }
                    // This is reached only if the row's own item has no map entry and every other
                    // item either succeeded or has no entry. Example: A, the row's item, unknown
                    // and B in SUCCESS removes the whole group.
                    if (groupFinished) {
                        downloadingItems.remove(parentPos);
                        downloadingAdapter.updateGroups(downloadingItems,
                                editMode);
                        len = downloadingItems.size();
                        if (len == 0) {
                            showStateView(STATE_ALL_DOWNLOADING);
                        } else {
                            for (int i2 = 0; i2 < len; i2++) {
                                if (((DownloadGroup) downloadingItems.get(i2)).expanded) {
                                    downloadingList.expandGroup(i2);
                                }
                            }
                        }
                        // 删除之后，刷新一次进度条，其他的交给更新队列来处理
                        uiHandler.postDelayed(this, 2000);
                        return;
                    }
                }
            }
        }
        // update the progress each 2 secs
        uiHandler.postDelayed(this, 2000);
    }
}
