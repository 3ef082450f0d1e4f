/*
 * Submits a paper's answers off the UI thread: loadData caches the paper, writes each question's
 * answer into one string, counts correct answers, stores a submission record and updates plan
 * progress. Afterwards onMessage reports result code 38 to the callback. The questions list and
 * paper are kept by reference, so they should not change while the task runs.
 */
package com.belrefen.tiku.quiz;

import android.content.Context;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.ChapterRecord;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.db.greendao.PartDao;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.plan.PlanHelper;
import com.belrefen.tiku.model.Paper;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.model.TikuSession;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.base.AsyncLoadThread;

import java.util.List;

/**
 * 提交答案
 */
public class AnswerSubmitTask extends AsyncLoadThread {

	private ResultCallback callback;
	private Paper paper;
	private long paperId;
	private Context context;
	private List questions;
	/**
	 * Separators for the answer string: s1 goes between a question id and its answer, s2 goes
	 * after each pair.
	 */
	final private String s1 = "|", s2 = ";";

	public AnswerSubmitTask( Context context, ResultCallback callback, Paper paper,
			List questions, long paperId ) {
		this.callback = callback;
		this.context = context;
		this.paperId = paperId;
		this.questions = questions;
		this.paper = paper;
		delayStart = true;
	}

	@Override
	protected void onMessage( int arg0 ) {
		// The int argument is ignored, so the callback always gets 38; with no callback nothing is
		// reported.
		if( callback != null ) {
			callback.onResult2( (short) 38 );
		}
	}

	@Override
	protected void loadData() {
		// 提交后整理试卷本身的答案到本地到存放
		PlanHelper.cacheTikuItem( context, paper );
		StringBuffer sb = new StringBuffer();

		Question question;
		int size = questions.size();
		int rightCount = 0;
		// Builds "id|answer;" for every question, so ids 5 and 6 answered A and B give "5|A;6|B;".
		// It also counts answers that equal the right answer by string comparison.
		for( int i = 0; i < size; i++ ) {
			question = (Question) questions.get( i );
			sb.append( question.getmQuestionId() );
			sb.append( s1 );
			sb.append( question.getmUserAnswer() );
			sb.append( s2 );
			if( question.getmUserAnswer().equals( question.getRightAnswer() ) ) {
				rightCount++;
			}
		}

		ChapterRecord ei = new ChapterRecord();
		ei.setTitle( sb.toString() );
		ei.setPath( UserInfo.getInstance().getUsername() );
		// The submission time is stored as text, in whole seconds since the epoch.
		ei.setUrl( ( System.currentTimeMillis() / 1000 ) + "" );
		ei.setMd5( paper.getPaperId() );
		DownloadItem item = TikuSession.getInstance().getDaoSession();
		ei.setCover( item.getName() );
		ei.setDescription( TikuSession.getInstance().getDaoSession().getSize()
				+ "" );
		ei.setSortKey( item.getExtra() );
		ei.setExtra( TikuSession.getInstance().getPaperId() );
		ei.setCount( Integer.valueOf( 11 ) );
		StudyDbManager.saveSubmitPaper( context, ei );

		// Progress is updated only when part records exist for this paperId and the stored student
		// id; it passes rightCount out of size.
		List paperResult = StudyDbManager.getPartDao( context ).queryBuilder()
				.where( PartDao.Properties.Path.eq( paperId ),
						PartDao.Properties.UserName.eq( UserPrefs.getStudentId() ) ).list();
		if( paperResult != null && paperResult.size() > 0 ) {
			PlanHelper.updateProgress( paperResult, rightCount, size );
		}
	}
}
