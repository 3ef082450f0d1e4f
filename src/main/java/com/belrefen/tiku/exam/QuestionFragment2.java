/*
 * Shows the session paper's questions one per page in a ViewPager, with a title bar, an option
 * bar, a calculator and an answer-card lattice for jumping between questions. onCreateView reads
 * the title and tab titles. onActivityCreated then runs initViews before loadQuestions, which
 * filters the paper by the fm_type intent extra into questions and binds the adapter. Page changes
 * update currentIndex, the counter and the favorite button, and option-bar and lattice clicks
 * arrive through onItemClick2. A favorite toggle edits the question and starts a
 * FavoriteUpdateTask, and no further toggle is accepted until onResult2 clears the task and shows
 * a bottom panel that HidePanelTask hides a second later.
 */
package com.belrefen.tiku.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.app.FeatureFlags;
import com.belrefen.easyride.kuaiji.CorrectActivity;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.tiku.TikuLauncher;
import com.belrefen.tiku.adapter.AnswerPagerAdapter;
import com.belrefen.tiku.model.Paper;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.model.TikuSession;
import com.belrefen.tiku.quiz.FavoriteUpdateTask;
import com.belrefen.tiku.view.LatticeView;
import com.belrefen.tiku.view.OptionGroupController;
import com.belrefen.util.AppUtil;
import com.belrefen.util.CommonUtils;
import com.belrefen.util.DelayedToast;
import com.belrefen.util.DeviceInfo;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.Calculator;
import com.belrefen.util.ui.base.ViewFactory;
import com.belrefen.util.ui.callback.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目界面
 */
public class QuestionFragment2 extends Fragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener, ResultCallback, ItemClickListener {
	
	/**根视图*/
	private View rootView;
	
	/** 当前请求到的题目*/
	public int currentIndex = 0;
	private final short saveTaskType = 10;
	/**
	 * 11 is also the task type that startFavoriteTask passes literally and that onResult2 handles.
	 */
	private final short loadTaskType = 11;
	/** fm 模式*/
	private int fmType;
	/** 切换题目ViewPager适配器*/
	private AnswerPagerAdapter adapter;
	
	/**
	 * Non-null while a favorite update is running; onItemClick2 refuses a new toggle until
	 * onResult2 sets it back to null.
	 */
	private FavoriteUpdateTask task;
	private Question currentQuestion;
	
	/**
	 * The filtered list that the pager, counter and lattice index into; in modes 14 and 17 its
	 * positions differ from those in questionBank.
	 */
	private List questions = new ArrayList();
	private Calculator calculator;
	/**
	 * Session timestamp as text, sent as course_id to CorrectActivity and to the favorite task.
	 */
	private String courseId;
	/**
	 * currentIndex captured when a favorite is toggled, so onResult2 can check the finished task
	 * against the same question even after the user pages on.
	 */
	private int favoriteIndex;
	private TextView counterText;
	/**
	 * Package-private because HidePanelTask hides it directly.
	 */
	LinearLayout bottomPanel;
	private String paperId;
	private ViewPager pager;
	private String[] tabTitles;
	private String subjectName;
	private OptionGroupController actionBar;
	private View answerCardView;
	private LatticeView latticeView;
	/**
	 * The whole session paper, while questions holds only the subset chosen by fmType.
	 */
	private Paper questionBank;
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		RelativeLayout titleBar = (RelativeLayout) this.rootView
				.findViewById(R.id.ll_our_title_bar);
		ViewFactory.addLeftImageClickable(this.getActivity(),
				titleBar, R.drawable.bt_back);
		ViewFactory.setTitleText(subjectName,titleBar);

		// The option bar is 480 units wide on large screens and 320 otherwise, scaled by screen
		// density; at density 2.0 that gives 960 or 640 px.
		View leftImage = rootView.findViewById(R.id.value_divider);
		if (CommonUtils.isLargeScreen(getActivity())) {
			leftImage.getLayoutParams().width = (int) (480.0F * DeviceInfo.screenDensity);
		} else {
			leftImage.getLayoutParams().width = (int) (320.0F * DeviceInfo.screenDensity);
		}

		this.actionBar = new OptionGroupController(leftImage, this);
		// Mode 14 switches the option bar to mode 1, and every other mode uses 0.
		this.fmType = this.getActivity().getIntent().getIntExtra("fm_type", 0);
		if (this.fmType == 14) {
			this.actionBar.setMode(1);
		} else {
			this.actionBar.setMode(0);
		}

		this.pager = ((ViewPager) this.rootView.findViewById(R.id.viewpager));
		this.pager.setOnPageChangeListener(this);
		this.pager.setOffscreenPageLimit(2);

		this.calculator = ((Calculator) rootView.findViewById(R.id.calc));
		this.calculator.bindButtons();
		this.counterText = ((TextView) rootView.findViewById(R.id.page_counter));

		this.bottomPanel = ((LinearLayout) rootView
				.findViewById(R.id.feedback_panel));
		this.answerCardView = rootView.findViewById(R.id.answercard);
		this.answerCardView.setOnClickListener(this);

