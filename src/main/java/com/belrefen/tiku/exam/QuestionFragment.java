/*
 * Runs a timed exam over the paper held in TikuSession, with one ViewPager page per question, an
 * answer card and a countdown. onActivityCreated calls setupViews, which binds views before
 * loadData reads the paper. Chosen answers are written back into the paper's Question objects, and
 * some action codes then turn to the next page 300 ms later. A favorite toggle is saved by a
 * FavoriteUpdateTask whose result arrives in onResult2 as code 11, and only one save may be in
 * flight at a time. When the timer finishes, TimerCallback opens a time-up dialog whose
 * confirmation calls submitPaper.
 */
package com.belrefen.tiku.exam;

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
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.CorrectActivity;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.TikuActivity;
import com.belrefen.tiku.TikuLauncher;
import com.belrefen.tiku.adapter.ExamPagerAdapter;
import com.belrefen.tiku.json.OptionActionListener;
import com.belrefen.tiku.model.OptionItem;
import com.belrefen.tiku.model.Paper;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.model.TikuSession;
import com.belrefen.tiku.quiz.FavoriteUpdateTask;
import com.belrefen.tiku.view.OptionGroupController;
import com.belrefen.util.AppUtil;
import com.belrefen.util.CommonUtils;
import com.belrefen.util.DelayedToast;
import com.belrefen.util.DeviceInfo;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.Calculator;
import com.belrefen.util.ui.MessageDialog;
import com.belrefen.util.ui.TimerTextView;
import com.belrefen.util.ui.base.StateCallback;
import com.belrefen.util.ui.base.ViewFactory;
import com.belrefen.util.ui.callback.ItemClickListener;
import com.belrefen.util.ui.dialog.DialogListener;
import com.belrefen.util.ui.view.RoundRectButton;

import java.util.ArrayList;
import java.util.List;

