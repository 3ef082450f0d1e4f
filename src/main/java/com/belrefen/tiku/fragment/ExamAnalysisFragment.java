/*
 * Shows a paper's questions one per page in a ViewPager for review, with a control bar for
 * favoriting, a calculator, a correction screen and an answer-sheet grid. The question list is
 * built once from the ExamPaper in the host activity's intent and filtered by its "fm_type" extra:
 * 14 keeps uncorrected questions, 17 keeps favorites, and any other value keeps all.
 * onActivityCreated must run initViews before initResource, because the latter fills views the
 * former looks up and reads the contextState it sets. mPosition tracks the shown page for
 * control-bar commands, and favorite toggles run a CollectQuestionTask that reports back through
 * onTaskBack.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.constant.ControlRefresh;
import com.belrefen.easyride.kuaiji.CorrectActivity;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.tiku.TiKuControl;
import com.belrefen.tiku.adapter.ViewAnalysisAdapter;
import com.belrefen.tiku.model.ExamPaper;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.task.CollectQuestionTask;
import com.belrefen.tiku.view.CtrlbarGroup;
import com.belrefen.tiku.view.LatticeView;
import com.belrefen.util.Global;
import com.belrefen.util.KjUtils;
import com.belrefen.util.SystemUtils;
import com.belrefen.util.ToastManager;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.ui.Calculator;
import com.belrefen.util.ui.adapter.IViewEventListener;
import com.belrefen.util.ui.framework.LayoutBuilder;

import java.util.ArrayList;
import java.util.List;

public class ExamAnalysisFragment extends Fragment implements IViewEventListener, ViewPager.OnPageChangeListener, View.OnClickListener,INetEventListener {
 
	private ViewPager mViewPager;
	private ViewAnalysisAdapter  analysisAdapter;
	/**
	 * Slot indices passed to ctrlbar.updateView for the calculator, answer-sheet and favorite
	 * buttons.
	 */
	private final static int POS_CAL = 1, POS_SHEET = 2, POS_FAV = 3;
	
	private Calculator mCalculator; 
	private CtrlbarGroup ctrlbar;
	private View gpSheet, root;
	private TextView countTv;
	/**
	 * Index into questionTasks of the shown page; only onPageSelected changes it, so it stays 0
	 * until the first page change.
	 */
	public int mPosition = 0;
	private LatticeView lattice;
	private Question severQues;
	/**
	 * Value of the "fm_type" extra; 14 changes the ctrlbar init, the list filter and whether page
	 * changes refresh the favorite icon.
	 */
	private int contextState;
	private LinearLayout removeQuestionLin;
	
	private String[] staticLabels;
	private String questionId = null;
	/**
	 * Filtered list backing the pager, counter and grid; mPosition and correctPositon index this
	 * list, not examPaper.questionTasks.
	 */
	private List<Question> questionTasks = new ArrayList<Question>();
	
	private String paper_id;
	private String course_id;
	private ExamPaper examPaper;

	private String paperTitle;
	
	/**
	 * Non-null while a collect request is pending, so a second favorite tap in that time is
	 * refused with a toast.
	 */
	private CollectQuestionTask cqtask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		paperTitle = TiKuControl.exam().paperTitle;
		staticLabels = getResources().getStringArray(R.array.tk_static_labels);
		root = inflater.inflate(R.layout.fm_exam_analysis, container,false);
		return root;
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		initViews();
		initResource();
	}
	
	private void initViews() {
		RelativeLayout rl = (RelativeLayout) root.findViewById(R.id.gp_titleview);
		LayoutBuilder.addTitleBackBtn(getActivity(), rl,R.drawable.btn_back_intitle);
		LayoutBuilder.addTextInTitle(paperTitle, rl);
		
		
		// ctrlbar
		View bar = root.findViewById(R.id.gp_ctrlbar);
		if (SystemUtils.isPad(getActivity())) {
			// Bar width is a base width times Global.DeviceScale, e.g. 320 with scale 1.5 gives
			// 480 pixels on a phone.
			bar.getLayoutParams().width =(int) (480 * Global.DeviceScale);
			
		} else {
			bar.getLayoutParams().width =(int) (320 * Global.DeviceScale);
			
		}
		ctrlbar = new CtrlbarGroup(bar, this);
		 
		contextState = getActivity().getIntent().getIntExtra("fm_type", 0);  
		if (contextState == 14) {
			ctrlbar.init(1);
		} else {
			ctrlbar.init(0);
		}

		 
		// 加载数据
		mViewPager = (ViewPager) root.findViewById(R.id.pager_exam);
		mViewPager.setOnPageChangeListener(this);
		// Keeps two pages on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(2);
		//初始化计算器
		mCalculator = (Calculator) root.findViewById(R.id.caulator);
		mCalculator.init();
		
		countTv = (TextView) root.findViewById(R.id.tv_countTime);
		removeQuestionLin = (LinearLayout) root
				.findViewById(R.id.ll_remove_question);
		
		

		// sheet
		gpSheet = root.findViewById(R.id.gp_sheet);
		gpSheet.setOnClickListener(this);

		boolean ispad = SystemUtils.isPad(getActivity());
		lattice = (LatticeView) gpSheet.findViewById(R.id.gridview);
		// Starts empty; initGridView sets the real count each time the sheet is shown.
		lattice.init(0, null);
		if (ispad) {
			lattice.setGap(28);
			lattice.setColumn(10);
		} else {
			lattice.setGap(29);
			lattice.setColumn(5);
		}

		lattice.setFalseDrawable(-1, R.drawable.oval_tk_falseitem);
		lattice.setTrueDrawable(-1, R.drawable.oval_tk_trueitem);

	}
	
 



	private void initResource() {
		Intent mIntent = getActivity().getIntent();
		paper_id = mIntent.getStringExtra("eid");
		course_id = mIntent.getStringExtra("course_id");
		examPaper = (ExamPaper) mIntent.getSerializableExtra("data");
		switch (contextState) {
		case 14:

			// Filtering keeps the paper's order and adds the same Question objects, so favorite
			// changes made through questionTasks also reach examPaper, which is handed to the
			// collect task.
			for (int i = 0; i < examPaper.questionTasks.size(); i++) {
				if (!examPaper.questionTasks.get(i).isCorrected()) {
					questionTasks.add(examPaper.questionTasks.get(i));
				}
			}
			break;
		case 17:
			for (int i = 0; i < examPaper.questionTasks.size(); i++) {
				if (examPaper.questionTasks.get(i).isFavorite()) {
					questionTasks.add(examPaper.questionTasks.get(i));
				}
			}
			break;
		default:
			for (int i = 0; i < examPaper.questionTasks.size(); i++) {
				questionTasks.add(examPaper.questionTasks.get(i));
			}

			break;
		}
		// The list must hold at least one question, since errorCollectAnalysisView reads get(0)
		// and an empty list makes it throw IndexOutOfBoundsException.
		errorCollectAnalysisView(); 
	}

	private void errorCollectAnalysisView() {
		// The counter starts at 1 for page 0; onPageSelected does not fire for the first page, so
		// its favorite state is set here.
		countTv.setText("1/" + questionTasks.size());
		analysisAdapter = new ViewAnalysisAdapter( questionTasks,
				getActivity(), staticLabels);
		mViewPager.setAdapter(analysisAdapter); 
		changeFavoriteQues(questionTasks.get(0));

	}

	private void changeFavoriteQues(Question ques) {
		ctrlbar.updateView(POS_FAV, ques.isFavorite());
	}

	@Override
	public void onUpdate(View v, int event) {
		switch (v.getId()) {
		case R.id.gp_ctrlbar:
			switch (ctrlbar.lastCMD) {
			// The icon and the Question's flag are flipped before the request is sent; the wait
			// dialog stays up until onTaskBack dismisses it.
			case 3: 
				if (!KjUtils.isLogin()) {
					KjUtils.sessionExpired(getActivity());
					return;
				}
				if (cqtask != null) {
					new ToastManager(getActivity()).show("收藏失败");
					return;
				}

				// Records which question the request is for, so onTaskBack can tell whether the
				// result matches the position being shown.
				correctPositon = mPosition;
				Question question = questionTasks.get(correctPositon);

				if (question.isFavorite()) {
					ctrlbar.updateView(POS_FAV, false);
					question.setFavorite("1");
					CustDialogActivity.showWaitDialog(getActivity(),
							R.string.question_cancel_collecting);
				} else {
					ctrlbar.updateView(POS_FAV, true);
					question.setFavorite("2");
					CustDialogActivity.showWaitDialog(getActivity(),
							R.string.question_collecting);
				}

				questionTasks.set(correctPositon, question);

				postCollectTask();

				break;
			case 2: 
				ctrlbar.toggle(1); 
				if (mCalculator.isShown()) {
					mCalculator.setVisibility(View.GONE);
				} else { 
					mCalculator.setVisibility(View.VISIBLE);
					
				}
				break;
			case 6:
				break;
			// Needs a login; opens CorrectActivity for the current question id. If course_id is
			// null, the concatenation sends the text "null".
			case 1:
				if (!KjUtils.isLogin()) {
					KjUtils.unLoginExpired(getActivity());
					return;
				}
				dismissCalculator(); 
				questionId = questionTasks.get(mPosition).getmQuestionId();
				Intent i = new Intent(getActivity(), CorrectActivity.class);
				i.putExtra("examId", questionId);
				i.putExtra("course_id", course_id + "");
				startActivity(i);
				break;
			// Any other command hides the calculator and opens the answer sheet.
			default:
				dismissCalculator();
				showLattice(true);
				break;
			}
			// falls through to the sheet item check
		case R.id.gridview:
			// Event 5521 from the grid carries a picked cell; the sheet is hidden and the pager
			// jumps there, which runs onPageSelected if the page changes.
			if (event == 5521) {
				gpSheet.setVisibility(View.GONE); 
				int newidx = ((LatticeView) v).getFocusIndex();
				mViewPager.setCurrentItem((newidx));
			}
			break;
		}
	}
 
	/**
	 * Showing rebuilds the grid from questionTasks so cell states match the current isCorrected
	 * flags.
	 */
	private final void showLattice(boolean toShow) {
		if (toShow) {
			initGridView(); 
			ctrlbar.updateView(POS_SHEET, true);
			gpSheet.setVisibility(View.VISIBLE);
		} else {
			ctrlbar.updateView(POS_SHEET, false);
			gpSheet.setVisibility(View.GONE);
		}
	}

	private final void dismissCalculator() {
		// Acts only when the calculator is visible, so the slot is not reset needlessly.
		if (mCalculator.isShown()) {
			ctrlbar.updateView(POS_CAL, false);
			mCalculator.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int newIndex) {
		mPosition = newIndex;
		// For example, index 2 of 10 questions shows "3/10".
		countTv.setText((newIndex + 1) + "/" + questionTasks.size());
		severQues = questionTasks.get(mPosition);
		if (contextState != 14)
			changeFavoriteQues(severQues); 
	}
	@Override
	public void onDestroy() { 
		super.onDestroy();
	}

	private final void initGridView() {

		List<Question> qlist = questionTasks;
		int count = qlist.size();
		// This fragment is the grid's listener, so picks arrive in onUpdate; each cell is marked
		// by the question's isCorrected flag.
		lattice.init(count, this);
		for (int i = 0; i < count; i++) {
			Question q = qlist.get(i);
			lattice.changeState(i, q.isCorrected());
		}
		lattice.requestLayout();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the sheet's own background closes it.
		case R.id.gp_sheet:
			showLattice(false);
			break;

		}
	}
	@Override
	public void onTaskBack(short taskType) {
		switch (taskType) {
		case TYPE_COLLECT:
			// The toast shows only if the task's position still equals correctPositon; the flag
			// after the request picks success (0) or cancel (1).
			Question question = questionTasks.get(cqtask.getPosition());
			if (correctPositon == cqtask.getPosition()) {
				if (question.isFavorite()) {
					displayCollectLayout(0);
				} else {
					displayCollectLayout(1);
				}
			}
			ControlRefresh.getInstance().setRefreshCollectJJ(true);
			ControlRefresh.getInstance().setRefreshCollectKJ(true);
			// Clearing the task allows the next favorite request; the dialog is dismissed for
			// every task type.
			cqtask = null;
			break;
		}
		CustDialogActivity.dimissDialog();
	
	}
	private void displayCollectLayout(int type) {
		ImageView icon = (ImageView) removeQuestionLin
				.findViewById(R.id.iv_icon);
		TextView text = (TextView) removeQuestionLin.findViewById(R.id.tv_text);
		switch (type) {
		case 0:// 收藏成功
			icon.setImageResource(R.drawable.ic_exam_dialog_collectsuccess);
			text.setText(R.string.question_collection_success);
			break;

		case 1:// 收藏取消
			icon.setImageResource(R.drawable.ic_exam_dialog_collectcancel);
			text.setText(R.string.question_collection_cancel);
			break;
		case 2:// 移除错题成功
			icon.setImageResource(R.drawable.ic_exam_dialog_collectsuccess);
			text.setText(R.string.remove_wrong_question_ok);
			break;
		default:
			break;
		}
		removeQuestionLin.setVisibility(View.VISIBLE);
		// Hides the overlay after 1000 ms, using a Handler bound to the calling thread's looper.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				removeQuestionLin.setVisibility(View.GONE);

			}
		}, 1000);

	}
	private int correctPositon;
	private final short TYPE_ERROR = 10, TYPE_COLLECT = 11;

	/**
	 * The task is given the paper and course ids, the recorded position and the whole examPaper.
	 */
	private void postCollectTask() { 
		cqtask = new CollectQuestionTask(this, TYPE_COLLECT,
				paper_id,course_id, getActivity(), correctPositon,
				examPaper);
		cqtask.execute();
	}
}
