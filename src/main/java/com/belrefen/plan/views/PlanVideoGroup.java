/*
 * Child view for one part (a DownloadItem) of a plan task, shown in the parts list under
 * StudyPlanGroup. initViews looks up the child views once. bindItem then picks the plan task by
 * parent position and the part by child position, and fills in title, time, icons and download
 * text. A tap hides the delete button if it is visible, or shows a toast when the plan task is
 * flagged downloaded. Otherwise it plays video for part states 1 and 5, or loads a question paper
 * for states 2 and 3. PaperLoader then calls onResult2, which sets up TikuLauncher and TikuSession
 * and opens a question screen.
 */
package com.belrefen.plan.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.media.videoplayer.VideoPlayerHelper;
import com.belrefen.plan.PlanHelper;
import com.belrefen.plan.StudyPlanFragment;
import com.belrefen.plan.model.PlanTask;
import com.belrefen.tiku.TikuLauncher;
import com.belrefen.tiku.model.TikuSession;
import com.belrefen.tiku.quiz.PaperLoader;
import com.belrefen.util.AppUtil;
import com.belrefen.util.CommonUtils;
import com.belrefen.util.DelayedToast;
import com.belrefen.util.callback.HttpUtil;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.callback.ResultListener;
import com.lidroid.xutils.http.HttpHandler.State;

import java.util.List;

