/*
 * Header row for one PlanTask in the study plan list. It shows the task's index, title, date label
 * and progress, an icon for its lock or download state, and a horizontal RecyclerView of its parts
 * through PlanVideoAdapter. initViews must run before bind. bind chooses one of three layouts: an
 * empty panel when the task is null or partsFinished, a room panel when the task has a room, or
 * the task row with its parts. Taps on the title bar or the expand icon toggle task.finished2. The
 * reload icon goes to StudyPlanFragment.callback or to the listener, depending on the lock flag.
 * onResult recomputes the download icon from the parts.
 */
package com.belrefen.plan.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.plan.PlanHelper;
import com.belrefen.plan.ResultCallback;
import com.belrefen.plan.StudyPlanFragment;
import com.belrefen.plan.adapter.PlanVideoAdapter;
import com.belrefen.plan.model.PlanTask;
import com.belrefen.util.AppUtil;
import com.belrefen.util.DeviceInfo;
import com.belrefen.util.Logger;
import com.belrefen.util.ui.callback.ResultListener;
import com.lidroid.xutils.http.HttpHandler.State;

import java.util.List;

public final class StudyPlanGroup extends RelativeLayout implements
		OnClickListener, ResultListener {

	public RecyclerView				recyclerView;

	private ImageView				reviewIcon;

	private View					footerView;

	/** 展开图标 */
	private ImageView				expandIcon;

	private LinearLayout			expandContainer;

	/** 标题栏 */
	private RelativeLayout			expandLayout;

	private ImageView				refreshIcon;

	private ProgressBar				progressBar;

	public LinearLayout				dateHeader;

	private TextView				labelView;

	private TextView				indexView;

	private TextView				titleView;

	private TextView				dateView;

	private TextView				footerTextView;

	private TextView				progressTextView;

	private TextView				roomNameView;

	private TextView				roomRangeView;

	private PlanVideoAdapter	adapter;

	private RotateAnimation			spinAnimation;

	/**
	 * The array is built while the fields are still null, so it starts with null entries.
	 * initViews fills each slot by the id at the same index in textViewIds, so both arrays must
	 * keep the same order and length.
	 */
	private TextView[]				textViews	= { labelView, indexView,
			titleView, dateView, footerTextView, roomNameView,
			roomRangeView, progressTextView							};

	private int[]					textViewIds	= { R.id.row_counter,
			R.id.index, R.id.title, R.id.date, R.id.footer_text,
			R.id.room_name, R.id.room_range, R.id.progress_text };

	/** 任务 */
	private PlanTask				task;

	private boolean					initialized	= false;

	private Context					context;

	private LinearLayoutManager		linearLayoutManager;

	public StudyPlanGroup(Context c, AttributeSet attrs) {
		super(c, attrs);
		context = c;
	}

	/**
	 * Caches the last icon resource so updateIcon can skip redundant setImageResource calls. bind
	 * resets it to 0, so the first update after binding always applies.
	 */
	private int	currentIcon	= 0;

	private int								inListViewPos;

	private View							detailView;

	private View							rowView;

	private List							listTask;

	private PlanHelper		planHelper;

	private long							pendingTaskId	= 0;

	private RelativeLayout					emptyLayout;
	/**
	 * Set by initViews. A value of 1 hides the review and expand icons, and bind shows the review
	 * icon only when it is 0.
	 */
	private short	state;

	private ResultCallback taskListener;

	/**
	 * finished2 serves as the expanded flag: true shows the parts list with the down icon.
	 */
	private void updateExpandIcon() {
		if (task.finished2) {
			recyclerView.setVisibility(View.VISIBLE);
			expandIcon.setImageResource(R.drawable.studyplan_top_icon_down);
		} else {
			recyclerView.setVisibility(View.GONE);
			expandIcon.setImageResource(R.drawable.studyplan_top_icon_normal);
		}
	}

	private void updateDateHeader(int viewPos, List planItems2, String text) {

		// The date header is shown at position 0, after a row whose parts are finished, or when
		// the date text differs from the previous row's. With rows dated A, A, B, headers appear
		// at rows 0 and 2. A position at or past the list size hides it.
		if (viewPos != 0
				&& ((PlanTask) planItems2.get(viewPos - 1)).partsFinished) {
			dateHeader.setVisibility(View.VISIBLE);
		} else if (viewPos == 0) {
			dateHeader.setVisibility(View.VISIBLE);
		} else {
			if (viewPos < planItems2.size()) {
				if (!text.equals(((PlanTask) planItems2
						.get(viewPos - 1)).getStudyTimeText())) {
					dateHeader.setVisibility(View.VISIBLE);
				} else {
					dateHeader.setVisibility(View.GONE);
				}
			} else {
				dateHeader.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置适配器
	 */
	private void setupAdapter(List planItems2, int viewPos) {
		// A new adapter is built on every bind, so parts from an earlier binding never remain.
		adapter = new PlanVideoAdapter(planItems2,
				viewPos, this);
		recyclerView.setAdapter(adapter);
	}


	/**
	 * 更新图标
	 */
	private boolean updateIcon(int newIcon) {
		boolean flag;
		// Returns whether the icon changed; callers in this class ignore the result.
		if (newIcon == currentIcon) {
			flag = false;
		} else {
			currentIcon = newIcon;
			refreshIcon.setImageResource(newIcon);
			flag = true;
		}
		return flag;
	}

	/**
	 * 更新数据
	 */
	public final void bind(PlanTask task2, int viewPos,
			PlanHelper planHelper2, List listTask2, boolean isPrepare,
			ResultCallback l, int inParentListViewPos) {
		inListViewPos = inParentListViewPos;
		taskListener = l;
		task = task2;
		planHelper = planHelper2;
		listTask = listTask2;
		currentIcon = 0;
		// The else branch at the end covers both a null task and one whose parts are finished.
		if (task != null && !task.partsFinished) {
			if (task.getFinished() && state == 0) {
				reviewIcon.setVisibility(View.VISIBLE);
			} else {
				reviewIcon.setVisibility(View.GONE);
			}
			textViews[0].setText("任\n务");
			textViews[1].setText(task.getFileSize() + "");
			textViews[2].setText(task.getCover());
			// Date label order: the today label when PlanHelper matches the task, the tomorrow
			// label when the study time equals StudyPlanFragment.endDate, and otherwise the raw
			// study-time text.
			if (planHelper2.matchesTitle(task2)) {
				Logger.log("今天 : " + task2.getCover());
				textViews[3].setText("今天");
				dateHeader.setBackgroundResource(R.drawable.task_divider_today);
			} else {
				if (task2.getStudyTimeText().equals(StudyPlanFragment.endDate)) {
					textViews[3].setText("明天");
					Logger.log("明天 : " + task2.getCover());
					dateHeader
							.setBackgroundResource(R.drawable.task_divider_tomorrow);
				} else {
					Logger.log(task2.getStudyTimeText() + " : "
							+ task2.getCover());
					textViews[3].setText(task2.getStudyTimeText());
					dateHeader
							.setBackgroundResource(R.drawable.task_divider_tomorrow);
				}
			}
			if (task2.room != null) {
				// The room's formatted date is used as the text compared against the previous
				// row's study time when deciding on a header.
				String index = AppUtil.formatIsoDate(task2.room.date);
				textViews[5].setText(task2.room.title);
				textViews[6].setText(task2.room.startTime + "-"
						+ task2.room.endTime);
				detailView.setVisibility(View.VISIBLE);
				rowView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
				updateDateHeader(viewPos, listTask2, index);
				footerView.setVisibility(View.GONE);
			} else {
				rowView.setVisibility(View.VISIBLE);
				detailView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);

				// The bar takes its maximum from sortOrder and its position from count; for
				// example, sortOrder 5 and count 2 fill two fifths.
				progressBar.setMax(task2.getSortOrder());
				progressBar.setProgress(task2.getCount());
				planHelper2.setRowBackground(task.getParentId(), 
						expandContainer);
				updateExpandIcon();
				setupAdapter(listTask2, viewPos);

				planHelper2.setRowTextColor(task.getParentId(),
						textViews[2]);
				// A prepared row shows its header, progress text and bar. Any other row hides the
				// header, shows the footer and prefixes the footer text with its part count.
				if (isPrepare) {
					updateDateHeader(viewPos, listTask2,
							task2.getStudyTimeText());
					rowView.setBackgroundResource(
							R.drawable.task_current_background);

					textViews[7].setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					textViews[4]
							.setText(context.getString(R.string.plan_head_pre,
									task2.getLecturer()));
					footerView.setVisibility(View.GONE);
				} else {
					textViews[4].setText(task.parts.size()
							+ context.getString(R.string.plan_head_other,
									task2.getLecturer()));
					rowView.setBackgroundResource(R.color.white);

					textViews[7].setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					dateHeader.setVisibility(View.GONE);
					footerView.setVisibility(View.VISIBLE);
				}

				// The downloaded flag takes priority and shows the lock icon without checking the
				// parts.
				if (task.getDownloaded()) {
					spinAnimation.cancel();
					updateIcon(R.drawable.plan_lock_bg);
				} else {
					// flag stays true only if every part's progress is SUCCESS, so a task with no
					// parts counts as fully downloaded and gets downloadState 2.
					boolean flag = true;
					int tasksCount = task.parts.size();
					for (int i = 0; i < tasksCount; i++) {
						DownloadItem part = task.parts
								.get(i);
						if (part.getProgress() != State.SUCCESS
								.value()) {
							flag = false;
							break;
						}
					}

					if (flag) {
						task.downloadState = 2;
						updateIcon(R.drawable.down_over_icon_press);
						spinAnimation.cancel();
					} else {
						spinAnimation.cancel();
						updateIcon(R.drawable.down_loading_icon);
					}
					// Records the task id when downloadState is 1.
					if (task.downloadState == 1) {
						pendingTaskId = task.getId();
					}

				}
			}
		} else {
			textViews[3].setText("今天");
			dateHeader.setBackgroundResource(R.drawable.task_divider_today);
			emptyLayout.setVisibility(View.VISIBLE);

			detailView.setVisibility(View.GONE);
			rowView.setVisibility(View.GONE);
			dateHeader.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化控件
	 */
	public final void initViews(short s) {
		// state and the reload listener are refreshed on every call; the remaining lookups happen
		// only the first time.
		state = s;
		refreshIcon = (ImageView) findViewById(R.id.reload);
		refreshIcon.setOnClickListener(this);
		if (!initialized) {
			initialized = true;
			dateHeader = (LinearLayout) findViewById(R.id.date_header);
			footerView = findViewById(R.id.checkAll);
			expandContainer = (LinearLayout) findViewById(R.id.background);
			expandLayout = (RelativeLayout) findViewById(R.id.title_layout);
			expandLayout.setOnClickListener(this);
			progressBar = (ProgressBar) findViewById(R.id.progress);
			int i = 0;
			for (i = 0; i < textViews.length; i++) {
				textViews[i] = (TextView) findViewById(textViewIds[i]);
			}
			recyclerView = (RecyclerView) findViewById(R.id.videos);
			recyclerView.setHasFixedSize(true);
			linearLayoutManager = new LinearLayoutManager(
					context);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerView.setLayoutManager(linearLayoutManager);
			recyclerView.setVisibility(View.GONE);
			rowView = findViewById(R.id.tasks);
			detailView = findViewById(R.id.room);
			emptyLayout = (RelativeLayout) findViewById(R.id.no_learn_task);

			// The pivot sits at half of a 28 dp square in both directions; for example, with
			// density 2.0 it is at 28 px.
			spinAnimation = new RotateAnimation(0.0f, 360.0f,
					DeviceInfo.screenDensity * 28.0f / 2.0f,
					DeviceInfo.screenDensity * 28.0f / 2.0f);
			spinAnimation.setDuration(1000);
			spinAnimation.setRepeatMode(-1);
			spinAnimation.setRepeatCount(Animation.INFINITE);
			// The animation is attached already cancelled, and bind cancels it again on each
			// download branch.
			spinAnimation.cancel();
			refreshIcon.setAnimation(spinAnimation);

			reviewIcon = (ImageView) findViewById(R.id.reviewFlag);
			expandIcon = (ImageView) findViewById(R.id.expandFlag);
			expandIcon.setOnClickListener(this);
			if(s==1){
				reviewIcon.setVisibility(View.GONE);
				expandIcon.setVisibility(View.GONE);
			}

			
		}
	}

	@Override
	public void onResult(short code) {

		boolean flag = true;
		// Runs the same check as bind; an empty parts list gives the finished icon.
		for (Object part : task.parts) {
			DownloadItem dltask = (DownloadItem) part;
			if (dltask.getProgress() != State.SUCCESS.value()) {
				flag = false;
				break;
			}
		}

		setDownloadState(!flag);

	}

	public int getInListViewPos() {
		return inListViewPos;
	}

	public List getListTask() {
		return listTask;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_layout:
				// The toggle reads the list's current visibility, not finished2, and then writes
				// finished2 to match the new state.
				if (recyclerView.isShown()) {
					task.finished2 = false;
				} else {
					task.finished2 = true;
				}
				updateExpandIcon();
				break;
			case R.id.reload:

				// A task flagged downloaded is passed to the fragment's callback with code 6; any
				// other task passes its name to the listener given to bind.
				if (task.getDownloaded()) {
					StudyPlanFragment.callback.onItemClick2(this, 6);
				} else {
					taskListener.onResult(task.getName());
				}

				break;
			case R.id.expandFlag:
				if (recyclerView.isShown()) {
					task.finished2 = false;
				} else {
					task.finished2 = true;
				}
				updateExpandIcon();
				break;
		}

	}

	/**
	 * 设置下载显示的状态
	 */
	public void setDownloadState(boolean b) {
		// true shows the loading icon and false the finished icon; updateIcon skips the change
		// when it is already shown.
		updateIcon(b ? R.drawable.down_loading_icon
				: R.drawable.down_over_icon_press);
	}

}
