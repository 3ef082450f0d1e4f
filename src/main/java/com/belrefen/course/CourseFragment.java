/*
 * Shows one course list, either JJF or CJKJ depending on the constructor's type, as an expandable,
 * pull-to-refresh list with a progress summary above it. init binds views and attaches the
 * adapter, then startTask runs a CourseRequest. The request calls back onTaskBack, which reads
 * getRet() and either fills the adapter or shows an error, the session-expired flow or the empty
 * view. toResume reloads only when the matching ControlRefresh flag is set, then clears that flag.
 * Static curriculum and taskOneAdpter are shared with other classes and are overwritten by
 * whichever instance acted last.
 */
package com.belrefen.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belrefen.account.view.ConfidenceValueView;
import com.belrefen.constant.Const;
import com.belrefen.constant.ControlRefresh;
import com.belrefen.course.adapter.CourseAdapter;
import com.belrefen.course.model.Curriculum;
import com.belrefen.course.model.LearningSituation;
import com.belrefen.course.model.StudentTaskInfo;
import com.belrefen.course.task.CourseRequest;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.DownloadActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.plan.IDownLoadListener;
import com.belrefen.plan.mode.HeartValue;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.SystemUtils;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.ui.RemindDialog;
import com.belrefen.util.ui.framework.AbsPortalFragment;
import com.belrefen.util.ui.listview.XExpandableListView;

/**
 * 课程fragment
 * 
 * @ClassName CourseFragment
 */
