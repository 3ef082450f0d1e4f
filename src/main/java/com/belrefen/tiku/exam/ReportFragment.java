/*
 * Shows the answer report: paper name and remark, a submit line, question and correct counts, a
 * lattice of cells, and a ring that counts up to the correct total. setupViews binds the views and
 * fills them from the session paper through showResults, and onResult2 with type 27 refills them
 * from reportData. Both paths set targetCount and post this fragment as a Runnable, and run moves
 * animatedCount up by one every 31 ms until it reaches targetCount. The two buttons open
 * TikuActivity for a wrong-question review or a favorite review.
 */
package com.belrefen.tiku.exam;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.TikuActivity;
import com.belrefen.tiku.TikuLauncher;
import com.belrefen.tiku.model.Paper;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.model.Report;
import com.belrefen.tiku.model.TikuSession;
import com.belrefen.tiku.view.LatticeView;
import com.belrefen.util.AppUtil;
import com.belrefen.util.CommonUtils;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.base.BaseBottomFragment;
import com.belrefen.util.ui.view.TexturedCircleView;

import java.util.ArrayList;
import java.util.List;

/**
 *  答题报告界面
 */
public final class ReportFragment extends BaseBottomFragment implements
		ResultCallback, Runnable {
	
	/**
	 * Number of correct answers at which the ring animation stops.
	 */
	private int targetCount = 0;
	/**
	 * Reset to 0 when a report result restarts the animation.
	 */
	private int animatedCount = 0;
	
	private Paper questionBank;
	private Report reportData;

	private String paperName;
	private String remark;
	private TextView totalText;
	private TextView paperNameText;
	private TextView remarkText;
	private TextView questionCountText;
	private TextView correctCountText;
	private TextView percentText;
	private TexturedCircleView progressCircle;
	/**
	 * Filled by showResults with the questions that are not corrected.
	 */
	private ArrayList wrongList;
	private LatticeView latticeView;
	
	private void loadQuestions() {
		this
				.showResults(this.questionBank.questions);
	}

	/**
	 * 加载题目
	 * @param list 题目列表
	 */
	private final void showResults(List list) {
		// Here the submit-time line is built from the session paper id.
		String s = this.getResources().getString(R.string.report_submit_time)
				+ TikuSession.getInstance().getPaperId();
		this.totalText.setText(s);
		this.wrongList = new ArrayList();

		int correctCount=0;
		int len = list.size();
		// The lattice is sized to the full list before cells are checked by index.
		latticeView.setItems(len, null);

		for (int i = 0; i < len; i++) {
			Question question = (Question) list.get(i);
			if (question.isCorrected()) {
				correctCount++;
				latticeView.setChecked(i, true);
				// Corrected questions are also marked with setTrue as they are counted.
				question.setTrue();
			} else {
				latticeView.setChecked(i, false);
				wrongList.add(question);
			}
		}

		latticeView.requestLayout();

		this.questionCountText.setText(String.valueOf(len));
		this.correctCountText.setText(String.valueOf(correctCount));
		// The ring runs from 0 up to len, and run advances it.
		this.progressCircle.setMax(len);
		this.progressCircle.setNow(0);
		this.progressCircle.setTexture(R.drawable.tiku_percentory_green);
		this.progressCircle.setStrokeSize(9);
		// The first step runs 512 ms later, so targetCount, set below, is already in place when it
		// starts.
		this.progressCircle.postDelayed(this, 512L);
		this.targetCount = correctCount;
	}
	
	@Override
	public final void setupViews() {
		// The paper must be read before loadQuestions, which passes its questions to showResults.
		this.questionBank = TikuSession.getInstance().getPaper();
		initTitleBar(R.string.report_my, null);
		contentView.findViewById(R.id.bt_check_wrong).setOnClickListener(this);
		contentView.findViewById(R.id.bt_check_favorite).setOnClickListener(this);
		this.totalText = ((TextView) this.contentView.findViewById(R.id.report_title_time));
		this.paperNameText = ((TextView) this.contentView.findViewById(R.id.report_title_paper));
		this.remarkText = ((TextView) this.contentView.findViewById(R.id.report_title_remark));
		this.questionCountText = ((TextView) this.contentView.findViewById(R.id.question_count));
		this.correctCountText = ((TextView) this.contentView.findViewById(R.id.correct_count));
		this.percentText = ((TextView) this.contentView.findViewById(R.id.value_percentage));
		this.progressCircle = ((TexturedCircleView)this.contentView.findViewById(R.id.circle_percentage));
		boolean isl = CommonUtils.isLargeScreen(getActivity());
		this.latticeView = ((LatticeView) contentView.findViewById(R.id.answer_lattice));
		this.latticeView.setItems(0, null);
		if (isl) {
			this.latticeView.setGap(28);
			this.latticeView.setColumn(10);
		} else {
			this.latticeView.setGap(31);
			this.latticeView.setColumn(5);
		}
		this.latticeView.setUnselectedAppearance(-1,
				R.drawable.tiku_lattice_bg_green_dark);
		this.latticeView.setSelectedAppearance(-1,
				R.drawable.tiku_lattice_bg_red);

		// showTitles uses the paperName and remark stored by getContentLayoutId.
		this.showTitles();
		this.loadQuestions();
	}

	@Override
	protected final int getContentLayoutId() {
		// Also stores the remark and paper name for showTitles; a null remark hides the remark
		// line.
		this.remark = TikuLauncher.getInstance().ruleText;
		this.paperName = TikuLauncher.getInstance().prompt;
		return R.layout.fragment_report;
	}

	/**
	 * 显示标题头
	 */
	private final void showTitles() {
		String title = this.getResources().getString(R.string.report_paper_name)
				+ this.paperName;
		this.paperNameText.setText(title);
		if (this.remark == null) {
			this.remarkText.setVisibility(View.GONE);
		} else {
			this.remarkText.setVisibility(View.VISIBLE);
			String titleRemark = this.getResources().getString(
					R.string.report_remark_prefix)
					+ this.remark;
			this.remarkText.setText(titleRemark);
		}
	}

	@Override
	public final void onResult2(short type) {
		CustDialogActivity.close();
		switch (type) {
		case 27:
			// Integer.parseInt throws NumberFormatException if the score or item count is not
			// plain digits.
			int correctCount = Integer.parseInt(this.reportData.getScore());
			int questionCount = Integer.parseInt(this.reportData.getItemCount());
			this.progressCircle.setMax(questionCount);
			this.progressCircle.setNow(0);
			// Without this reset, run would keep counting from the previous animation's count.
			this.animatedCount = 0;
			this.progressCircle.setTexture(R.drawable.tiku_percentory_green);
			this.progressCircle.setStrokeSize(9);
			this.progressCircle.postDelayed(this, 512L);
			String time = this.getResources().getString(R.string.report_submit_time)
					+ this.reportData.getModifyDate();
			this.totalText.setText(time);
			this.questionCountText.setText(String.valueOf(questionCount));
			this.correctCountText.setText(String.valueOf(correctCount));
			this.targetCount = correctCount;
			List temp = this.reportData.getQuestions();
			int len = temp.size();
			this.latticeView.setItems(len, null);

			for (int i = 0; i < len; i++) {
				Question q = (Question) temp.get(i);
				// Here the cells come from the report's own question list and isTrue, not from the
				// session paper.
				this.latticeView.setChecked(i, q.isTrue());
			}

			this.latticeView.requestLayout();
			CustDialogActivity.close();
		}
	}
	
	@Override
	public final void onClick(View v) {
		int viewId = v.getId();
		Intent it = new Intent();
		if (viewId == R.id.btn_topl_img) {
			it.setClass(this.getActivity(), MainActivity.class);
			this.startActivity(it);
		} else {
			switch (v.getId()) {
			case R.id.bt_check_wrong:
				// Wrong review: fm_type 14 is the mode in which QuestionFragment2 keeps only
				// uncorrected questions.
				TikuLauncher.getAltInstance().prompt = getString(R.string.report_wrong_review);
				TikuLauncher.setFmType(26);
				it.putExtra("fm_type", 14);
				break;
			case R.id.bt_check_favorite:
				TikuLauncher.getAltInstance().prompt = getString(R.string.report_favorite_review);
				// The favorite review adds no fm_type extra.
				TikuLauncher.setFmType(28);
				break;
			}
			// Both reviews open TikuActivity with To set to 52.
			it.putExtra("To", (short) 52);
			AppUtil.startActivityAnimated(this.getActivity(), TikuActivity.class, it);
		}
	}

	@Override
	public final void onRetryClick() {
	}

	@Override
	public boolean hasTitleBar() {
		return false;
	}

	@Override
	public final void run() {
		// Each step adds one and reposts itself; a target of 40 takes 40 steps, the last about 1.7
		// s after the first post (512 + 39 × 31 ms).
		if (this.animatedCount < this.targetCount) {
			this.animatedCount += 1;
			this.progressCircle.setNow(this.animatedCount);
			this.progressCircle.postDelayed(this, 31L);
			// The percentage is the ring's getPercent as a whole number, truncated by the int
			// cast.
			this.percentText.setText(new StringBuilder(String
					.valueOf((int) (this.progressCircle.getPercent() * 100.0F)))
					.append("%").toString());
		}
		// With a target of 0 no step runs, so the ring and text are set to zero directly and
		// nothing is reposted.
		if (this.targetCount == 0) {
			this.progressCircle.setNow(this.targetCount);
			this.percentText.setText("0%");
		}
	}
}
