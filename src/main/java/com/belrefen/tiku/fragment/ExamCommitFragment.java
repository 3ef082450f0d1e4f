/*
 * Answer-sheet screen shown before a paper is submitted: it displays the paper title and a grid
 * marking each question answered or blank, and lets the user jump to a question or submit. onInit
 * reads the intent extras in handleIntent before init builds views from them. The commit button
 * counts answered questions and shows either a confirm dialog or one naming the unanswered count,
 * with this fragment as listener. Event 0x562 from that dialog starts a SubmitPaperReq, and when
 * it reports task type 38 the analysis screen is started in TikuActivity with the same paper.
 */
package com.belrefen.tiku.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.TikuActivity;
import com.belrefen.tiku.TiKuControl;
import com.belrefen.tiku.model.ExamPaper;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.task.SubmitPaperReq;
import com.belrefen.tiku.view.LatticeView;
import com.belrefen.util.MyLog;
import com.belrefen.util.SystemUtils;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.ui.adapter.IViewEventListener;
import com.belrefen.util.ui.dialog.iCustDialogListener;
import com.belrefen.util.ui.framework.AbsTitledFragment;

import java.util.List;

/**
 * 交卷页面
 */
public final class ExamCommitFragment extends AbsTitledFragment implements
		iCustDialogListener, INetEventListener, IViewEventListener {    
	private Intent intent;
	private SubmitPaperReq sbReq;
	 private String course_id, runtime;
	private ExamPaper examPaper;
	private List<Question> questionLists; 
	private TextView tvPointLabel,commitBtn;
	private long  paper_id;
	private LatticeView lattice;
	private String pointlabel;


	private final void handleIntent() {
		Math.random();
		intent = getActivity().getIntent();
		Bundle bundle = intent.getExtras();
		examPaper = (ExamPaper) bundle.getSerializable("ExamPaper");
		course_id = bundle.getString("course_id");
		// A null or non-numeric "paper_id" extra throws NumberFormatException here.
		paper_id = Long.parseLong(bundle.getString("paper_id"));
		runtime = bundle.getString("runtime");
		questionLists = examPaper.questionTasks;

	}

	@Override
	protected final int getBody() {
		pointlabel = TiKuControl.exam().paperTitle;
		return R.layout.fm_tk_commit;
	}

	@Override
	public final void onInit() {
		handleIntent();
		init();
	}

	private final void init() {
		boolean ispad = SystemUtils.isPad(getActivity());

		initTitle(R.string.tk_answersheet, null);
		tvPointLabel = (TextView) root.findViewById(R.id.tv_label);
		tvPointLabel.setText(pointlabel);
		commitBtn = (TextView) root.findViewById(R.id.btn_commit);
		commitBtn.setOnClickListener(this);

		lattice = (LatticeView) root.findViewById(R.id.gridview);
		lattice.init(questionLists.size(), this);

		if (ispad) {
			lattice.setGap(28);
			lattice.setColumn(10);
		} else {
			lattice.setGap(31);
			lattice.setColumn(5);
		}

		// Unanswered cells get the blank drawable with a grey colour, and answered cells get the
		// true drawable.
		lattice.setFalseDrawable(0xffb9b9b9, R.drawable.oval_tk_blankitem);
		lattice.setTrueDrawable(-1, R.drawable.oval_tk_trueitem);
		for (int i = 0; i < questionLists.size(); i++) {
			lattice.changeState(i,
					questionLists.get(i).isAnswed());
			MyLog.i("第" + i + "个" + questionLists.get(i).isAnswed());
		}
	}

	@Override
	public final void onClose() {
	}  
 
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_topl_img:
			finishSelf();
			break;  
		case R.id.btn_commit: 
			// 提交
			subTitleInfo(questionLists); 
			break;
		}
	} 

	@Override
	public final void onEvent(int eventType, int ret, long index) {
		switch (eventType) { 
		// Submission starts only from this dialog event and sends the paper, its question list and
		// the numeric paper id.
		case 0x562:
			sbReq = new SubmitPaperReq(getActivity(), this, examPaper,
					questionLists, paper_id);
			sbReq.start();
			break;
		}
	}
	 
	private void startAnalysis() {  
		Intent i = new Intent();
		// The analysis screen reads "eid" and "data", so the paper id is passed as a string and
		// the paper as its serialized object.
		i.putExtra("To", (short) 46);
		i.putExtra("runtime", runtime);
		i.putExtra("course_id", course_id);
		i.setClass(getActivity(), TikuActivity.class);
		i.putExtra("eid", paper_id + "");
		i.putExtra("data", examPaper);
		startActivity(i); 
	}

	@Override
	public final void onTaskBack(short taskType) { 
		switch (taskType) { 
		case 38: 
			startAnalysis();
			break;
		}
		CustDialogActivity.dimissDialog();
	}
 


	/**
	 * 从答题卡跳转到所选题目
	 */
	@Override
	public final void onUpdate(View v, int event) {
		// Event 5521 means a cell was picked; its index becomes the exam's target question and the
		// host activity finishes.
		if (event == 5521) {
			TiKuControl.exam().setTargetQuest(((LatticeView) v).getFocusIndex());
			this.getActivity().finish();
		}
	}

	private final void subTitleInfo(List<Question> qList) {

		int finishCount = 0;
		int qSize = qList.size();
		for (int i = 0; i < qSize; i++) {
			Question q = qList.get(i);
			// A null or empty answer counts as unanswered; e.g. 20 questions with 17 answered
			// passes "3" to showCommitExam.
			if (q.getmUserAnswer() != null && !q.getmUserAnswer().equals("")) {
				finishCount++;
			}
		}

		if(finishCount==qSize){
			String submitStr=getString(R.string.is_submit_paper);
			CustDialogActivity.showConfirm(getActivity(),submitStr, null); 
		}else{  
		String submitStr=String.valueOf(qSize - finishCount);
		CustDialogActivity.showCommitExam(getActivity(),submitStr);
		}
		// The listener is set after either dialog is shown, so onEvent receives the confirm
		// result.
		CustDialogActivity.setListener(this);
	}

	/**
	 * handleIntent replaces this value with the activity's intent when onInit runs.
	 */
	public final void setArgs(Intent it) {
		intent = it;
	}
}