@SuppressLint("ValidFragment")
public class CourseFragment extends AbsPortalFragment
		implements INetEventListener, XExpandableListView.IXListViewListener, IDownLoadListener {

	/** - JJF */
	public static final short TYPE_JJF = 0;

	/** - CJKJ */
	public static final short TYPE_CJKJ = 1;

	/**
	 * Either TYPE_JJF or TYPE_CJKJ; it decides which course code, adapter mode and request this
	 * instance uses.
	 */
	private short type;

	/** 课程数据拉取 */
	private CourseRequest jjfTask;

	/** 布局顶部课程进度 */
	private FrameLayout include_progress;

	/** 显示空界面 */
	private RelativeLayout rl_empty;

	/** 二级可更多控件 */
	private XExpandableListView elv_one;

	/** 课程列表适配器 */
	public static CourseAdapter taskOneAdpter;

	/** 本实例的课程列表适配器 */
	private CourseAdapter courseAdapter;

	/** 提示框 */
	private RemindDialog remindDialog;

	/**
	 * Holds the curriculum of the group clicked last, set in the group click listener.
	 */
	public static Curriculum curriculum;

	public CourseFragment(short type) {
		this.type = type;
	}

	@Override
	protected void init() {
		super.init();

		rl_empty = (RelativeLayout) bodyGroup.findViewById(R.id.rl_empty);
		include_progress = (FrameLayout) bodyGroup.findViewById(R.id.include_progress);
		rl_empty.setVisibility(View.GONE);
		include_progress.setVisibility(View.GONE);
		elv_one = (XExpandableListView) bodyGroup.findViewById(R.id.elv_one);
		elv_one.setPullLoadEnable(false);
		elv_one.setXListViewListener(this);
		setListViewScrollListener();

		// Returning true consumes the click, so only this toggle runs, after the clicked group's
		// curriculum has been saved.
		elv_one.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				if (courseAdapter != null) {
					curriculum = (Curriculum) courseAdapter.getData().get(groupPosition);
					if (elv_one.isGroupExpanded(groupPosition)) {
						elv_one.collapseGroup(groupPosition);
					} else {
						elv_one.expandGroup(groupPosition);
					}
				}

				return true;
			}
		});

		// Fills the summary from data that is already available before the network result comes
		// in.
		setTopStudy();

		bodyGroup.findViewById(R.id.imgBtn_msg_help).setOnClickListener(this);

		// Replaces the static adapter, which refers to the one created last. This instance keeps
		// its own adapter in courseAdapter.
		courseAdapter = new CourseAdapter(getActivity(), type, this);
		taskOneAdpter = courseAdapter;
		courseAdapter.setData(null);
		elv_one.setAdapter(courseAdapter);

		// Runs after the adapter is attached, because onTaskBack writes results into
		// courseAdapter.
		startTask();

	}

	/**
	 * 顶部对号数据
	 */
	private void setTopStudy() {
		// Reads finish and learning data for this type's course code, COURSE_CJKJ or COURSE_JJF.
		// It sets the circle maximum to 100 and its progress to hv.finish.
		ConfidenceValueView cvv = (ConfidenceValueView) bodyGroup.findViewById(R.id.cvv_msg);
		HeartValue hv = KjUtils.getCouFinishHP(getActivity(), type == TYPE_CJKJ ? Const.COURSE_CJKJ : Const.COURSE_JJF);
		cvv.initView((short) 1);
		cvv.setMax(100);// 设置圆的总进度100
		cvv.setCircleProgress(hv.finish);// 设置圆弧的进度

		LearningSituation ls = KjUtils.getLearningSituation(getActivity(), type != TYPE_CJKJ ? Const.COURSE_JJF : Const.COURSE_CJKJ);
		cvv.setAllDayText(ls.getStudyTime());
		cvv.setAverageHourText(ls.getAverageTime());
		cvv.setTaskProgressText(ls.getFinishPercentage());
	}

	/**
	 * 启动课程数据拉取
	 */
	private void startTask() {
		// Removes callbacks from the previous request so its late result cannot reach onTaskBack
		// alongside the new one.
		if (jjfTask != null) {
			jjfTask.removeCallback();
		}
		showLoading();
		jjfTask = new CourseRequest(this, type, getActivity());
		jjfTask.start();
	}

	private void setListViewScrollListener() {
		elv_one.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (courseAdapter != null) {
					// isCurrent is true only while the list is idle and false while it scrolls or
					// flings, so the adapter can tell the two states apart.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 停止
						courseAdapter.isCurrent = true;
					} else {
						courseAdapter.isCurrent = false;
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public void toResume() {
		MyLog.i("jjfList= " + ControlRefresh.getInstance().isRefreshJJFList());
		MyLog.i("cjfList= " + ControlRefresh.getInstance().isRefreshKJList());
		// Only the flag for this fragment's own type triggers a reload, and it is cleared right
		// after. Example: JJF flag true and type TYPE_JJF means reload and set the flag false,
		// while a CJKJ fragment then only repaints.
		if (ControlRefresh.getInstance().isRefreshJJFList() && type == TYPE_JJF) {
			showLoading();
			startTask();
			ControlRefresh.getInstance().setRefreshJJFList(false);
		} else if (ControlRefresh.getInstance().isRefreshKJList() && type == TYPE_CJKJ) {
			showLoading();
			startTask();
			ControlRefresh.getInstance().setRefreshKJList(false);
		} else {
			// No reload is pending, so the view only repaints with the data it already has.
			courseAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected int getBody() {
		return R.layout.fragment_jjf_base;
	}

	public void showLoading() {
		CustDialogActivity.showWaitDialog(getActivity(), R.string.loding);
	}

	public void hideLoading() {
		CustDialogActivity.dimissDialog();

	}

	/**
	 * Types other than TYPE_TOAST and TYPE_ALERT do nothing. The alert reuses one RemindDialog and
	 * is skipped when the fragment is detached.
	 */
	public void showFailedError(short errorType, String errorMsg) {
		switch (errorType) {
			case Const.TYPE_TOAST:
				KjUtils.getToastManger(KjUtils.getContext()).show(errorMsg);
				break;
			case Const.TYPE_ALERT:
				if (getActivity() != null) {
					if (remindDialog == null) {
						remindDialog = new RemindDialog(getActivity(), (short) 0);
					}
					remindDialog.setRemindMsg(errorMsg);
					remindDialog.show();
				}
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (remindDialog != null && remindDialog.isShowing()) {
			remindDialog.dismiss();
		}

		// Removes the request callback so a response that arrives after destroy is not delivered.
		if (jjfTask != null) {
			jjfTask.removeCallback();
		}

		elv_one.stopRefresh();
	}

	@Override
	public void onRefresh() {
		if (jjfTask != null) {
			jjfTask.removeCallback();
		}
		jjfTask = null;
		startTask();
	}

	/**
	 * Load-more is turned off by setPullLoadEnable(false) in init, so this is left empty.
	 */
	@Override
	public void onLoadMore() {
	}

	/**
	 * 토스트
	 */
	private void showToast() {
		if (getActivity() != null) {
			SystemUtils.toastNoNet(getActivity());
		}
	}

	/**
	 * Stops the pull animation and hides the wait dialog first, whatever the result is.
	 */
	@Override
	public void onTaskBack(short status) {
		elv_one.stopRefresh();
		hideLoading();

		int ret = jjfTask.getRet();
		switch (ret) {
			case 0:// 网络异常
				showToast();
				// The empty view appears only while the progress header is still hidden, that is,
				// before any successful load. After that, a failure keeps the earlier list on
				// screen.
				if (include_progress.getVisibility() == View.GONE) {
					rl_empty.setVisibility(View.VISIBLE);
				}
				break;
			case Const.POST_SUCCESS:
				if (jjfTask != null) {
					StudentTaskInfo studentTaskInfo = jjfTask.getStudentTaskInfo();
					// A success without StudentTaskInfo is treated like a failure for the empty
					// view, and the adapter keeps its old data.
					if (studentTaskInfo != null) {
						rl_empty.setVisibility(View.GONE);
						include_progress.setVisibility(View.VISIBLE);
						setTopStudy();
						courseAdapter.setData(jjfTask.getCurriculums());
						courseAdapter.notifyDataSetChanged();// 课程列表数据
					} else {
						if (include_progress.getVisibility() == View.GONE) {
							rl_empty.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case Const.POST_SESSION_EXPIRED:
				sessionExpired();
				if (include_progress.getVisibility() == View.GONE) {
					rl_empty.setVisibility(View.VISIBLE);
				}
				break;
			default:
				showFailedError(Const.TYPE_ALERT, jjfTask.getResult());// 服务端提示出错信息
				if (include_progress.getVisibility() == View.GONE) {
					rl_empty.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	private void sessionExpired() {
		if (getActivity() != null) {
			KjUtils.sessionExpired(getActivity());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {// 注释图标弹出说明框
			case R.id.imgBtn_msg_help:
				// Creates a new dialog each time and replaces the field, so showFailedError later
				// reuses this help dialog with a changed message.
				remindDialog = new RemindDialog(getActivity(), (short) 0);
				remindDialog.setRemindMsg(R.string.informatio_desc_document);
				remindDialog.setRemindTitle(R.string.informatio_desc);
				remindDialog.setRemindButton(R.string.i_see);
				remindDialog.show();
				break;
		}
	}

	@Override
	public void startAct(int taskId) {
		// The 34 is stored as a short extra under KEY_TARGET_FM, so the reading side must get it
		// as a short.
		Intent intent = new Intent(getActivity(),
				DownloadActivity.class);
		intent.putExtra(Const.KEY_TARGET_FM, (short) 34);
		startActivity(intent);
	}
}
