/*
 * Saves one question's favorite flag in the background. It looks up the PaperFavorite row for this
 * paper, question, course and current student, or creates one, and writes the question's favorite
 * value into isdel. It then copies the flag onto matching questions in the paper and saves the
 * whole paper. onPostExecute hands code to the listener. The question is taken from mPaper at
 * construction, but its flag is read only when the task runs.
 */
package com.belrefen.tiku.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.belrefen.account.model.UserInfo;
import com.belrefen.db.GreenDaoUtils;
import com.belrefen.db.greendao.PaperFavorite;
import com.belrefen.plan.PlanControl;
import com.belrefen.tiku.model.ExamPaper;
import com.belrefen.tiku.model.Question;
import com.belrefen.util.network.INetEventListener;

import java.util.Iterator;
import java.util.List;

/**
 * Title: 收藏试题
 * 
 */
public class CollectQuestionTask extends AsyncTask<Void, Void, Void> {

	private Question question;
	private int position;
	private String paper_id;
	private String course_id;
	private Context context;
	private INetEventListener listener;
	private short code;
	
	private ExamPaper mPaper;

	public CollectQuestionTask(INetEventListener listener, short code,
			String paper_id, String course_id, Context context, int position, ExamPaper mPaper) {
		super();
		this.context = context;
		this.code = code;
		// position must be a valid index into mPaper.questionTasks, and mPaper must be non-null.
		this.question = mPaper.questionTasks.get(position);
		this.position = position;
		this.paper_id = paper_id;
		this.course_id = course_id;
		this.listener = listener;
		this.mPaper = mPaper;
	}

	/**
	 * 获取试题
	 * 
	 * @return
	 */
	public Question getQuestion() {
		return question;
	}

	/**
	 * 获取试题位置
	 * 
	 * @return
	 */
	public int getPosition() {
		return position;
	}

	@Override
	protected Void doInBackground(Void... params) {
		SystemClock.sleep(318);

		// 数据库插入
		PaperFavorite pf = GreenDaoUtils.readCollect(context, paper_id,
				question.getmQuestionId(), course_id, UserInfo.getInstance()
						.getStudentId());
		// A new row gets its identifying fields only when none exists; an existing row only has
		// isdel overwritten.
		if (pf == null) {
			pf = new PaperFavorite();
			pf.setPaper_id(paper_id);
			pf.setStudent_id(UserInfo.getInstance().getStudentId());
			pf.setCourse_id(course_id);
			pf.setItem_id(question.getmQuestionId());
		}
		pf.setIsdel(question.getFavorite());
		GreenDaoUtils.writeToDoCollect(context, pf);

		// 保存内存数据
		List<Question> questionTasks = mPaper.questionTasks;
		Iterator<Question> iterator = questionTasks.iterator();

		while (iterator.hasNext()) {
			Question mQuestion = iterator.next();
			// Every question in the list with the same mId receives the flag, not just the one at
			// position.
			if (mQuestion.getmId() == question.getmId()) {
				mQuestion.setFavorite(question.getFavorite());
			}
		}
		// Persists the updated paper so later reads of the stored paper carry the new flag.
		PlanControl.savePaper(context, mPaper);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// listener is not null-checked, so callers must supply one.
		listener.onTaskBack(code);
	}
}
