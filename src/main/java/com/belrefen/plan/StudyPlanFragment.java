/*
 * Shows the learning plan as a list with progress figures, a chapter drawer for filtering and an
 * account popup, and keeps the rows' download marks in step with the download manager.
 * onResult2(1) starts a LearningPlanTask that fills the static planItems. onResult2(0) merges live
 * rooms into that list, sorts it, shows it, and then starts the scroll restore and the
 * loading-view hide. filterMode selects what refreshList draws, and the drawer and back button
 * change it. run() polls every two seconds on the handler; fling, touch scroll and onStop cancel
 * it, and an idle scroll or onDataReady restarts it.
 */
package com.belrefen.plan;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.app.FeatureFlags;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.db.greendao.PartDao;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.DownloadActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.ZhiboRoomActivity;
import com.belrefen.main.view.MenuView;
import com.belrefen.plan.adapter.ChapterListAdapter;
import com.belrefen.plan.adapter.StudyPlanAdapter;
import com.belrefen.plan.model.PlanChapter;
import com.belrefen.plan.model.PlanTask;
import com.belrefen.plan.task.LearningPlanTask;
import com.belrefen.plan.task.TaskLockStatusTask;
import com.belrefen.plan.views.PlanVideoGroup;
import com.belrefen.plan.views.StudyPlanGroup;
import com.belrefen.sync.TaskSyncRequest;
import com.belrefen.util.AccountNavigator;
import com.belrefen.util.AppUtil;
import com.belrefen.util.CommonUtils;
import com.belrefen.util.DelayedToast;
import com.belrefen.util.callback.HttpUtil;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.base.BaseContentFragment;
import com.belrefen.util.ui.callback.ItemClickListener;
import com.belrefen.util.ui.callback.ResultListener;
import com.belrefen.util.ui.view.RoundRectButton;
import com.belrefen.zhibo.ChatMessageHelper;
import com.belrefen.zhibo.roomlist.loader.LiveListTask;
import com.ixberix.xutils.DownloadInfo;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 学习计划
 */
