/*
 * Shows the user's error or favorite question papers in two tabs, each with its own XListView and
 * adapter, plus a shared empty-state layout. The constructor's fm_type (ERROR_ACT or FAVORITE_ACT)
 * and the current tab code defalt_type (11 or 12) go into every CheckErrOrFavReq. Results return
 * through onTaskBack, which fills the matching list only while that tab is still selected. Tapping
 * a row starts a CreatePaperReq, and its code 200 opens the analysis screen through TiKuControl.
 * Switching tabs clears the matching ControlRefresh flag, and toResume reloads the visible tab
 * when another screen has set that flag.
 */
package com.belrefen.tiku.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belrefen.account.model.UserInfo;
import com.belrefen.constant.ControlRefresh;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.plan.PlanControl;
import com.belrefen.tiku.TiKuControl;
import com.belrefen.tiku.adapter.CJSWAdapter;
import com.belrefen.tiku.adapter.JJFAdapter;
import com.belrefen.tiku.model.CollectAndErrorBean;
import com.belrefen.tiku.task.CheckErrOrFavReq;
import com.belrefen.tiku.task.CreatePaperReq;
import com.belrefen.util.KjUtils;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.ui.RemindDialog;
import com.belrefen.util.ui.UIUtils;
import com.belrefen.util.ui.framework.AbsPortalFragment;
import com.belrefen.util.ui.listview.XListView;

import java.util.ArrayList;

/**
 * The lint check is suppressed because the only constructor takes the mode argument.
 */