public final class QuestionFragment extends Fragment
    implements ViewPager.OnPageChangeListener, View.OnClickListener,
    OptionActionListener, ResultCallback, ItemClickListener, StateCallback, DialogListener {

	/**
	 * Package-visible so that HelpClickListener and HideTipTask can animate and hide these views.
	 */
	View				helpView;
	LinearLayout 		tipLayout;
	private int			favoriteIndex;
	/**
	 * Holds one OptionItem per question, in the same order as paper.questions. It is shared with
	 * the pager adapter, and onOptionAction reads the chosen label from it.
	 */
	private ArrayList answers = new ArrayList();

	private TextView				titleView;
	private TimerTextView			timerView;
	ViewPager 			pager;
	private RelativeLayout 					cardLayout;
	private OptionGroupController	answerCardView;
	private RoundRectButton			submitButton;
	private ExamPagerAdapter					pagerAdapter;
	private Calculator				calculator;

	/**
	 * Code passed to each FavoriteUpdateTask; onResult2 handles its result as case 11.
	 */
	private final short requestType = 11;
	private Paper paper;
	private String[] typeNames;
	/**
	 * Static, so it outlives this fragment until the next paper's load resets it to 0; it holds
	 * the last page index and is what the toolbar actions use as the current question.
	 */
	public static int currentIndex = 0;
	private String examId;
	private Question	currentQuestion;
	private int			sourceType;

	private FavoriteUpdateTask	submitTask;
	private String				courseId;
	private String				paperId;

	/**
	 * Set only by onResult2 code 37. While it is true, onDialogResult 1377 finishes the activity
	 * once.
	 */
	private boolean				finishOnExit;
	
	boolean helpShown = false;
	private View rootView;

	@Override
	public final void setupViews() {
		// initViews must run first, because loadData uses the pager, timerView, helpView and
		// answerCardView.
		initViews();
		loadData();
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState ) {
		typeNames = getResources().getStringArray( R.array.type_name );
		// Reset to -1 so that onResume finds no pending page until one is set again.
		TikuLauncher.getInstance().setPendingType( -1 );
		rootView = inflater.inflate(R.layout.tk_fm_test, container, false);
		this.finishOnExit = false;
		return rootView;
	}

	private void initViews() {
		ViewFactory.addLeftImageClickable( getActivity(), (RelativeLayout)rootView.findViewById( R.id.part_root ), R.drawable.selector_button_back );

		View view = rootView.findViewById(R.id.tk_exam_cardarea);
		answerCardView = new OptionGroupController( view, this );
		if (CommonUtils.isLargeScreen(getActivity())) {
			// Card width is fixed in dp and converted to pixels. At density 2.0 this gives 960 px
			// on large screens and 640 px otherwise.
			view.getLayoutParams().width = (int) (480 * DeviceInfo.screenDensity);
		} else {
			view.getLayoutParams().width = (int) (320 * DeviceInfo.screenDensity);
		}

		answerCardView.setMode( 2 );

		timerView = (TimerTextView) rootView.findViewById(R.id.test_countdown_timetv);
		pager = (ViewPager) rootView.findViewById( R.id.page_exam_vp );
		rootView.findViewById(R.id.test_submit_bt).setOnClickListener( this );

		calculator = (Calculator) rootView.findViewById( R.id.calculator_fl );
		calculator.bindButtons();

		titleView = (TextView) rootView.findViewById( R.id.title_tv );
		helpView = rootView.findViewById( R.id.guide_fl );
		cardLayout = (RelativeLayout) rootView.findViewById( R.id.commit_area_overlay_rl );

		cardLayout.setOnClickListener( this );
		tipLayout = (LinearLayout) rootView.findViewById(R.id.tip_panel_ll);
		tipLayout.setOnClickListener(this);
		
		submitButton = ( (RoundRectButton) cardLayout.findViewById( R.id.btn_tv ) );
		submitButton.setBgColor( 0xffdeb354 );
		submitButton.setCorner( 9 );
		submitButton.setOnClickListener( this );
	}

	private void loadData() {
		paperId = TikuSession.getInstance().getPaper().getPaperId();
		courseId = String.valueOf(TikuSession.getInstance().getDaoSession().getParentId());
		paper = TikuSession.getInstance().getPaper();
		examId=String.valueOf(TikuSession.getInstance().getDaoSession().getPath());
		int index = 0;
		// paper.questions must be non-empty, because the title and currentQuestion below read item
		// 0.
		for (Question question : (List<Question>) paper.questions) {
			// Each OptionItem starts from the answer already stored in its question.
			OptionItem item = new OptionItem(index, question.getmUserAnswer());
			answers.add(item);
			index++;
		}
		pager.setOnPageChangeListener(this);
		pagerAdapter = new ExamPagerAdapter( paper, answers, this, getActivity() );
		pager.setAdapter(pagerAdapter);
		this.timerView.setTimeListener(new TimerCallback(this));
		// The help overlay shows until HelpClickListener stores the "help" pref; any stored value
		// hides it.
		if (UserPrefs.getString2("help", null) == null) {
			helpView.setVisibility(View.VISIBLE);
			this.helpView.setOnClickListener(new HelpClickListener(this));
		} else {
			helpView.setVisibility(View.GONE);
		}
		TikuLauncher.entries = paper.questions;
 
		int tqType = ((Question) paper.questions.get(0)).getShowType();
		updateTitle(0, paper.questions.size(), tqType);
		this.currentQuestion = (Question) paper.questions.get(0);
		// The static index is reset so that card actions start on question 0.
		currentIndex = 0;
		if (this.currentQuestion != null){
			updateFavoriteState(currentQuestion);
		}
		this.timerView.start();
	}

	final void showExitDialog(){
		// The dialog cannot be cancelled by back or an outside touch, so it ends only through
		// SubmitDialogListener, which submits the paper.
		MessageDialog dialog = new MessageDialog(getActivity(),2131296259,new SubmitDialogListener(this),getString(R.string.exit_timeup),null,getString(R.string.btn_ok),false);
	    dialog.setCancelable(false);
	    dialog.setCanceledOnTouchOutside(false);
	    dialog.show();
	}
	
	@Override
	public final void onDialogResult(int type, int result, long extId) {
		switch (type) {
		case 1377:
			// The flag is cleared before finishing, so this runs at most once per code 37.
			if (this.finishOnExit) {
				finishOnExit = false;
				getActivity().finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick2(View v, int pos) {
		switch (v.getId()) {
		case R.id.tk_exam_cardarea:
			// Actions read currentIndex, so they follow the page on screen. Code 1 opens
			// CorrectActivity, 7 pauses, 3 toggles favorite, and any other code toggles the
			// calculator.
			switch (answerCardView.selectedValue) {
			case 1:
				if (!AppUtil.isLoggedIn()) {
					AppUtil.startAccountActivity(getActivity());
					return;
				}

				hideCalculator();
				this.currentQuestion = (Question) paper.questions.get(currentIndex);
				Intent intent=new Intent(getActivity(),CorrectActivity.class);
				intent.putExtra("examId", this.currentQuestion.getmQuestionId());
				intent.putExtra("course_id", this.courseId+"");
				startActivity(intent);
				break;
			case 7:
				hideCalculator();
				// Pauses only while the timer runs; cardLayout then covers the exam until btn_tv
				// restarts the timer in onClick.
				if (!this.timerView.isStopped()) {
					this.timerView.stop();
					this.cardLayout.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				if (!AppUtil.isLoggedIn()) {
					AppUtil.startAccountActivity(getActivity());
					return;
				}
				// A save still in flight blocks a new one with a toast. onResult2 clears
				// submitTask.
				if (this.submitTask != null) {
					new DelayedToast(getActivity()).showToast("收藏失败");
					return;
				}
				if (paper.questions == null) {
					return;
				}
				favoriteIndex = currentIndex;
				Question question = (Question) this.paper.questions.get(favoriteIndex);
				// The card icon and the question's flag are flipped before the save starts, and
				// the question is written back to the same slot.
				if (question.isFavorite()) {
					answerCardView.updateItem(3, false);
					question.setFavorite( "1" );
					CustDialogActivity.show(getActivity(), R.string.tip_remove_favorite);
				} else {
					answerCardView.updateItem(3, true);
					question.setFavorite( "2" );
					CustDialogActivity.show(getActivity(), R.string.tip_add_favorite);
				}
				this.paper.questions.set( this.favoriteIndex, question );
				saveFavorite();
				break;
			default:
				answerCardView.toggleItem(2);
				if (calculator.isShown()) {
					calculator.setVisibility(View.GONE);
				} else {
					calculator.setVisibility(View.VISIBLE);
				}
				break;
			}
			break;
		}
	}

	private final void hideCalculator() {
		if (calculator.isShown()) {
			answerCardView.updateItem(2, false);
			calculator.setVisibility(View.GONE);
		}
	}

	final void submitPaper() {
		Intent intent = new Intent();
		// A count-up timer stores its shown text in the session through setPaperId, while a
		// countdown stores an empty string. TikuActivity is then opened with "To" = 51 as a short.
		if (!this.timerView.isCountDown()) {
			TikuSession.getInstance().setPaperId(this.timerView.getText().toString());
		} else {
			TikuSession.getInstance().setPaperId("");
		}

		intent.putExtra("To", (short) 51);
		intent.setClass(this.getActivity(), TikuActivity.class);
		AppUtil.startActivityWithAnim(getActivity(), intent);
	}

	private void saveFavorite() {
		submitTask = new FavoriteUpdateTask(this, requestType, paperId, courseId, getActivity(), favoriteIndex, paper );
		submitTask.execute(new Void[0]);
	}

	@Override
	public void onResult2(short type) {
		switch (type) {
		case 37:
			finishOnExit = true;
			getActivity().finish();
			break;
		case 11:

			// Tip 0 or 1 follows the question's flag after the save. Flags 4 and 5 make
			// PaperListFragment reload both lists for listType 50, and clearing submitTask allows
			// the next favorite.
			Question question = (Question) this.paper.questions.get(submitTask.getPosition());
			boolean flag = question.isFavorite();
			if (this.favoriteIndex == submitTask.getPosition()) {
				if (flag) {
					showTip(0);
				} else {
					showTip(1);
				}
			}
			FeatureFlags.getInstance().setFlag4(true);
			FeatureFlags.getInstance().setFlag5(true);
			submitTask = null;
			break;
		}
		// Closes CustDialogActivity for every result code.
		CustDialogActivity.close();
	}

	@Override
	public void onOptionAction(short action, int pos) {
		// pos indexes both answers and paper.questions. Codes 30785 and 30787 store the label and
		// turn the page. Code 30786 only stores the label, and 1362 finishes the activity.
		OptionItem op = (OptionItem) answers.get(pos);
		Question question = (Question) paper.questions.get(pos);
		switch (action) {
		case 30785:
			question.setmUserAnswer(op.getLabel());
			paper.questions.set(pos, question);
			scheduleSwitch(pos + 1);
			break;
		case 30786:
			question.setmUserAnswer(op.getLabel());
			paper.questions.set(pos, question);
			break;
		case 30787:
			question.setmUserAnswer(op.getLabel());
			paper.questions.set(pos, question);
			scheduleSwitch(pos + 1);
			break;
		case 1362:
			this.getActivity().finish();
			break;
		}
	}

	private final void updateTitle(int pos, int size, int type) {
		// Example: pos 0 of 20 with type 2 gives typeNames[2] followed by "(1/20)". type must be a
		// valid index into typeNames.
		titleView.setText( new StringBuilder().append( this.typeNames[type]).append( "(" ).append( pos + 1 ).append( "/" ).append( size ).append( ")" ).toString());
	}

	@Override
	public void onPageSelected( int position ) {
		// currentIndex is updated first, because card actions and favorites read it.
		currentIndex = position;
		int size = 0;
		if (examId != null) {
			currentQuestion = (Question) paper.questions.get(position);
			size = paper.questions.size();
			currentQuestion = (Question) paper.questions.get(currentIndex);

			if (sourceType!=14) {
				updateFavoriteState(currentQuestion);
			}
		}

		// size stays 0 when examId is null.
		updateTitle(position, size, currentQuestion.getShowType());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private void updateFavoriteState( Question question ) {
		answerCardView.updateItem( 3, question.isFavorite() );
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		this.setupViews();

	}

	@Override
	public final void onResume() {
		super.onResume();
		// A non-negative pending position from TikuLauncher moves the pager to that page; -1 means
		// none.
		int pos = TikuLauncher.getInstance().consumePendingType();
		if (pos >= 0) {
			pager.setCurrentItem(pos);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CustDialogActivity.close();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The countdown stops together with the view; loadData starts it again on the next setup.
		this.timerView.stop();
	}

	private void scheduleSwitch(int index) {
		PageSwitchTask task = new PageSwitchTask(this, index);
		// ViewPager clamps a pos + 1 beyond the last page to the last page.
		new Handler().postDelayed(task, 300L);
	}

	private void showTip(int code) {
		// Code 0 means added, 1 removed and 2 tag success. Any other code keeps the panel's
		// previous image and text. The panel hides after 1000 ms.
		ImageView img = (ImageView) this.tipLayout.findViewById( R.id.tip_img_sign_iv );
		TextView tv = (TextView) this.tipLayout.findViewById( R.id.tip_hint_tv );
		switch (code) {
		case 0:
			img.setImageResource( R.drawable.fav_true );
			tv.setText(R.string.tip_add_favorite_ok);
			break;
		case 1:
			img.setImageResource( R.drawable.fav_game );
			tv.setText(R.string.tip_remove_favorite_ok);
			break;
		case 2:
			img.setImageResource( R.drawable.fav_true );
			tv.setText(R.string.tip_qs_fortag_success);
		}

		this.tipLayout.setVisibility( View.VISIBLE );
		new Handler().postDelayed( new HideTipTask( this ), 1000L );
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// 返回
		case R.id.btn_topl_img:
			// hasTitleBar always returns true, so the back action always finishes the activity
			// with its animation.
			if ( hasTitleBar() ) {
				AppUtil.finishWithAnim( getActivity() );
			}
			break;
		case R.id.test_submit_bt://试卷交卷
			submitPaper();
			break;
		case R.id.btn_tv:
			// This case and the next one both resume the paused timer and remove the pause
			// overlay.
			this.timerView.start();
			this.cardLayout.setVisibility(View.GONE);
			break;
		case 2131165320:
			this.timerView.start();
			this.cardLayout.setVisibility(View.GONE);
			break;
		}
	}
	
	@Override
	public void onRetryClick() {
		// timerView is null until initViews has run.
		if (this.timerView != null)
			this.timerView.stop();
	}
}