public class PlanVideoGroup extends RelativeLayout implements OnClickListener,
		ResultCallback, OnLongClickListener {
	private TextView				timeView;

	private TextView				titleView;

	private Context					context;
	private View					itemArea;

	private DownloadItem					task;

	private ImageView				stateIcon;
	private ImageView				actionIcon;
	private int						childPos;
	private int						parentPos;

	private TextView				statusView;

	public PlanVideoGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	boolean							initialized	= false;
	boolean							editing		= false;
	private PlanTask				planItem;

	private ImageView				deleteButton;

	private PaperLoader				loader;

	private ResultListener			callback;

	private View					tagView;

	/**
	 * State 2 and every unknown state share the same icons; only state 1 gets the video and
	 * download icons.
	 */
	private final void setStateIcons(int state) {

		switch (state) {
			case 1:
				stateIcon
						.setImageResource(R.drawable.txtbook_video_icon_product);
				actionIcon	
						.setImageResource(R.drawable.txtbook_download_icon_product);
				break;
			case 2:
				actionIcon
						.setImageResource(R.drawable.txtbook_exercise_icon_normal);
				stateIcon
						.setImageResource(R.drawable.studyplan_review_icon_normal);
				break;
			default:
				actionIcon
						.setImageResource(R.drawable.txtbook_exercise_icon_normal);
				stateIcon
						.setImageResource(R.drawable.studyplan_review_icon_normal);
				break;
		}

	}

	/**
	 * Part states other than 1, 2, 3 and 5 do nothing on tap.
	 */
	private void startPlayOrDownload() {

		switch (task.getState()) {

			case 1:
			case 5:
				StudyPlanFragment.selectedPart = task;
				// The stored record is looked up by part name and plan task name, both read as
				// numbers. Its progress, not the bound item's, decides whether to play the local
				// file.
				DownloadItem part = StudyDbManager.findPart(
						context,
						Long.valueOf(task.getName()),
						Long.valueOf(planItem
								.getName()));
				// A fully downloaded video plays without a network check; otherwise a network
				// connection is required before playing.
				if (part.getProgress() == State.SUCCESS.value()){
					AppUtil.getHelper(context).showToast("该视频已下载，即将使用本地视频进行播放");
					new VideoPlayerHelper(context).play(task);
				}else{
					if (!HttpUtil.isNetworkAvailable(context)) {
						CommonUtils.showCenterToast(context);
					} else {
						new VideoPlayerHelper(context).play(task);
					}
				}
			
				break;
			case 2:
			case 3:
				// The context must be an Activity. The dialog opened here is closed in onResult2.
				CustDialogActivity.show((Activity) context,
						R.string.preparingData);
				// PaperLoader gets this view as its callback and reports back through onResult2.
				loader = new PaperLoader(context, this, task);
				loader.start();
				break;

		}
	}

	/**
	 * The initialized guard lets rebinding call this again without looking views up twice.
	 * bindItem fills the text only when titleView is set, yet it writes statusView in every case,
	 * so this method has to run first.
	 */
	public void initViews() {
		if (!initialized) {
			initialized = true;

			titleView = (TextView) findViewById(R.id.text);
			timeView = (TextView) findViewById(R.id.timetext);
			tagView = findViewById(R.id.tag_view);
			itemArea = findViewById(R.id.item_area);
			stateIcon = (ImageView) findViewById(R.id.spot);
			actionIcon = (ImageView) findViewById(R.id.action);

			deleteButton = (ImageView) findViewById(R.id.delete_button);
			deleteButton.setVisibility(View.GONE);
			deleteButton.setOnClickListener(this);

			statusView = (TextView) findViewById(R.id.video_status);
			itemArea.setOnClickListener(this);
			itemArea.setOnLongClickListener(this);// 长按
		}
	}

	public void bindItem(int parentViewPos, List planItems, int childViewPos,
			ResultListener l) {
		childPos = childViewPos;
		parentPos = parentViewPos;
		callback = l;
		planItem = (PlanTask) planItems.get(parentPos);
		task = planItem.parts.get(childPos);
		if (titleView != null) {
			titleView.setText(task.getTitle() + "");
			// The part's url field holds the time shown, with ":00" appended.
			timeView.setText(task.getUrl() + ":00");
			setStateIcons(task.getState());
			// Any nonzero lastModified shows the tag.
			if (task.getLastModified() != 0) {
				tagView.setVisibility(View.VISIBLE);
			} else {
				tagView.setVisibility(View.GONE);
			}
		}
		// A progress of -1 shows no text and SUCCESS shows the downloaded text. Every other value,
		// including partial progress, shows the downloading text.
		int state = task.getProgress();
		if (state == -1) {
			statusView.setText("");
		} else if (state == State.SUCCESS.value()) {
			statusView.setText("已下载");
		} else {
			statusView.setText("下载中");
		}
	}

	@Override
	public boolean onLongClick(View v) {
		task.getProgress().intValue();
		return true;
	}

	@Override
	public void onResult2(short code) {
		// With no context there is nothing to open, so only the progress dialog is closed.
		if (getContext() == null) {
			CustDialogActivity.close();
			return;
		}

		TikuLauncher.setFmType(5);
		TikuLauncher.getInstance().prompt = task.getTitle();
		TikuLauncher.getInstance().ruleText = null;
		PlanHelper.syncTime = task.getParentId();
		// A paper counts as loaded only if it has at least one question.
		if (loader != null && loader.paper != null
				&& loader.paper.questions != null
				&& loader.paper.questions.size() > 0) {
			callback.onResult((short) 0);
			TikuSession.getInstance().setPaper(loader.paper);
			TikuSession.getInstance().setDaoSession(task);
			TikuSession.getInstance().setTimestamp(task.getParentId());
			// Marks the part as downloaded both in memory and in the status text.
			setDownloadState(false, true);
			// Loader status 100 opens the exam screen and 200 opens the default screen. Any other
			// status leaves the session filled but opens nothing.
			switch (loader.getStatus()) {
				case 100:
					TikuLauncher.openTikuExam((Activity) context);
					break;
				case 200:
					TikuLauncher.openTikuDefault((Activity) context);
					break;
			}

		} else {
			// The loader's own text is shown when it has one. Otherwise a generic message is shown
			// and the cached paper at the part's path is removed, so the next tap loads it again.
			if (!AppUtil.isEmptyString(loader.getResultText())) {
				new DelayedToast(getContext())
						.showToast(loader.getResultText());
			} else {
				AppUtil.getHelper(context).showToast("试卷数据加载失败，请重新加载！");
				PlanHelper.removeCache(getContext(), task.getPath());
			}
		}
		// Closes the dialog opened in startPlayOrDownload on every path through this method.
		CustDialogActivity.close();
	}

	/**
	 * 设置下载显示的状态
	 */
	public void setDownloadState(boolean downloading, boolean showTxt) {
		// Hiding the text also sets progress to -1, the value bindItem reads as "no download
		// text".
		if (showTxt) {
			statusView.setVisibility(View.VISIBLE);
			statusView.setText(downloading ? "下载中" : "已下载");
			task.setProgress(downloading ? State.LOADING.value() : State.SUCCESS.value());
		} else {
			statusView.setVisibility(View.GONE);
			task.setProgress(-1);
		}
	}

	public int getInChildListViewPos() {
		return childPos;
	}

	public int getInParentListViewPos() {
		return parentPos;
	}

	@Override
	public void onClick(View v) {
		// The default branch is written first, but a switch still matches cases by value. The item
		// area and any id not listed fall through to it.
		switch (v.getId()) {
			default: {
				// When the delete button is showing, a tap only hides it and starts nothing.
				if (deleteButton.isShown()) {
					deleteButton.setVisibility(View.GONE);
				} else {
					if (planItem.getDownloaded()) {
						AppUtil.getHelper(context).showToast("请点击解锁按钮");
					} else {
						startPlayOrDownload();
					}
				}
				break;
			}
			case R.id.delete_button:
				try {
					// Deleting resets only the stored progress to -1. The success toast appears
					// even if saving throws.
					task.setProgress(-1);
					StudyDbManager.savePart(task);
				} catch (Exception e) {
					e.printStackTrace();
				}
				AppUtil.getHelper(context).showToast("删除成功");
				v.setVisibility(View.GONE);
				break;
			case R.id.mask:
				break;
		}

	}


}
