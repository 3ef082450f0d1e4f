/*
 * Shows the submit-confirmation page: a title, a lattice marking which questions are answered, and
 * a submit button. setupViews runs loadData before initViews, because the lattice is sized from
 * the loaded question list. The submit button opens a confirmation dialog; its event 1378 starts
 * an AnswerSubmitTask, and the task's result type 38 opens TikuActivity. Tapping a lattice cell
 * records the cell's index through setPendingType and finishes the activity.
 */
package com.belrefen.tiku.exam;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.TikuActivity;
import com.belrefen.tiku.TikuLauncher;
import com.belrefen.tiku.model.Paper;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.model.TikuSession;
import com.belrefen.tiku.quiz.AnswerSubmitTask;
import com.belrefen.tiku.view.LatticeView;
import com.belrefen.util.CommonUtils;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.base.BaseBottomFragment;
import com.belrefen.util.ui.callback.ItemClickListener;
import com.belrefen.util.ui.dialog.DialogListener;

import java.util.List;

/**
 * 交卷界面
 */
public final class SubmitConfirmFragment extends BaseBottomFragment implements
		ResultCallback, ItemClickListener, DialogListener {

	private List questionList;
	private String title;
	/**
	 * Parsed from the paper id and passed to AnswerSubmitTask.
	 */
	private long startTime;
	private TextView titleText;
	private TextView submitButton;
	private Paper questionBank;
	private AnswerSubmitTask paperTask;
	private LatticeView latticeView;
	
	private final void initViews() {
		boolean isl = CommonUtils.isLargeScreen(getActivity());
		initTitleBar(R.string.submit, null);
		this.titleText = ((TextView) this.contentView.findViewById(R.id.fmtitle));
		titleText.setText(this.title);
		this.submitButton = ((TextView) this.contentView.findViewById(R.id.button));
		submitButton.setOnClickListener(this);
		this.latticeView = ((LatticeView) contentView.findViewById(R.id.answer_lattice));
		this.latticeView.setItems(this.questionList.size(), this);
		if (isl) {
			this.latticeView.setGap(28);
			this.latticeView.setColumn(10);
		} else {
			this.latticeView.setGap(31);
			this.latticeView.setColumn(5);
		}
		this.latticeView.setUnselectedAppearance(-4605511,
				R.drawable.tiku_lattice_bg_green);
		this.latticeView.setSelectedAppearance(-1,
				R.drawable.tiku_lattice_bg_red);
		for (int i = 0, len = this.questionList.size(); i < len; i++) {
			Question q = (Question) this.questionList.get(i);
			// A cell is checked when its question reports isAnswed.
			this.latticeView.setChecked(i, q.isAnswed());
		}
	}

	private final void loadData() {
		Math.random();
		// Long.valueOf throws NumberFormatException unless the paper id is numeric.
		this.startTime = Long.valueOf(TikuSession.getInstance().getPaper().getPaperId());
		this.questionBank = TikuSession.getInstance().getPaper();
		// The field refers to the paper's own list object, so both names see the same questions.
		this.questionList = questionBank.questions;
	}

	@Override
	public final void setupViews() {
		this.loadData();
		this.initViews();
	}

	@Override
	protected final int getContentLayoutId() {
		// Stores the launcher prompt, which initViews shows as the title.
		this.title = TikuLauncher.getInstance().prompt;
		return R.layout.fragment_submitconfirm;
	}

	@Override
	public final void onDialogResult(int eventType, int fmType, long stamp) {
		switch (eventType) {
		default:
			break;
		case 1378:
			// Only event 1378 submits; every other event is ignored.
			this.paperTask = new AnswerSubmitTask(this.getActivity(), this,
					this.questionBank, this.questionList, this.startTime);
			this.paperTask.start();
		}
	}

	@Override
	public final void onItemClick2(View v, int action) {
		if (action == 5521) {
			// Action 5521 is a cell click; the tapped index is passed to setPendingType before the
			// activity closes.
			TikuLauncher.getInstance().setPendingType(((LatticeView) v).getFocusIndex());
			this.getActivity().finish();
		}
	}

	@Override
	public final void onResult2(short type) {
		switch (type) {
		case 38:
			openTikuPage();
			break;
		}
		// The dialog is closed for every result type.
		CustDialogActivity.close();
	}

	/**
	 * 打开页面
	 */
	private void openTikuPage() {
		Intent it = new Intent();
		it.putExtra("To", (short) 46);
		it.setClass(this.getActivity(), TikuActivity.class);
		startActivity(it);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_topl_img:
			this.exitActivity();
			break;
		case R.id.button:
			this.showSubmitDialog(questionList);
			break;
		default:
			break;
		}
	}

	private final void showSubmitDialog(List items) {
		int len = items.size();
		int numbers = 0;
		for (int i = 0; i < len; i++) {
			Question q = (Question) items.get(i);
			// A question counts as answered when its user answer is neither null nor empty.
			if ((q.getmUserAnswer() == null)
					|| (q.getmUserAnswer().equals(""))) {
			} else {
				numbers++;
			}
		}

		// If every question is answered, the confirm text is shown; otherwise the unanswered count
		// is highlighted, so 20 questions with 17 answered shows 3.
		if (numbers == len) {
			String s = getString(R.string.confirm_submit);
			CustDialogActivity.showText(getActivity(), s, null);
		} else {
			String s = String.valueOf(len - numbers);
			CustDialogActivity.showHighlight(getActivity(), s);
		}

		// This fragment receives the dialog's outcome in onDialogResult.
		CustDialogActivity.setListener(this);
	}

	@Override
	public final void onRetryClick() {
	}
}