@SuppressLint("ValidFragment")
public class CollectAndErrorFragment extends AbsPortalFragment implements RadioGroup.OnCheckedChangeListener,
		INetEventListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * Passed in as fm_type; besides picking ControlRefresh flags, ERROR_ACT selects mode 14
	 * instead of 17 when the analysis screen opens.
	 */
	public static final short ERROR_ACT = 40;// 错误信息
	public static final short FAVORITE_ACT = 50;// 收藏信息

	private RadioGroup radioGroup;
	private XListView lv_jjf;
	private XListView lv_cjkj;
	private ArrayList<CollectAndErrorBean> jjfList;
	private ArrayList<CollectAndErrorBean> cjkjList;
	private JJFAdapter jAdapter;
	private CJSWAdapter cAdapter;
	private String paper_id;
	/**
	 * Current tab code, 11 for the first tab and 12 for the second; it is sent with each list
	 * request and compared with onTaskBack's code so results for a tab no longer shown are
	 * dropped.
	 */
	private short defalt_type;
	private LinearLayout rl_empty;
	/**
	 * Page codes for showView; the two EMPTY pages show the shared empty layout along with that
	 * tab's list and wipe that adapter's data.
	 */
	private final short PAGE_JJF_EMPTY = 0;
	private final short PAGE_CJKJ_EMPTY = 1;
	private final short PAGE_JJF = 2;
	private final short PAGE_CJKJ = 3;
	private short fm_type;

	private CreatePaperReq createPaperIdTask;
	/**
	 * Each tab keeps its own request so a newer one can detach the callbacks of the older one.
	 */
	private CheckErrOrFavReq jjfReq;
	private CheckErrOrFavReq cjkjReq;

	private RemindDialog remindDialog;

	public CollectAndErrorFragment(short fm_type) {
		super();
		this.fm_type = fm_type;
	}

	@Override
	protected void init() {
		super.init();
		// Starts on the first tab, matching the startJJFTask call below.
		defalt_type = 11;
		jjfList = new ArrayList<CollectAndErrorBean>();
		cjkjList = new ArrayList<CollectAndErrorBean>();
		radioGroup = (RadioGroup) bodyGroup.findViewById(R.id.radioGroup);
		lv_jjf = (XListView) bodyGroup.findViewById(R.id.lv_jjf);
		lv_cjkj = (XListView) bodyGroup.findViewById(R.id.lv_cjkj);
		rl_empty = (LinearLayout) bodyGroup.findViewById(R.id.rl_empty);
		cAdapter = new CJSWAdapter(getActivity());
		jAdapter = new JJFAdapter(getActivity());
		lv_jjf.setAdapter(jAdapter);
		lv_cjkj.setAdapter(cAdapter);
		lv_jjf.setPullLoadEnable(false);
		lv_cjkj.setPullLoadEnable(false);
		lv_jjf.setXListViewListener(this);
		lv_cjkj.setXListViewListener(this);
		lv_jjf.setOnItemClickListener(this);
		lv_cjkj.setOnItemClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		// Every code that reaches onTaskBack hides this loading indicator, except a list result
		// for the tab not shown.
		UIUtils.showLoading(getActivity());
		startJJFTask();

	}

	private void startJJFTask() {
		// Logged-out users get the empty first tab and a toast; the loading indicator is hidden
		// here because no request will call back.
		if (!KjUtils.isLogin()) {
			showView(PAGE_JJF_EMPTY);
			lv_jjf.stopRefresh();
			UIUtils.hideLoading();
			showFailedError((short) 2, "您还没有登录！");
		} else {
			showView(PAGE_JJF);
			// Detaching the previous request keeps a stale reply from reaching onTaskBack and
			// overwriting newer data.
			if (jjfReq != null)
				jjfReq.removeCallbacks();
			jjfReq = new CheckErrOrFavReq(getActivity(), this, defalt_type, fm_type);
			jjfReq.execute();
		}

	}

	/**
	 * Same flow as startJJFTask, for the second tab, using cjkjReq and its own empty page.
	 */
	private void startCJKJTask() {
		if (!KjUtils.isLogin()) {
			showView(PAGE_CJKJ_EMPTY);
			lv_cjkj.stopRefresh();
			UIUtils.hideLoading();
			showFailedError((short) 2, "您还没有登录！");
		} else {
			showView(PAGE_CJKJ);
			if (cjkjReq != null)
				cjkjReq.removeCallbacks();
			cjkjReq = new CheckErrOrFavReq(getActivity(), this, defalt_type, fm_type);
			cjkjReq.execute();
		}
	}

	@Override
	protected int getBody() {
		return R.layout.fm_collect_and_error;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Loading is shown on every tab change; the started task's reply or the logged-out branch
		// hides it.
		UIUtils.showLoading(getActivity());
		switch (checkedId) {
		case R.id.radioJjf:
			defalt_type = 11;
			showView(PAGE_JJF);
			checkedChangedSetting();
			startJJFTask();
			break;
		case R.id.radioCjsw:
			defalt_type = 12;
			showView(PAGE_CJKJ);
			checkedChangedSetting();
			startCJKJTask();
			break;

		default:
			break;
		}

	}

	/**
	 * Clears the pending-refresh flag for the newly selected tab and mode, since the switch
	 * reloads that tab itself and toResume should not reload it again.
	 */
	private void checkedChangedSetting() {
		if (defalt_type == 11) {
			if (fm_type == FAVORITE_ACT) {
				ControlRefresh.getInstance().setRefreshCollectJJ(false);
			} else {
				ControlRefresh.getInstance().setRefreshErrorJJ(false);
			}
		} else {
			if (fm_type == FAVORITE_ACT) {
				ControlRefresh.getInstance().setRefreshCollectKJ(false);
			} else {
				ControlRefresh.getInstance().setRefreshErrorKJ(false);
			}
		}
	}

	/**
	 * Type 2 shows a toast; type 3 shows a RemindDialog created on first use and reused after,
	 * skipped when no activity is attached; other types do nothing.
	 */
	public void showFailedError(short errorType, String errorMsg) {
		switch (errorType) {
		case 2:
			KjUtils.getToastManger(KjUtils.getContext()).show(errorMsg);
			break;
		case 3:
			if (getActivity() != null) {
				if (remindDialog == null) {
					remindDialog = new RemindDialog(getActivity(), (short) 0);
				}
				remindDialog.setRemindMsg(errorMsg);
				remindDialog.show();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (remindDialog != null && remindDialog.isShowing()) {
			remindDialog.dismiss();
		}

	}

	/**
	 * Pull-to-refresh reloads whichever tab defalt_type marks; pull-load is disabled in init, so
	 * onLoadMore stays empty.
	 */
	@Override
	public void onRefresh() {
		if (defalt_type == 11) {
			startJJFTask();
		} else {
			startCJKJTask();
		}
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onTaskBack(short code) {
		// Codes 11 and 12 are the list results for each tab, and 200 is the paper load started in
		// onItemClick.
		switch (code) {
		case 11:
			// A reply for the tab no longer selected returns early, which leaves hiding the
			// loading indicator to the selected tab's own reply.
			if (defalt_type != 11) {
				return;
			}
			if (getActivity() != null) {
				lv_jjf.stopRefresh();
				// The adapter is given the fragment's own list, refilled in place from the
				// request's result.
				jjfList.clear();
				jjfList.addAll(jjfReq.getTa());
				jAdapter.setData(jjfList);
				jAdapter.notifyDataSetChanged();
				if (jjfList.size() <= 0) {
					showView(PAGE_JJF_EMPTY);
				} else {
					showView(PAGE_JJF);
				}
			}
			break;

		case 12:
			if (defalt_type != 12) {
				return;
			}
			if (getActivity() != null) {
				lv_cjkj.stopRefresh();
				cjkjList.clear();
				cjkjList.addAll(cjkjReq.getTa());
				cAdapter.setData(cjkjList);
				cAdapter.notifyDataSetChanged();
				if (cjkjList.size() <= 0) {
					showView(PAGE_CJKJ_EMPTY);
				} else {
					showView(PAGE_CJKJ);
				}
			}
			break;
		case 200:

			if (getActivity() == null) {
				break;
			}
			// Analysis opens only when the loaded paper has at least one question; error mode
			// passes 14 and favorite mode passes 17.
			if (createPaperIdTask != null && createPaperIdTask.mPaper != null
					&& createPaperIdTask.mPaper.questionTasks != null && createPaperIdTask.mPaper.questionTasks.size() > 0) {
				TiKuControl.startAnalysis(getActivity(), paper_id, defalt_type, fm_type == ERROR_ACT ? 14
						: 17, createPaperIdTask.mPaper);
			} else {
				KjUtils.getToastManger(getActivity()).show("试卷数据加载异常，请重新加载！");
			}
			break;
		default:

			break;
		}
		UIUtils.hideLoading();
	}

	/**
	 * Hides all three views first so only the chosen page stays visible; for example,
	 * PAGE_JJF_EMPTY shows the empty layout and the first list with its adapter data cleared.
	 */
	private void showView(short page) {
		rl_empty.setVisibility(View.GONE);
		lv_jjf.setVisibility(View.GONE);
		lv_cjkj.setVisibility(View.GONE);
		switch (page) {
		case PAGE_JJF_EMPTY:
			rl_empty.setVisibility(View.VISIBLE);
			lv_jjf.setVisibility(View.VISIBLE);
			jAdapter.setData(null);
			jAdapter.notifyDataSetChanged();
			break;
		case PAGE_CJKJ_EMPTY:
			rl_empty.setVisibility(View.VISIBLE);
			lv_cjkj.setVisibility(View.VISIBLE);
			cAdapter.setData(null);
			cAdapter.notifyDataSetChanged();
			break;
		case PAGE_JJF:
			lv_jjf.setVisibility(View.VISIBLE);
			break;
		case PAGE_CJKJ:
			lv_cjkj.setVisibility(View.VISIBLE);
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Row clicks need a login; otherwise KjUtils.unLoginExpired is called instead.
		if (KjUtils.isLogin()) {
			String paperTitle = "";
			// The first radio button's state, not defalt_type, picks the source list; position
			// runs one ahead of the list index, so position 1 reads element 0.
			paper_id = ((RadioButton) radioGroup.getChildAt(0)).isChecked() ? jjfList.get(position - 1).getPaper_id()
					: cjkjList.get(position - 1).getPaper_id();

			if (((RadioButton) radioGroup.getChildAt(0)).isChecked()) {
				paperTitle = jjfList.get(position - 1).getTitle();
			} else {
				paperTitle = cjkjList.get(position - 1).getTitle();
			}

			createPaperIdTask = new CreatePaperReq(getActivity(), this, paper_id);
			// Global exam state is set before the request starts, so it is in place when code 200
			// opens the analysis screen.
			TiKuControl.setState(5);
			TiKuControl.exam().paperTitle = paperTitle;
			TiKuControl.exam().pointTitle = null;
			// The first tab maps to the second course id and the other tab to the first.
			PlanControl.tikuCourseId = Integer.valueOf(((RadioButton) radioGroup.getChildAt(0)).isChecked() ? UserInfo
					.getInstance().getSecond_course_id() : UserInfo.getInstance().getFirst_course_id()).intValue();
			createPaperIdTask.start();
		} else {
			KjUtils.unLoginExpired(getActivity());
		}

	}

	@Override
	public void toResume() {
		super.toResume();
		if (fm_type == FAVORITE_ACT) {
			if (defalt_type == 11 && ControlRefresh.getInstance().isRefreshCollectJJ()) {
				UIUtils.showLoading(getActivity());
				startJJFTask();
				ControlRefresh.getInstance().setRefreshCollectJJ(false);
				return;
			} else if (defalt_type == 12 && ControlRefresh.getInstance().isRefreshCollectKJ()) {
				UIUtils.showLoading(getActivity());
				startCJKJTask();
				ControlRefresh.getInstance().setRefreshCollectKJ(false);
				return;
			}
		}

		if (fm_type == ERROR_ACT) {
			if (defalt_type == 11 && ControlRefresh.getInstance().isRefreshErrorJJ()) {
				UIUtils.showLoading(getActivity());
				startJJFTask();
				ControlRefresh.getInstance().setRefreshErrorJJ(false);
			} else if (defalt_type == 12 && ControlRefresh.getInstance().isRefreshErrorKJ()) {
				UIUtils.showLoading(getActivity());
				startCJKJTask();
				ControlRefresh.getInstance().setRefreshErrorKJ(false);
			}
		}

	}
}
