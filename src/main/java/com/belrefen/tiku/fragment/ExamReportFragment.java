/*
 * Shows the report for a finished exam. onInit takes the paper id, course id and an ExamPaper from
 * the host activity's intent, sizes the result grid for tablet or phone and fills the type and
 * range labels. setViewData then marks each question right or wrong in the grid, collects the
 * wrong ones and posts this fragment as a Runnable on the circle view. run() steps the shared
 * count field toward max every 31 ms, filling the circle and a percentage label. The analysis
 * buttons load TiKuControl.qList and a state before opening TikuActivity with the same paper data,
 * and onTaskBack with code 27 redraws the same views from a Report.
 */
package com.belrefen.tiku.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.TikuActivity;
import com.belrefen.tiku.TiKuControl;
import com.belrefen.tiku.model.ExamPaper;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.model.Report;
import com.belrefen.tiku.view.LatticeView;
import com.belrefen.util.KjUtils;
import com.belrefen.util.SystemUtils;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.ui.framework.AbsTitledFragment;
import com.belrefen.util.ui.view.TexturedCircleView;

import java.util.ArrayList;
import java.util.List;

public final class ExamReportFragment extends AbsTitledFragment implements
		Runnable, INetEventListener {

	private String pointTitle;
	private String paperTitle;
	private String paperId;
	private String courseId;
	private Intent intent;
	private Report examReport;
	private ExamPaper examPaper;

	private TextView mTvSubTime;
	private TextView mTvExamType;
	private TextView mTVExamRange;
	private TextView mTvExamScore;
	private TextView tvSum;
	private TextView tvCount;
	private LatticeView lattice;
	private TexturedCircleView mCircleView;
	/**
	 * count is the current step of the circle animation and max is its end value; run() raises
	 * count by one per tick until the two are equal.
	 */
	private int count = 0;
	private int max = 0;

	/**
	 * Questions not reported correct by setViewData; they are copied into TiKuControl.qList when
	 * the wrong-answer analysis button is pressed.
	 */
	private ArrayList<Question> wrongList;

	@Override
	protected final int getBody() {
		// setLabels reads these two fields; if either is still unset when it runs, the type label
		// ends in "null" and the range row is hidden.
		pointTitle = TiKuControl.exam().pointTitle;
		paperTitle = TiKuControl.exam().paperTitle;
		return R.layout.fm_tk_examreport;
	}

	@Override
	public boolean canBack() {
		return false;
	}

	@Override
	public final void onInit() {
		// Any intent given to setArgs is replaced here by the host activity's intent. The "data"
		// extra must hold an ExamPaper, because getTaskQuestion reads its question list without a
		// null check.
		intent = getActivity().getIntent();
		paperId = intent.getStringExtra("eid");
		courseId = intent.getStringExtra("course_id");
		examPaper = (ExamPaper) intent.getSerializableExtra("data");
		initTitle(R.string.test_report, null);
		// 错题解析
		root.findViewById(R.id.mBtnAnalysis).setOnClickListener(this);
		// 全部解析
		root.findViewById(R.id.mBtnALLAnalysis).setOnClickListener(this);

		mTvSubTime = (TextView) root.findViewById(R.id.tv_subTime);
		mTvExamType = (TextView) root.findViewById(R.id.tv_examType);
		mTVExamRange = (TextView) root.findViewById(R.id.tv_examRange);
		tvSum = (TextView) root.findViewById(R.id.tv_sum);
		tvCount = (TextView) root.findViewById(R.id.tv_count);
		mTvExamScore = (TextView) root.findViewById(R.id.tv_examScore);
		mCircleView = (TexturedCircleView) root.findViewById(R.id.mCircleView);
		boolean ispad = SystemUtils.isPad(getActivity());	
		lattice = (LatticeView) root.findViewById(R.id.gridview);
		// The grid starts empty; setViewData re-inits it with the real question count after the
		// gap and column count are chosen below.
		lattice.init(0, null);
		
		// Tablets get ten cells per row with gap 28, and other devices get five with gap 31.
		if(ispad) {
			lattice.setGap(28);
			lattice.setColumn(10);
		}else {
		
			lattice.setGap(31);
			lattice.setColumn(5);
		}
			
			lattice.setFalseDrawable(-1,
					R.drawable.oval_tk_falseitem);
			lattice.setTrueDrawable(-1,
					R.drawable.oval_tk_trueitem);
			setLabels();
			getTaskQuestion();
	}

	@Override
	public final void onClose() {
	}

	public final void setArgs(Intent i) {
		intent = i;
	}

	// 加载考试试题
	private void getTaskQuestion() {
		String rm = intent.getStringExtra("runtime");
		setViewData(rm, examPaper.questionTasks);
	}

	// 设置视图控件信息
	private final void setViewData(String rm, List<Question> qList) {
		// The "runtime" extra is appended to the label as it is, so a missing extra shows as
		// "null".
		mTvSubTime.setText(getResources().getString(R.string.sub_time) + rm);
		int rightCounts = 0;
		wrongList = new ArrayList<Question>();
		// This local count shadows the animation field, which keeps whatever value it already had.
		int count = qList.size();
		lattice.init(count, null);
		for (int i = 0; i < count; i++) {
			Question q = qList.get(i);
			// Each question sets one cell. For a list of 5 where only the 2nd and 4th are correct,
			// rightCounts ends at 2 and wrongList holds the other 3. Correct questions also get
			// setTrue().
			boolean isTrue = q.isCorrected();
			if (isTrue) {
				rightCounts += 1;
				lattice.changeState(i, true);
				q.setTrue();
			} else {
				lattice.changeState(i, false);
				wrongList.add(q);
			}
		}
		lattice.requestLayout();
		tvSum.setText(String.valueOf(count));
		tvCount.setText(String.valueOf(rightCounts));
		// The circle's scale is the total question count, while the animation target max is the
		// right count, so run() fills it to right over total; the first tick comes 512 ms after
		// this post.
		mCircleView.setMax(count);
		mCircleView.setNow(0);
		mCircleView.setTexture(R.drawable.img_tk_report_circle1);
		mCircleView.setStrokeSize(9);
		mCircleView.postDelayed(this, 512);
		max = rightCounts;
	}

	@Override
	public final void onClick(View v) {
		int vId = v.getId();
		Intent intent = new Intent();
		// The top-left image button returns to MainActivity and opens no analysis.
		if (vId == R.id.btn_topl_img) {
			intent.setClass(getActivity(), MainActivity.class);
			startActivity(intent);
		} else {
			// Any id other than the two analysis buttons still reaches the extras below and opens
			// TikuActivity without changing TiKuControl.
			switch (vId) {
			case R.id.mBtnAnalysis:
				TiKuControl.analyse().paperTitle = getString(R.string.tk_analyse_wrong);
				// The shared list is replaced by this report's wrong questions, so the analysis
				// screen gets only those.
				TiKuControl.qList.clear();
				TiKuControl.qList.addAll(wrongList);
				// 解析错题
				TiKuControl.setState(26);
				intent.putExtra("fm_type", 14);
				intent.putExtra("fm_type", 14);
				break;
			case R.id.mBtnALLAnalysis:
				TiKuControl.analyse().paperTitle = getString(R.string.tk_analyse_all);
				// Here the shared list is left empty, unlike the wrong-answer case.
				TiKuControl.qList.clear();
				// 解析全部试题
				TiKuControl.setState(28);
				break;
			}

			// Every path that reaches this point passes the same paper id, course id and paper to
			// TikuActivity, plus a "To" code of 52.
			intent.putExtra("eid", paperId);
			intent.putExtra("course_id", courseId);
			intent.putExtra("data", examPaper);
			intent.putExtra("To", (short) 52);
			KjUtils.startAty(getActivity(), TikuActivity.class, intent);
		}
	}

	@Override
	public final void onTaskBack(short what) {
		CustDialogActivity.dimissDialog();
		switch (what) {
		case 27:
			// 考试报告
			int score = Integer.parseInt(examReport.getScore());
			int count = Integer.parseInt(examReport.getItemCount());

			// This is the same animation as in setViewData, scaled to the report's item count and
			// running up to its score. The field count is reset to 0 so the fill restarts from
			// empty.
			mCircleView.setMax(count);
			mCircleView.setNow(0);
			this.count = 0;
			mCircleView.setTexture(R.drawable.img_tk_report_circle1);
			mCircleView.setStrokeSize(9);
			mCircleView.postDelayed(this, 512);

			mTvSubTime.setText(getResources().getString(R.string.sub_time)
					+ examReport.getModifydate());
			tvSum.setText(String.valueOf(count));
			tvCount.setText(String.valueOf(score));
			max = score;

			List<Question> serverqList = examReport.getqArray();
			// The local count is reused as the grid size, which comes from the report's question
			// list rather than from the item count string.
			count = serverqList.size();
			lattice.init(count, null);

			for (int i = 0; i < count; i++) {
				Question q = serverqList.get(i);
				lattice.changeState(i, q.isTrue());
			}
			lattice.requestLayout();
			CustDialogActivity.dimissDialog();
			break;
		}
	}

	@Override
	public final void run() {
		// Worked example: with max 3, the ticks at 512, 543 and 574 ms set count to 1, 2 and 3.
		// The tick at 605 ms finds count equal to max and posts nothing more, which ends the loop.
		if (count < max) {
			count++;
			mCircleView.setNow(count);
			mCircleView.postDelayed(this, 31);
			// The label shows the circle's own getPercent() times 100, cut to an int.
			mTvExamScore.setText(new StringBuilder().append(
					(int) (mCircleView.getPercent() * 100)).append("%").toString());
		}
		// With no correct answers the increment branch never runs, so this sets the circle and the
		// label to zero directly.
		if (max == 0) {
			mCircleView.setNow(max);
			mTvExamScore.setText("0" + "%");
		}
	}

	private final void setLabels() {
		String tmp = getResources().getString(R.string.exam_type);
		tmp += paperTitle;
		mTvExamType.setText(tmp);

		// A null knowledge point title hides the range row; the type label is set in every case.
		if (pointTitle == null) {
			mTVExamRange.setVisibility(View.GONE);
		} else {
			mTVExamRange.setVisibility(View.VISIBLE);
			tmp = getResources().getString(R.string.exam_range);
			tmp += pointTitle;
			mTVExamRange.setText(tmp);
		}
	}
}
