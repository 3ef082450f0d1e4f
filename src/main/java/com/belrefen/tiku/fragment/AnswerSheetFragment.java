/*
 * Runs one exam paper as a paged answer sheet with a timer, a calculator, favoriting, error
 * reports, pausing and submission. It reads the paper from the host activity's intent and builds
 * one ExamOption per question at the same index. A ViewPager shows the questions, and page events
 * and adapter callbacks write answers back into examPaper.questionTasks. The current page is kept
 * in static mPosition and the list is published to TiKuControl.qList. Submission packs the answers
 * into taskIntent and starts TikuActivity. onCreateView resets shared state, and onActivityCreated
 * must then run onInit, whose initViews step comes before initResource because the latter uses the
 * views it finds.
 */
package com.belrefen.tiku.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.constant.ControlRefresh;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.easyride.kuaiji.CorrectActivity;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.TikuActivity;
import com.belrefen.tiku.TiKuControl;
import com.belrefen.tiku.adapter.ViewPagerAdapter;
import com.belrefen.tiku.model.ExamOption;
import com.belrefen.tiku.model.ExamPaper;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.task.CollectQuestionTask;
import com.belrefen.tiku.util.IUIEventListener;
import com.belrefen.tiku.view.CtrlbarGroup;
import com.belrefen.util.Global;
import com.belrefen.util.KjUtils;
import com.belrefen.util.SystemUtils;
import com.belrefen.util.ToastManager;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.ui.Calculator;
import com.belrefen.util.ui.TimerTextView;
import com.belrefen.util.ui.adapter.IViewEventListener;
import com.belrefen.util.ui.dialog.iCustDialogListener;
import com.belrefen.util.ui.framework.LayoutBuilder;
import com.belrefen.util.ui.framework.iFrameworkCallback;
import com.belrefen.util.ui.view.RoundRectButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AnswerSheetFragment extends Fragment implements
		iFrameworkCallback, View.OnClickListener, IViewEventListener,
		ViewPager.OnPageChangeListener, IUIEventListener, INetEventListener,
		iCustDialogListener {

	private View rootView;

	private TextView titleTv;

	// 计算器
	private Calculator mCalculator;

	/**
	 * Control-bar slot indexes: POS_CAL is the slot initialised and toggled for the calculator,
	 * and POS_FAV is matched against ctrlbar.lastCMD for the favorite action.
	 */
	private static final int POS_CAL = 2;
	private static final int POS_FAV = 3;

	private View helpView;

	private LinearLayout collectQuestionLayout;

	private CtrlbarGroup ctrlbar;

	// 倒计时
	private TimerTextView countTimeTv;

	private RelativeLayout pauseLayout;

	private ViewPager mViewPager;
	private ViewPagerAdapter mPagerAdapter;

	private ExamPaper examPaper;
	private Question severQues;

	private ArrayList<ExamOption> options = new ArrayList<ExamOption>();
	// 当前页码
	public static int mPosition = 0;

	private String course_id, paper_id;

	private RoundRectButton countkeepOnBtn;

	/** 关联的任务id */
	private String taskId;
	/**
	 * Opaque ARGB colour for the continue button; the leading 0xFF is full alpha.
	 */
	private static final int CLR_CONTINUEBTN = 0xFFdeb354;
	/**
	 * Only read in onPageSelected, where the value 14 suppresses the favorite icon refresh.
	 */
	private int contextState;
	private String[] questLabels;
	/**
	 * Makes the help overlay's slide-away animation run at most once per fragment.
	 */
	private boolean isClick = false;
	/**
	 * Set when onTaskBack receives type 37; onEvent with 1377 finishes the activity only while
	 * this is true, then clears it.
	 */
	private boolean tryclose;
	private int examType;

	/**
	 * Non-null while a collect request is pending; a second favorite tap is refused until
	 * onTaskBack sets it back to null.
	 */
	private CollectQuestionTask cqtask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		questLabels = getResources().getStringArray(R.array.tk_opt_mode);
		// -1 means no jump is requested, so the first onResume stays on page 0 unless another
		// component stores an index first.
		TiKuControl.exam().setTargetQuest(-1);
		mPosition = 0;

		rootView = inflater.inflate(R.layout.fm_answersheet, container, false);
		tryclose = false;
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onInit runs here rather than in onCreateView because initResource needs
		// getActivity().getIntent().
		onInit();
	}

	@Override
	public final void onResume() {
		super.onResume();
		int newindex = TiKuControl.exam().getTargetQuest();
		// A non-negative target index stored in TiKuControl.exam() moves the pager to that
		// question when the fragment resumes.
		if (newindex >= 0) {
			mViewPager.setCurrentItem(newindex);
		}

	}

	@Override
	public final void onInit() {
		initViews();
		initResource();
	}

	private void initViews() {
		LayoutBuilder.addTitleBackBtn(getActivity(),
				(RelativeLayout) rootView.findViewById(R.id.gp_titleview),
				R.drawable.btn_back_intitle);

		View bar = rootView.findViewById(R.id.gp_ctrlbar);
		ctrlbar = new CtrlbarGroup(bar, this);
		if (SystemUtils.isPad(getActivity())) {
			// Width is in scaled units; with a DeviceScale of 1.5 the bar is 720 px on a pad and
			// 480 px on a phone.
			bar.getLayoutParams().width = (int) (480 * Global.DeviceScale);
		} else {
			bar.getLayoutParams().width = (int) (320 * Global.DeviceScale);
		}

		ctrlbar.init(POS_CAL);

		countTimeTv = (TimerTextView) rootView.findViewById(R.id.tv_countTime);
		
		// 中间内容框
		mViewPager = (ViewPager) rootView.findViewById(R.id.pager_exam);
		
		// 交卷
		rootView.findViewById(R.id.iv_commit).setOnClickListener(this);
		
		// 计算器
		mCalculator = (Calculator) rootView.findViewById(R.id.caulator);
		mCalculator.init();

		// 标题
		titleTv = (TextView) rootView.findViewById(R.id.tv_title);

		helpView = rootView.findViewById(R.id.iv_help);

		// 已暂停
		pauseLayout = (RelativeLayout) rootView.findViewById(R.id.rl_onPause);
		pauseLayout.setOnClickListener(this);

		// 收藏成功提示
		collectQuestionLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_collect_question);
		collectQuestionLayout.setOnClickListener(this);

		// 点击继续
		countkeepOnBtn = (RoundRectButton) pauseLayout
				.findViewById(R.id.btn_keepon);
		countkeepOnBtn.setBgColor(CLR_CONTINUEBTN);
		countkeepOnBtn.setCorner(9);
		countkeepOnBtn.setOnClickListener(this);
	}

	private void initResource() {
		Intent mIntent = getActivity().getIntent();
		paper_id = mIntent.getStringExtra("eid");
		course_id = mIntent.getStringExtra("course_id");
		examPaper = (ExamPaper) mIntent.getSerializableExtra("data");
		// parseInt throws NumberFormatException if the exam type is not numeric; types 3 and 4 get
		// the fixed countdown further down.
		examType = Integer.parseInt(examPaper.getmExamType());
		// 任务id
		taskId = getActivity().getIntent().getStringExtra("task");
		List<Question> questionTasks = examPaper.questionTasks;
		// The running index i makes each option's position equal its question's position, which
		// update() relies on when it reads both lists with one itemId.
		int i = 0;
		for (Question mQuestion : questionTasks) {
			ExamOption mOption = new ExamOption(i, mQuestion.getmUserAnswer());
			options.add(mOption);
			i++;
		}
		mViewPager.setOnPageChangeListener(this);
		mPagerAdapter = new ViewPagerAdapter(examPaper, options, this,
				getActivity());
		mViewPager.setAdapter(mPagerAdapter);

		countTimeTv.setTimeListener(new TimerTextView.OnTimerTextViewListener() {
			@Override
			public void onFinish() {
			}
		});

		// Any stored value hides the overlay; only a missing "help" key shows it.
		String help = SharedManager.getSharedPreData("help", null);

		if (help == null) {
			helpView.setVisibility(View.VISIBLE);
			helpView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (!isClick) {
						isClick = true;
						// Slides the overlay left by its own width over 1000 ms; hiding it at 990
						// ms keeps it from jumping back to its start position when the animation
						// ends.
						TranslateAnimation translateAnimation = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, -1.0f,
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, 0.0f);
						translateAnimation.setDuration(1000);
						helpView.startAnimation(translateAnimation);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								helpView.setVisibility(View.GONE);
							}
						}, 990);

						// Writing any value here makes later launches take the else branch.
						SharedManager.setSharedPreData("help", "false");
					}
				}
			});
		} else {
			helpView.setVisibility(View.GONE);
		}

		// Shares the same list object, so answers and favorite flags written through set() are
		// visible through TiKuControl.qList.
		TiKuControl.qList = examPaper.questionTasks;

		// Reads question 0, so a paper with no questions throws here.
		int type = examPaper.questionTasks.get(0).getShowType();
		setTitle(0, examPaper.questionTasks.size(), type);

		// 检查是否收藏
		severQues = examPaper.questionTasks.get(0);
		if (severQues != null) {
			changeFavoriteQues(severQues);
		}
		
		if (examType != 3 && examType != 4) {
			countTimeTv.start();
		} else {		//强行设置2小时=7200秒
			countTimeTv.init(7200, true);
			countTimeTv.start();
		}
	}

	/**
	 * Index of the question whose favorite flag was last toggled; onTaskBack compares it with the
	 * task's position before showing the result overlay.
	 */
	private int correctPositon;

	/**
	 * Also writes runTime into the shared taskIntent. The map's regdate is in seconds, so 5000 ms
	 * becomes "5".
	 */
	private HashMap<String, String> collectPaperData(String runTime) {
		taskIntent.putExtra("runtime", runTime);

		HashMap<String, String> userDataMap = new HashMap<String, String>();
		userDataMap.put("rt", runTime);

		String answerList = taskGetUserAnswer();

		userDataMap.put("ualist", answerList);
		userDataMap.put("regdate", "" + (System.currentTimeMillis() / 1000));
		userDataMap.put("task_id", taskId);
		userDataMap.put("pdid", examPaper.getmCreateId());

		return userDataMap;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Stops the timer once the fragment leaves its activity.
		countTimeTv.pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes any wait dialog left open by a pending favorite request.
		CustDialogActivity.dimissDialog();
	}

	private String taskGetUserAnswer() {
		// Each pair is prepended, so questions A answered "1" and B answered "2" give "B|2;A|1;".
		// A null answer becomes the text "null" through string concatenation.
		String answer = "";
		for (int i = 0; i < examPaper.questionTasks.size(); i++) {
			Question q = examPaper.questionTasks.get(i);
			answer = q.getmQuestionId() + "|" + q.getmUserAnswer() + ";"
					+ answer;
		}
		return answer;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_topl_img:// 返回

			if (canBack()) {
				KjUtils.finishAtv(getActivity());
			}

			break;
		// Both buttons resume the timer and hide the pause overlay opened by control-bar command
		// 7.
		case R.id.btn_cancel:
			countTimeTv.start();
			pauseLayout.setVisibility(View.GONE);
			break;
		case R.id.btn_keepon:
			countTimeTv.start();
			pauseLayout.setVisibility(View.GONE);
			break;
		case R.id.iv_commit:
			HashMap<Integer, ExamOption> userAnswers = new HashMap<Integer, ExamOption>();

			if (countTimeTv.isCountDown()) {
				collectPaperData("");
			} else {
				collectPaperData(countTimeTv.getText().toString());
			}

			// 收集答案，提交并纪录
			HashMap<String, String> userDataMap = collectPaperData(countTimeTv
					.isCountDown() ? "" : countTimeTv.getText().toString());

			// The runtime is empty while the timer counts down and the shown text otherwise. The
			// bundle carries the whole paper with its answers and favorite flags, and the extras
			// go onto the field taskIntent, which is reused on every submit.
			Bundle bundle = new Bundle();
			bundle.putSerializable("userDataMap", userDataMap);
			bundle.putString("paper_id", paper_id);
			bundle.putString("course_id", course_id);
			bundle.putSerializable("ExamPaper", examPaper);
			taskIntent.putExtras(bundle);
			taskIntent.putExtra("To", (short) 51);
			taskIntent.setClass(getActivity(), TikuActivity.class);
			KjUtils.startActivity(getActivity(), taskIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onUpdate(View v, int event) {
		// Only the control bar is handled. lastCMD picks the action: POS_FAV toggles the favorite,
		// 1 opens the error report, 7 pauses, and every other value toggles the calculator.
		switch (v.getId()) {
		case R.id.gp_ctrlbar:
			switch (ctrlbar.lastCMD) {
			default:
				ctrlbar.toggle(POS_CAL);

				if (mCalculator.isShown()) {
					mCalculator.setVisibility(View.GONE);
				} else {

					mCalculator.setVisibility(View.VISIBLE);
				}
				break;
			case POS_FAV:
				if (!KjUtils.isLogin()) {
					KjUtils.sessionExpired(getActivity());
					return;
				}
				// Only one collect request may run at a time.
				if (cqtask != null) {
					new ToastManager(getActivity()).show("收藏失败");
					return;
				}
				if (examPaper.questionTasks != null) {
					correctPositon = mPosition;
					Question question = examPaper.questionTasks
							.get(correctPositon);
					// The icon and flag are flipped before the server answers, and the wait dialog
					// stays up until onTaskBack dismisses it.
					if (question.isFavorite()) {
						ctrlbar.updateView(POS_FAV, false);
						question.setFavorite("1");
						CustDialogActivity
								.showWaitDialog(
										getActivity(),
										R.string.question_cancel_collecting);
					} else {
						ctrlbar.updateView(POS_FAV, true);
						question.setFavorite("2");
						CustDialogActivity.showWaitDialog(getActivity(),
								R.string.question_collecting);
					}
					examPaper.questionTasks.set(correctPositon, question);
					// 提交到服务器
					postCollectTask();
				}
				break;
			case 1:
				if (!KjUtils.isLogin()) {
					KjUtils.sessionExpired(getActivity());
					return;
				}
				// Hides the calculator before leaving, so it is closed when the user comes back.
				dismissCalculator();
				severQues = examPaper.questionTasks.get(mPosition);
				Intent i = new Intent(getActivity(), CorrectActivity.class);
				i.putExtra("examId", severQues.getmQuestionId());
				i.putExtra("course_id", course_id + "");
				startActivity(i);

				break;
			case 7:
				dismissCalculator();
				// Pauses only a running timer, so repeated taps do not reopen the overlay.
				if (!countTimeTv.isPause()) {
					countTimeTv.pause();
					pauseLayout.setVisibility(View.VISIBLE);
				}
				break;
			}
			break;
		}
	}

	/**
	 * Also resets the calculator slot's state in the control bar so it matches the hidden view.
	 */
	private final void dismissCalculator() {
		if (mCalculator.isShown()) {
			ctrlbar.updateView(POS_CAL, false);
			mCalculator.setVisibility(View.GONE);
		}
	}

	private void postCollectTask() {
		// Passes correctPositon so the callback can find which question was toggled.
		cqtask = new CollectQuestionTask(this, TYPE_COLLECT, paper_id,
				course_id, getActivity(), correctPositon, examPaper);
		cqtask.execute();

	}

	/**
	 * Request type passed to CollectQuestionTask and matched in onTaskBack; because it is final
	 * with a constant value it can serve as a case label.
	 */
	private final short TYPE_COLLECT = 0x000b;

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The title is always refreshed; the favorite icon is refreshed only when a task id came
		// with the intent and contextState is not 14.
		mPosition = position;
		int size = examPaper.questionTasks.size();
		severQues = examPaper.questionTasks.get(position);
		if (taskId != null) {
			if (contextState != 14) {
				changeFavoriteQues(severQues);
			}
		}
		int type = severQues.getShowType();
		setTitle(position, size, type);
	}

	private void changeFavoriteQues(Question ques) {
		ctrlbar.updateView(POS_FAV, ques.isFavorite());

	}

	/**
	 * The 300 ms delay lets the chosen answer show before paging; an index past the last page is
	 * clamped by ViewPager to the last item.
	 */
	private void skip(final int nextItem) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				mViewPager.setCurrentItem(nextItem);
			}
		};
		new Handler().postDelayed(runnable, 300);
	}

	private void displayCollectLayout(int type) {
		ImageView icon = (ImageView) collectQuestionLayout
				.findViewById(R.id.iv_icon);
		TextView text = (TextView) collectQuestionLayout
				.findViewById(R.id.tv_text);

		// Types 0 and 1 report favoriting and unfavoriting, and 2 reports removal from wrong
		// questions. Other values keep the previous icon and text, but the overlay is still shown
		// and hidden after 1000 ms.
		switch (type) {
		case 0:
			icon.setImageResource(R.drawable.ic_exam_dialog_collectsuccess);
			text.setText(R.string.question_collection_success);
			break;
		case 1:
			icon.setImageResource(R.drawable.ic_exam_dialog_collectcancel);
			text.setText(R.string.question_collection_cancel);
			break;

		case 2:
			icon.setImageResource(R.drawable.ic_exam_dialog_collectsuccess);
			text.setText(R.string.remove_wrong_question_ok);
			break;
		default:
			break;
		}
		collectQuestionLayout.setVisibility(View.VISIBLE);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				collectQuestionLayout.setVisibility(View.GONE);
			}
		}, 1000);
	}

	@Override
	public void onTaskBack(short type) {
		switch (type) {
		case TYPE_COLLECT:
			Question question = examPaper.questionTasks
					.get(cqtask.getPosition());

			// The overlay appears only if the task's position matches the last toggled question.
			if (correctPositon == cqtask.getPosition()) {
				if (question.isFavorite()) {
					displayCollectLayout(0);
				} else {
					displayCollectLayout(1);
				}
			}

			// 收藏界面对数据重新请求
			ControlRefresh.getInstance().setRefreshCollectJJ(true);
			ControlRefresh.getInstance().setRefreshCollectKJ(true);
			// Clearing the task lets the next favorite tap start a new request.
			cqtask = null;
			break;
		case 37:
			tryclose = true;
			getActivity().finish();
			break;
		default:
			break;
		}
		// Runs for every type, so each callback closes the wait dialog.
		CustDialogActivity.dimissDialog();
	}

	@Override
	public final void onEvent(int ievent, int taskid, long stick) {
		switch (ievent) {
		case 1377:
			if (tryclose) {
				tryclose = false;
				getActivity().finish();
			}
			break;
		}
	}

	@Override
	public void update(short event, int itemId) {
		ExamOption option = options.get(itemId);
		Question question = examPaper.questionTasks.get(itemId);
		switch (event) {
		case 1362:
			getActivity().finish();
			break;
		case 30785:
			question.setmUserAnswer(option.getUserAnswer());
			examPaper.questionTasks.set(itemId, question);
			skip(itemId + 1);
			break;
		case 30786:
			question.setmUserAnswer(option.getUserAnswer());
			examPaper.questionTasks.set(itemId, question);
			break;
		case 30787:
			question.setmUserAnswer(option.getUserAnswer());
			examPaper.questionTasks.set(itemId, question);
			skip(itemId + 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/** 父框架调用的，不确定是什么时候调用的业务 */
	@Override
	public void onClose() {
		// Guards against onClose arriving before initViews has found the timer.
		if (countTimeTv != null) {
			countTimeTv.pause();
		}
	}

	/**
	 * Shared between collectPaperData and the submit click, so extras from earlier submits remain
	 * on it.
	 */
	Intent taskIntent = new Intent();

	@Override
	public boolean canBack() {
		return true;
	}

	private final void setTitle(int index, int count, int type) {
		// The label is picked by show type; index 0 of 50 with type 1 gives questLabels[1] +
		// "(1/50)".
		titleTv.setText(questLabels[type] + "(" + (index + 1) + "/" + count
				+ ")");
	}
}
