/*
 * Saves an answered paper and marks its part finished, off the UI thread. doBackground saves
 * mPaper, counts questions whose user answer equals the right answer, and finds this student's
 * Part rows for the paper id. It passes the right count and the total to
 * PlanControl.updatePartFinish. onPostExecute reports code 38 unless removeTask has cleared the
 * listener.
 */
package com.belrefen.tiku.task;

import android.content.Context;

import com.belrefen.db.GreenDaoUtils;
import com.belrefen.db.greendao.Part;
import com.belrefen.db.greendao.PartDao;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.plan.PlanControl;
import com.belrefen.tiku.model.ExamPaper;
import com.belrefen.tiku.model.Question;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.ui.framework.AbsThread;

import java.util.List;

/**
 * Title:异步提交试卷
 * 
 */
public class SubmitPaperReq extends AbsThread {
	/**
	 *
	 * Context
	 */
	private Context c;
	/**
	 *
	 * 试卷ID
	 */
	private long paper_id;
	/**
	 *
	 * 试题集合
	 */
	private List<Question> questionLists;

	private INetEventListener inetLin;
	private ExamPaper mPaper;

	/**
	 * 提交试卷
	 * 
	 * @param c
	 * @param inetLin 回调接口
	 * @param paper_id
	 * @param questionLists
	 */
	public SubmitPaperReq(Context c, INetEventListener inetLin,
			ExamPaper mPaper, List<Question> questionLists, long paper_id) {
		this.inetLin = inetLin;
		this.c = c;
		this.paper_id = paper_id;
		this.questionLists = questionLists;
		this.mPaper = mPaper;
		isSleep = true;
	}

	/**
	 * 移除Task
	 */
	public void removeTask() {
		// Only stops the callback; the save and database update still run.
		inetLin = null;
	}

	@Override
	protected void doBackground() throws Exception {
		PlanControl.savePaper(c, mPaper);
		int rightNum = 0;// 正确数量
		int allSize = questionLists.size();
		Question question2;
		for (int i = 0; i < allSize; i++) {
			question2 = questionLists.get(i);
			// Example: 10 questions with 7 matching answers give rightNum 7 and allSize 10.
			// getmUserAnswer must not return null.
			if (question2.getmUserAnswer().equals(question2.getRightAnswer())) {
				rightNum++;
			}
		}

		// 更新数据库 完成
		List<Part> ps = GreenDaoUtils.getPartDao(c).queryBuilder()
				.where(PartDao.Properties.Vid.eq(paper_id),
						PartDao.Properties.StudentId.eq(SharedManager.getStudentId())).list();
		// When no rows match, nothing is updated, but the callback still fires.
		if (ps != null && ps.size() > 0) {
			PlanControl.updatePartFinish(ps, rightNum, allSize);
		}
	}

	@Override
	protected void onPostExecute(int what) {
		if (inetLin != null)
			inetLin.onTaskBack((short) 38);
	}
}