public class StudyPlanFragment extends BaseContentFragment implements
		OnScrollListener, OnItemClickListener, OnChildClickListener,
		OnGroupClickListener, com.belrefen.plan.ResultCallback, ResultCallback,
		ItemClickListener, Runnable {

	/**
	 * Footer that opens the account screen; refreshList shows it only in filterMode 0.
	 */
	private RelativeLayout bottomBar;
	private ImageButton titleButton;
	private TextView titleText;

	@Override
	protected int getExtraLayoutId() {
		return R.layout.fragment_study_plan;
	}

	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that
	 * constructs the fragment. run() is the only Runnable scheduled on it here.
	 */
	private Handler handler = new Handler();

	/** 绑定滚动监听器 **/
	private void bindScrollListener() {
		// Needs listView to be assigned first. A list keeps a single scroll listener, so the later
		// setOnScrollListener(this) in initPopup takes this one's place.
		listView.setOnScrollListener(new ScrollStateListener(this));
	}

	/**
	 * Static so ScrollStateListener can reach it; each initNavigation call replaces it.
	 */
	public static StudyPlanAdapter planAdapter;
	public static boolean loggedIn;

	/**
	 * Builds the full-screen, focusable account popup and sends its clickable views to onClick.
	 * listView must already be set, because this ends by making the fragment the list's scroll
	 * listener.
	 */
	private void initPopup() {
		View popView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pop_account_menu, null);
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		popView.findViewById(R.id.pop_account_background).setOnClickListener(
				this);
		popView.findViewById(R.id.pop_account_close).setOnClickListener(this);
		popupLink = (TextView) popView.findViewById(R.id.pop_account_link);
		popupLink.setOnClickListener(this);
		popupSeparator = popView.findViewById(R.id.pop_account_separator);
		loginText = (TextView) popView.findViewById(R.id.pop_account_login);
		loginText.setOnClickListener(this);
		popView.findViewById(R.id.pop_account_record).setOnClickListener(this);
		listView.setOnScrollListener(this);
	}

	/**
	 * Switches the popup between its logged-in and logged-out forms. onClick reads the label text
	 * back to choose between records and login, so the two strings must stay distinct.
	 */
	private void updatePopupState() {
		if (AppUtil.isLoggedIn()) {
			loginText.setText(R.string.account_mine_label_records);
			popupLink.setVisibility(View.VISIBLE);
			popupSeparator.setVisibility(View.VISIBLE);
		} else {
			loginText.setText(R.string.account_mine_label_login);
			popupLink.setVisibility(View.GONE);
			popupSeparator.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up the progress and day-count views in extraContainer. updateProgress writes to these
	 * views, so this must run before any progress update.
	 */
	private void initProgressViews() {
		progressBar = (ProgressBar) extraContainer
				.findViewById(R.id.main_progress);
		progressText = (TextView) extraContainer
				.findViewById(R.id.main_text_progress);
		progressText.setText("0%");
		passedDaysText = (TextView) extraContainer
				.findViewById(R.id.main_text_past_days);
		leftDaysText = (TextView) extraContainer
				.findViewById(R.id.main_text_left_days);
		totalDaysText = (TextView) extraContainer
				.findViewById(R.id.main_text_all_days);

		bottomBar = (RelativeLayout) extraContainer.findViewById(R.id.main_bottombar);
		bottomBar.setOnClickListener(this);
	}

	/**
	 * Fills the progress bar and the day counts from planTask. It returns with nothing changed
	 * when no plan loader exists or the plan has no learning tasks.
	 */
	private void updateProgress() {
		if (planTask == null) {
			return;
		}
		List<PlanTask> tasks = planTask.getLearningTasks();
		int total = tasks.size();
		if (total == 0) {
			return;
		}
		// Counts stored parts whose Finished column is non-zero; this part count is the numerator,
		// over the number of learning tasks.
		List<DownloadItem> finished = StudyDbManager
				.getPartDao(getActivity()).queryBuilder()
				.where(PartDao.Properties.Finished.notEq(0L)).list();
		if (finished == null) {
			return;
		}
		// Integer percentage, rounded down: 3 finished parts over 12 tasks gives 300 / 12 = 25,
		// shown as 25%.
		int progress = finished.size() * 100 / total;
		if (progress < 0) {
			progress = 0;
		}

		progressBar.setProgress(progress);
		progressText.setText(new StringBuilder(String.valueOf(progress))
				.append("%").toString());

		// Exam time is held in seconds and scaled to milliseconds; an exam already past clamps to
		// 0 days.
		int leftDays = AppUtil.getDaysBetween(System.currentTimeMillis(),
				planTask.getExamTime() * 1000L);
		if (leftDays < 0) {
			leftDays = 0;
		}
		leftDaysText
				.setText(new StringBuilder(String.valueOf(leftDays)).toString());

		// The totals span from the start of the list's first item to the start of its last item,
		// in list order.
		if (planItems.size() > 0) {
			PlanTask first = planItems.get(0);
			PlanTask last = planItems.get(planItems.size() - 1);
			int totalDays = AppUtil.getDaysBetween(first.getStartTime() * 1000L, last.getStartTime() * 1000L);
			// The first start is formatted to a date and parsed back, which drops its time of day,
			// so passed days count whole calendar days up to today.
			int passedDays = AppUtil.getDaysBetween(AppUtil.parseDateToMillis(AppUtil.formatIsoDate(first.getStartTime())),
					AppUtil.parseDateToMillis(AppUtil.getToday()));
			if (totalDays < 0) {
				totalDays = 0;
			}
			if (passedDays < 0) {
				passedDays = 0;
			}
			passedDaysText.setText(new StringBuilder(String.valueOf(passedDays))
					.toString());
			// Shown one higher so that both ends are counted: a plan that starts and ends on the
			// same day has totalDays 0 and shows 1.
			totalDaysText.setText(new StringBuilder(String.valueOf(totalDays + 1))
					.toString());
		}
	}

	/**
	 * Sets the static range to today and the next day by adding 86400 seconds to the current epoch
	 * seconds.
	 */
	private void updateDateRange() {
		startDate = AppUtil.formatIsoDate(System.currentTimeMillis() / 1000L);
		endDate = AppUtil.formatIsoDate(System.currentTimeMillis() / 1000L + 86400L);
	}

	/**
	 * Sets up every view and adapter and starts the live-room and sync loaders. The order matters:
	 * initProgressViews and initPopup use extraContainer and listView as set above, and
	 * refreshList, onClick and run() depend on fields assigned here.
	 */
	@Override
	protected void initNavigation() {
		super.initNavigation();
		titleText = (TextView) extraContainer
				.findViewById(R.id.navigation_title_text);
		titleButton = (ImageButton) extraContainer
				.findViewById(R.id.navigation_back_btn);
		titleButton.setOnClickListener(this);
		extraContainer.findViewById(R.id.navigation_title_button)
				.setOnClickListener(this);
		titleText.setText(MainActivity.tabTitles[MainActivity.currentTab]);
		titleButton.setImageResource(R.drawable.temp_main_title);

		// Static snapshot of the login state, with this fragment stored as the shared item-click
		// callback.
		loggedIn = AppUtil.isLoggedIn();
		callback = this;
		listView = (ListView) extraContainer.findViewById(R.id.main_list);
		planAdapter = new StudyPlanAdapter(getActivity(), this);
		listView.setAdapter(planAdapter);
		bindScrollListener();
		updateDateRange();
		// New static lists. liveRooms goes to LiveListTask, and onResult2(0) later appends its
		// entries to planItems.
		planItems = new ArrayList<PlanTask>();
		liveRooms = new ArrayList<PlanTask>();

		groupList = new ArrayList<PlanChapter>();
		filteredList = new ArrayList<PlanTask>();
		roomListAdapter = new LiveListTask(
				this, liveRooms, getActivity());
		roomListAdapter.start();
		listView.setOnItemClickListener(this);

		groupAdapter = new PlanHelper(getActivity());

		// Without a network this only calls showCenterToast, and setup continues.
		if (!HttpUtil.isNetworkAvailable(getActivity())) {
			CommonUtils.showCenterToast((Context) getActivity());
		}

		initProgressViews();
		joinButton = (RoundRectButton) extraContainer
				.findViewById(R.id.main_join);
		joinButton.setOnClickListener(this);
		joinButton.setColors(0xFF0C75D7, 0xFF048AE4, 0xFFB9B9B9);

		loadingView = extraContainer.findViewById(R.id.main_loading);
		loadingView.setVisibility(View.GONE);//默认隐藏

		initPopup();

		dropdownLayout = (RelativeLayout) extraContainer
				.findViewById(R.id.sliding_drawer);
		dropdownToggle = (LinearLayout) extraContainer
				.findViewById(R.id.sliding_drawer_toggle);
		expandableList = (ExpandableListView) extraContainer
				.findViewById(R.id.sliding_drawer_content);
		dropdownToggle.setOnClickListener(this);
		expandAdapter = new ChapterListAdapter();
		expandableList.setAdapter(expandAdapter);
		expandableList.setOnChildClickListener(this);
		expandableList.setOnGroupClickListener(this);

		new TaskSyncRequest(null, (short) 0, getActivity())
				.start();
	}

	/**
	 * Restarts polling at once. While the shared flag is set, it also refreshes dates, progress
	 * and popup labels, shows the tip dialog and runs TaskLockStatusTask. The flag is then
	 * cleared, so later calls only restart polling.
	 */
	@Override
	public void onDataReady() {
		// Removing before posting leaves exactly one pending run(), so repeated calls never stack
		// copies.
		handler.removeCallbacks(this);
		handler.post(this);

		if (FeatureFlags.getInstance().getFlag1()) {

			updateDateRange();
			updateProgress();
			updatePopupState();
			CustDialogActivity.show(getActivity(), R.string.tip_main);

			dataLoader = new TaskLockStatusTask(getActivity(), this);
			dataLoader.execute(new Void[] { null });

			FeatureFlags.getInstance().setFlag1(false);
		}
	}

	/**
	 * Latest plan loader. onResult2(1) checks its status so that a second load does not start
	 * while this one is running.
	 */
	private LearningPlanTask planTask;

	/**
	 * Static list position that RestoreScrollTask scrolls back to.
	 */
	public static int listPosition = 0;
	/**
	 * Today and tomorrow as ISO date strings, set by updateDateRange.
	 */
	public static String startDate = null;
	public static String endDate = null;

	private TextView popupLink;
	private View popupSeparator;
	private TextView loginText;
	private PopupWindow popupWindow;
	/**
	 * Set through setToolbarController. refreshList and onClick call it without a null check, so
	 * it must be set before either of them runs.
	 */
	private ResultListener toolbarController;

	private RelativeLayout dropdownLayout;
	/**
	 * Redraws the list, title, back icon and bottom bar for the current filterMode, and passes the
	 * toolbar controller 2 for the whole plan or 0 for a filtered view. A mode outside 0 to 3
	 * changes nothing.
	 */
	public void refreshList() {

		switch (filterMode) {
		case 0:
			if (filteredList != null && filteredList.size() > 0) {
				int size;
				int i;
				for (PlanTask task : filteredList) {
					size = planItems.size();
					for (i = 0; i < size; i++) {
						PlanTask item = planItems.get(i);
						if (task.getName().equals(item.getName())) { // live rooms have no name
							planItems.set(i, item);
						}
					}
				}
			}
			planAdapter.refreshData(planItems, filterMode);
			toolbarController.onResult((short) 2);
			titleButton.setImageResource(R.drawable.temp_main_title);
			titleText.setCompoundDrawables(null, null, null, null);
			titleText.setText(MainActivity.tabTitles[MainActivity.currentTab]);

			bottomBar.setVisibility(View.VISIBLE);
			break;

		case 1:
			planAdapter.refreshData(filteredList, filterMode);
			toolbarController.onResult((short) 0);
			titleButton.setImageResource(R.drawable.temp_main_filter);
			// Modes 1 and 2 use a fixed title with an icon on its left. setBounds is needed
			// because setCompoundDrawables draws nothing for a drawable without bounds.
			titleText.setText(" 经济法");
			Drawable economy = getResources().getDrawable(
					R.drawable.temp_main_econ_filter);
			economy.setBounds(0, 0, economy.getMinimumWidth(),
					economy.getMinimumHeight());
			titleText.setCompoundDrawables(economy, null, null, null);

			bottomBar.setVisibility(View.GONE);
			break;

		case 2:
			planAdapter.refreshData(filteredList, filterMode);
			toolbarController.onResult((short) 0);
			titleButton.setImageResource(R.drawable.temp_main_filter);
			titleText.setText(" 初级会计实务");
			Drawable fundamental = getResources().getDrawable(
					R.drawable.temp_main_basic_filter);
			fundamental.setBounds(0, 0, fundamental.getMinimumWidth(),
					fundamental.getMinimumHeight());
			titleText.setCompoundDrawables(fundamental, null, null, null);

			bottomBar.setVisibility(View.GONE);
			break;

		case 3:
			planAdapter.refreshData(filteredList, filterMode);
			toolbarController.onResult((short) 0);
			titleButton.setImageResource(R.drawable.temp_main_filter);
			// Mode 3 holds the single task picked in onChildClick. Its cover text becomes the
			// title, and parent id 1382 takes the first icon while every other id takes the
			// second. An empty list keeps the old title and icon.
			if (filteredList.size() > 0) {
				PlanTask task = filteredList.get(0);
				titleText.setText(task.getCover());
				if (task.getParentId() == 1382) {
					titleText.setText(" " + task.getCover());
					Drawable economy1 = getResources().getDrawable(
							R.drawable.temp_main_econ_filter);
					economy1.setBounds(0, 0, economy1.getMinimumWidth(),
							economy1.getMinimumHeight());
					titleText.setCompoundDrawables(economy1, null, null, null);
				} else {
					titleText.setText(" " + task.getCover());
					Drawable fundamental1 = getResources().getDrawable(
							R.drawable.temp_main_basic_filter);
					fundamental1.setBounds(0, 0, fundamental1.getMinimumWidth(),
							fundamental1.getMinimumHeight());
					titleText
							.setCompoundDrawables(fundamental1, null, null, null);
				}
			}

			bottomBar.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onItemClick2(View v, int titleType) {
		switch (titleType) {
		case 6:
			// Login state is re-read each time the popup opens, for both the label and the link.
			updatePopupState();
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}

	public void setToolbarController(ResultListener toolbarController) {
		this.toolbarController = toolbarController;
	}

	public List<PlanTask> filteredList;
	public List<PlanChapter> groupList;

	@Override
	public void onResult(String part) {
		startActivity(new Intent(
		        getActivity(), DownloadActivity.class)
		        .putExtra("To", (short) 34)
		        .putExtra("TASKID",
		                part));
	}

	@Override
	public void onResult2(short state) {

		switch (state) {
		case 0: {
			// Live rooms are merged in and the combined list is sorted by time before display. The
			// scroll restore and the ten-second hide start only after refreshList.
			updateProgress();
			planItems.addAll(liveRooms);
			groupAdapter.sortByTime(planItems);
			refreshList();

			startRestoreTask();

			// planTask is read without a null check, so case 0 expects a load to have been started
			// through case 1.
			if (planTask.isUseCache() && AppUtil.isLoggedIn()) {
				MenuView.useAltFirstIcon = false;
			} else {
				MenuView.useAltFirstIcon = true;
			}

			startHideTask();
		}
			break;

		case 1: {
			// a load still running fills planItems already: a second one would append the plan twice
			if (planTask != null && planTask.getStatus() != android.os.AsyncTask.Status.FINISHED) {
				break;
			}
			// Cleared before the new task is created, because the task is given this same list to
			// fill.
			planItems.clear();
			planTask = new LearningPlanTask(planItems, this,
					getActivity());
			planTask.start();
		}
			break;

		case 2: {
			// Goes through case 1, so a load that is still running is not restarted; the adapter
			// is notified either way.
			onResult2((short) 1);
			planAdapter.notifyDataSetChanged();
		}
			break;
		}
	}

	/**
	 * Static and shared: LearningPlanTask fills planItems, and run(), the drawer, the filters and
	 * the bottom bar read it.
	 */
	public static List<PlanTask> planItems;
	public static List<PlanTask> liveRooms;

	/**
	 * Package-private so RestoreScrollTask can call setSelection on it.
	 */
	ListView listView;

	@Override
	public void onStop() {
		super.onStop();
		handler.removeCallbacks(this);
	}

	private TaskLockStatusTask dataLoader;

	private ExpandableListView expandableList;
	/**
	 * Drawer group titles. onClick gives index 0 to the group of parent id 1382 and index 1 to the
	 * group of 1381.
	 */
	private final String[] groupTitles = {
			AppUtil.getStringById(R.string.plan_help_label_econ),
			AppUtil.getStringById(R.string.plan_help_label_basic) };
	private ChapterListAdapter expandAdapter;

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		PlanHelper.hidePanel(getActivity(), dropdownLayout, dropdownToggle);
		filteredList.clear();

		if (groupPosition == 1 && childPosition == 0) {
			filterMode = 1;
			PlanTask task;
			int size = planItems.size();
			for (int i = 0; i < size; i++) {
				task = planItems.get(i);
				// The room check keeps live-room entries out of the filtered list.
				if (task.room == null && task.getParentId() == 1382) {
					filteredList.add(task);
				}
			}
		} else if (groupPosition == 2 && childPosition == 0) {
			filterMode = 2;
			PlanTask task;
			int size = planItems.size();
			for (int i = 0; i < size; i++) {
				task = planItems.get(i);
				if (task.room == null && task.getParentId() == 1381) {
					filteredList.add(task);
				}
			}
		} else {
			filterMode = 3;
			PlanChapter group = groupList.get(groupPosition - 1);
			PlanTask task = group.tasks.get(childPosition - 1);
			filteredList.add(task);
		}

		refreshList();
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.navigation_back_btn: {
			// Back first leaves a filter. Only from the whole plan does it pass code 3 to the
			// toolbar controller.
			if (filterMode != 0) {
				filterMode = 0;
				refreshList();
			} else {
				toolbarController.onResult((short) 3);
			}
		}
			break;

		case R.id.navigation_title_button:
			// Rebuilds both drawer groups from planItems each time the drawer opens, skipping live
			// rooms and tasks with other parent ids. It then expands the drawer list's first three
			// groups. With no plan loaded, only a hint toast appears.
			if (planItems != null && planItems.size() > 0) {
				PlanHelper.showPanel(getActivity(), dropdownLayout, dropdownToggle);
				groupList.clear();
				PlanChapter g1 = new PlanChapter();
				g1.title = groupTitles[0];
				PlanChapter g2 = new PlanChapter();
				g2.title = groupTitles[1];

				PlanTask task;
				for (PlanTask parent : planItems) {
					task = parent;
					if (task.room == null) {
						int type = task.getParentId().intValue();
						if (type == 1382) {
							g1.tasks.add(task);
						} else if (type == 1381) {
							g2.tasks.add(task);
						}
					}
				}

				groupList.add(g1);
				groupList.add(g2);
				expandAdapter.setGroups(groupList);
				for (int i = 0; i < 3; i++) {
					expandableList.expandGroup(i);
				}
			} else {
				new DelayedToast(getActivity())
						.showToast(R.string.hint_plan_first);
			}
			break;

		case R.id.pop_account_link:
			AccountNavigator.openAccountSettings(getActivity());
			break;

		case R.id.main_bottombar:
			// This also needs a loaded plan; the account screen opens with code 18 under To.
			if (planItems != null && planItems.size() > 0) {
				Intent intent = new Intent(getActivity(),
						AccountActivity.class).putExtra("To",
						(short) 18);
				startActivity(intent);
			} else {
				new DelayedToast(getActivity())
						.showToast(R.string.hint_plan_first);
			}

			break;

		case R.id.pop_account_background:
			popupWindow.dismiss();
			break;

		case R.id.pop_account_login:
			String tip = getString(R.string.account_mine_label_records);
			// The label text chooses the target, so this relies on updatePopupState having set the
			// label for the current login state.
			if (loginText.getText().equals(tip)) {
				AccountNavigator.openAccountRecords(getActivity());
			} else {
				AccountNavigator.openAccountPage(getActivity());
			}
			break;

		case R.id.pop_account_record:
			popupWindow.dismiss();
			break;
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		boolean b = false;
		if (groupPosition == 0) {
			PlanHelper.hidePanel(getActivity(), dropdownLayout, dropdownToggle);
			filterMode = 0;
			refreshList();
			b = true;
		}
		return b;
	}

	private PlanHelper groupAdapter;

	private LiveListTask roomListAdapter;

	/**
	 * Selects what refreshList draws: 0 is all of planItems, 1 and 2 are the parent-id filters,
	 * and 3 is one chosen task.
	 */
	public short filterMode = 0;

	private ProgressBar progressBar;
	private TextView progressText;
	private TextView leftDaysText;
	private TextView totalDaysText;
	private TextView passedDaysText;
	private RoundRectButton joinButton;
	/**
	 * Package-private so DelayedHideTask can hide it; setup starts it hidden.
	 */
	View loadingView;

	private LinearLayout dropdownToggle;

	private final void startHideTask() {
		// its 10 s wait runs beside the app's other tasks, not ahead of them on the serial executor
		new DelayedHideTask(this).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Void[] { null });
	}

	/**
	 * Uses plain execute, so the empty background step waits behind other tasks on the serial
	 * executor before the scroll position is restored.
	 */
	private final void startRestoreTask() {
		(new RestoreScrollTask(this))
				.execute(new Void[] { null });
	}

	/**
	 * Static reference to this fragment as an ItemClickListener, set in initNavigation.
	 */
	public static ItemClickListener callback;
	public static DownloadItem selectedPart = null;

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		PlanTask result = (PlanTask) parent
				.getItemAtPosition(position);

		if (result != null && result.room != null) {
			if (!AppUtil.isLoggedIn()) {
				AppUtil.startAccountActivity(getActivity());
				return;
			}
			Intent zhibo = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("zhibo", result.room);
			zhibo.putExtra("bundle", bundle);
			if (result.room.isNewLive) {
				new ChatMessageHelper(getActivity()).openRoomPage(getActivity(),
						result.room);
			} else {
				AppUtil.startActivityAnimated(getActivity(), ZhiboRoomActivity.class,
						zhibo);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			handler.removeCallbacks(this);
			break;

		case OnScrollListener.SCROLL_STATE_IDLE:
			handler.removeCallbacks(this);
			handler.post(this);
			break;

		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			handler.removeCallbacks(this);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int count,
			int totalCount) {
	}

	@Override
	public void run() {
		if (getActivity() == null) {
			return;
		} else if (planItems == null || planItems.size() <= 0) {
			handler.postDelayed(this, 2000L);
			return;
		} else if (listView.getChildCount() == 0) {
			handler.postDelayed(this, 2000L);
			return;
		}

		// Download manager state keyed by part name; a part counts as known to the manager when
		// its name is a key.
		Map<String, DownloadInfo> allParts = MainActivity.xUtilsHelper
				.getDownloadInfoMap();

		List<DownloadItem> parts;
		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			// Every child is cast to StudyPlanGroup, so the list must hold only that row type.
			StudyPlanGroup group = (StudyPlanGroup) listView
					.getChildAt(i);
			int position = group.getInListViewPos();

			List<PlanTask> tasks = group.getListTask();

			if (tasks == null || tasks.size() <= position) {
				handler.postDelayed(this, 2000L);
				return;
			}
			// Tasks flagged partsFinished are skipped.
			if (tasks.get(position).partsFinished) {
				continue;
			}

			// A task is updated only when at least one of its parts is known to the download
			// manager.
			boolean downloaded = false;
			for (DownloadItem part : tasks.get(position).parts) {
				if (allParts.containsKey(part.getName())) {
					downloaded = true;
					break;
				}
			}

			if (!downloaded) {
				continue;
			}

			// Expanded rows update each visible video child; collapsed rows update only the task
			// row, from its stored parts.
			if (group.recyclerView != null&& group.recyclerView.getVisibility() != View.GONE) {
				int childCount2 = group.recyclerView
						.getChildCount();
				for (int j = 0; j < childCount2; j++) {
					final PlanVideoGroup child = (PlanVideoGroup) group.recyclerView.getChildAt(j);
					int childPos = child.getInChildListViewPos();
					int parentPos = child.getInParentListViewPos();
					// The child's own parent position selects the task, not the row's position.
					DownloadItem videoPart = tasks.get(parentPos).parts
							.get(childPos);

					if (allParts.containsKey(videoPart.getName())) {
						DownloadInfo pInfo = allParts.get(videoPart
								.getName());

						// SUCCESS rechecks every stored part of the task. DELETED and every other
						// state post the other two runnables, all through runIfActivityAlive.
						if (pInfo.getState().value() == HttpHandler.State.SUCCESS.value()) {

							parts = StudyDbManager
									.listAllPartsByKey(
											getActivity(),
											tasks.get(
													parentPos)
													.getName());
							// true while any part of the task is not downloaded yet
							boolean hasUnfinished = false;
							for (DownloadItem part : parts) {
								if (part.getProgress()
										.intValue() != HttpHandler.State.SUCCESS
										.value()) {
									hasUnfinished = true;
									break;
								}
							}

							AppUtil.runIfActivityAlive(getActivity(), new DownloadStateRunnable(this,child, group,hasUnfinished));

						} else if (pInfo.getState().value() == HttpHandler.State.DELETED
								.value()) {
							AppUtil.runIfActivityAlive(getActivity(), new DownloadSuccessRunnable(this,group, child));
						} else {
							AppUtil.runIfActivityAlive(getActivity(), new DownloadRefreshRunnable(this,group, child));
						}
					}
				}
			} else {
				// downloaded2 ends true only when a stored part of the task is not downloaded yet.
				parts = StudyDbManager.listAllPartsByKey(getActivity(),
						tasks.get(position).getName());
				boolean downloaded2 = false;
				// An empty part list leaves downloaded2 false, the same as when every part is
				// downloaded.
				for (DownloadItem part : parts) {
					downloaded2 = true;
					if (part.getProgress().intValue() != HttpHandler.State.SUCCESS
							.value()) {
						break;
					}
					downloaded2 = false;
				}

				AppUtil.runIfActivityAlive(getActivity(),new DownloadStateUpdater(this,group, downloaded2));
			}
		}

		// Reached only after a full pass; the next pass runs two seconds later.
		handler.postDelayed(this, 2000L);

	}

}