		boolean isl = CommonUtils.isLargeScreen(getActivity());
		this.latticeView = ((LatticeView) this.answerCardView
				.findViewById(R.id.answer_lattice));
		// Starts empty; refreshLattice fills it each time the answer card opens.
		this.latticeView.setItems(0, null);
		if (isl) {
			this.latticeView.setGap(28);
			this.latticeView.setColumn(10);
		} else {
			this.latticeView.setGap(29);
			this.latticeView.setColumn(5);
		}
		this.latticeView.setUnselectedAppearance(-1,
				R.drawable.tiku_lattice_bg_green_dark);
		this.latticeView.setSelectedAppearance(-1,
				R.drawable.tiku_lattice_bg_red);
	}

	/**
	 * 加载数据
	 */
	private void loadQuestions() {
		// paperId and courseId are read before filtering, and both go to FavoriteUpdateTask.
		paperId = TikuSession.getInstance().getPaper().getPaperId();
		this.courseId = String.valueOf(TikuSession.getInstance().getTimestamp());
		this.questionBank = TikuSession.getInstance().getPaper();
		// Filters the paper by mode: 14 keeps questions not corrected, 17 keeps favorites, and any
		// other mode keeps all. The result may be empty (an all-right paper's wrong review).
		switch (this.fmType) {
		case 14:
			for (int i = 0; i < questionBank.questions.size(); i++) {
				if (!((Question) questionBank.questions.get(i)).isCorrected()) {
					this.questions.add((Question) questionBank.questions.get(i));
				}
			}
			break;
		case 17:
			for (int i = 0; i < questionBank.questions.size(); i++) {
				if (((Question) questionBank.questions.get(i)).isFavorite()) {
					this.questions.add((Question) questionBank.questions.get(i));
				}
			}
			break;
		default:
			for (int i = 0; i < questionBank.questions.size(); i++) {
				this.questions.add((Question) questionBank.questions.get(i));
			}
		}
		bindAdapter();
	}
	
	/**
	 * 绑定adapter适配器
	 */
	private void bindAdapter() {
		// The counter starts on the first page; onPageSelected rewrites it on later pages.
		String str = "1/" + this.questions.size();
		this.counterText.setText(str);
		this.adapter = new AnswerPagerAdapter(this.questions,
				this.getActivity(), this.tabTitles);
		this.pager.setAdapter(this.adapter);
		// Guarded because the filtered list can be empty and showFavorite needs a question.
		if (!this.questions.isEmpty())
			showFavorite((Question) this.questions.get(0));
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// subjectName and tabTitles must be set here, before onActivityCreated, because initViews
		// and bindAdapter read them.
		this.subjectName = TikuLauncher.getInstance().prompt;
		this.tabTitles = getResources().getStringArray(R.array.title_analysis);
		rootView = inflater.inflate(R.layout.fragment_question, container, false);
		return this.rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first: it reads fmType, which loadQuestions filters by, and it sets
		// counterText and pager, which bindAdapter uses.
		this.initViews();
		this.loadQuestions();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private final void hideCalculator() {
		// Acts only when the calculator is shown, so option-bar item 1 is switched off in step
		// with the view.
		if (this.calculator.isShown()) {
			this.actionBar.updateItem(1, false);
			this.calculator.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_topl_img://返回按钮
			Activity activity = this.getActivity();
			// Back opens MainActivity and finishes this activity.
			AppUtil.startActivityWithAnim(activity, new Intent(activity,
					MainActivity.class));
			activity.finish();
			break;
		case R.id.answercard:
			// A click on the answer card's own view closes it.
			toggleAnswerCard(false);
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	private void startFavoriteTask() {
		// Reports back with type 11 through onResult2. The task indexes the whole paper, so the
		// toggled question's index there is passed.
		this.task = new FavoriteUpdateTask(this, (short) 11, this.paperId,
				this.courseId, this.getActivity(), questionBank.questions.indexOf(questions.get(favoriteIndex)), questionBank);
		// Runs asynchronously; onResult2 receives type 11 and clears task.
		this.task.execute(new Void[0]);
	}

	private final void refreshLattice() {
		List items = this.questions;
		int len = items.size();
		// Resizes the lattice to the filtered list and registers this fragment for cell clicks,
		// which reach onItemClick2 as answer_lattice.
		this.latticeView.setItems(len, this);
		for (int i = 0; i < len; i++) {
			Question q = (Question) items.get(i);
			// A cell is checked when its question is corrected.
			this.latticeView.setChecked(i, q.isCorrected());
		}
		this.latticeView.requestLayout();
	}

	@Override
	public void onItemClick2(View v, int action) {
		switch (v.getId()) {
		case R.id.value_divider:
			// selectedValue is the option-bar item clicked: 1 opens correction, 3 toggles the
			// favorite, 2 toggles the calculator, 6 does nothing, and any other value opens the
			// answer card.
			switch (this.actionBar.selectedValue) {
			case 1:
				if (!AppUtil.isLoggedIn()) {
					AppUtil.startAccountActivity(this.getActivity());
					return;
				} else if (!this.questions.isEmpty()) {
					this.hideCalculator();
					Intent it = new Intent(this.getActivity(), CorrectActivity.class);
					it.putExtra("examId",
							((Question) this.questions.get(this.currentIndex))
									.getmQuestionId());
					it.putExtra("course_id", new StringBuilder(String.valueOf(courseId)).toString());
					startActivity(it);
				}
				break;
			case 3:
				if (AppUtil.isLoggedIn() == false) {
					AppUtil.startAccountActivity(this.getActivity());
					return;
				} else {
					// Only one favorite update runs at a time; while task is set, a toast is shown
					// and the tap is ignored.
					if (task != null) {
						new DelayedToast(getActivity()).showToast("\u6536\u85cf\u5931\u8d25");
						return;
					}
					favoriteIndex = currentIndex;
					Question question = (Question) this.questions
							.get(this.favoriteIndex);
					// The local state flips first so the button and the task see the new value;
					// setFavorite gets "1" to clear and "2" to set.
					if (question.isFavorite()) {
						this.actionBar.updateItem(3, false);
						question.setFavorite("1");
						CustDialogActivity.show(getActivity(), R.string.cancel_favorite);
					} else {
						this.actionBar.updateItem(3, true);
						question.setFavorite("2");
						CustDialogActivity.show(getActivity(), R.string.favorite_finish);
					}
					this.questions.set(this.favoriteIndex, question);
					this.startFavoriteTask();
				}
			// Case 3 ends at this break.
			case 6:
				break;
			case 2:
				this.actionBar.toggleItem(1);
				if (this.calculator.isShown()) {
					this.calculator.setVisibility(View.GONE);
				} else {
					this.calculator.setVisibility(View.VISIBLE);
				}
				break;
			default:
				hideCalculator();
				toggleAnswerCard(true);
			}
		case R.id.answer_lattice:
			// Action 5521 is a cell click: the card closes and the pager jumps to the tapped cell,
			// whose index matches questions because refreshLattice sized the lattice from that
			// list.
			if (action == 5521) {
				this.answerCardView.setVisibility(View.GONE);
				int position = ((LatticeView) v).getFocusIndex();
				this.pager.setCurrentItem(position);
			}
		}
	}

	@Override
	public void onResult2(short taskType) {
		switch (taskType) {
		case 11:
			// getPosition indexes the whole paper. Feedback is only shown when it still matches
			// favoriteIndex.
			Question q = (Question) questionBank.questions.get(task.getPosition());
			// An identity comparison works because loadQuestions put the paper's own Question
			// objects into questions.
			if (this.questions.get(this.favoriteIndex) == q) {
				// The state already flipped in onItemClick2 picks the message: 0 for added, 1 for
				// removed.
				if (q.isFavorite()) {
					this.showFavoriteFeedback(0);
				} else {
					this.showFavoriteFeedback(1);
				}
			}
			FeatureFlags.getInstance().setFlag4(true);
			FeatureFlags.getInstance().setFlag5(true);
			// Clearing task allows favorite toggles again.
			task = null;
		}
		// Closes the dialog for every task type, including the one shown by
		// CustDialogActivity.show in onItemClick2.
		CustDialogActivity.close();
	}

	private void showFavoriteFeedback(int type) {
		ImageView ivIcon = (ImageView) this.bottomPanel
				.findViewById(R.id.feedback_icon);
		TextView tvPrompt = (TextView) this.bottomPanel
				.findViewById(R.id.feedback_prompt);

		switch (type) {
		case 1:
			ivIcon.setImageResource(R.drawable.bg_rec_anser_off);
			tvPrompt.setText(R.string.favorite_removed);
			break;
		case 0:
			ivIcon.setImageResource(R.drawable.bg_rec_anser);
			tvPrompt.setText(R.string.favorite_added);
			break;
		case 2:
			ivIcon.setImageResource(R.drawable.bg_rec_anser);
			tvPrompt.setText(R.string.correct_finish);
			break;
		}

		this.bottomPanel.setVisibility(View.VISIBLE);
		// HidePanelTask hides the panel after 1000 ms.
		new Handler().postDelayed(new HidePanelTask(this), 1000L);
	}

	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
		// The counter is 1-based: position 2 of 10 questions shows 3/10.
		this.counterText.setText(new StringBuilder(String.valueOf(position + 1))
				.append("/").append(this.questions.size()).toString());
		this.currentQuestion = ((Question) this.questions
				.get(this.currentIndex));
		// In mode 14 the favorite button is not refreshed on each page.
		if (this.fmType != 14) {
			this.showFavorite(this.currentQuestion);
		}
	}

	private void showFavorite(Question q) {
		this.actionBar.updateItem(3, q.isFavorite());
	}

	private final void toggleAnswerCard(boolean visible) {
		if (visible) {
			// The lattice is rebuilt on each open so that corrections made since the last open are
			// shown; option-bar item 2 follows the card's visibility.
			this.refreshLattice();
			this.actionBar.updateItem(2, true);
			this.answerCardView.setVisibility(View.VISIBLE);
		} else {
			this.actionBar.updateItem(2, false);
			this.answerCardView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
