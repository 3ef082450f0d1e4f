/*
 * Builds, on a background thread, a list of per-paper summaries of either wrong answers or
 * favorited questions for one course. doBackground picks the course from the type and walks the
 * parts of each unlocked task. For each part it reads the stored paper JSON, parses its questions
 * with CreatePaperReq.ParsePData, and hands them to errorListCheck or favoriteListCheck depending
 * on act_type. Both checks append to the shared list ta, which getTa returns. The favorite path
 * also keeps taMap, so each favorite paper id has one entry. execute clears both collections
 * before starting, and onPostExecute passes mType back to the listener.
 */
package com.belrefen.tiku.task;

import android.content.Context;

import com.belrefen.db.GreenDaoUtils;
import com.belrefen.db.greendao.DbTask;
import com.belrefen.db.greendao.PaperFavorite;
import com.belrefen.db.greendao.Part;
import com.belrefen.plan.PlanControl;
import com.belrefen.tiku.model.CollectAndErrorBean;
import com.belrefen.tiku.model.Question;
import com.belrefen.util.KjUtils;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.ui.framework.AbsThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Title: 检查错题和收藏列表
 * 
 */
public class CheckErrOrFavReq extends AbsThread {
	/**
	 * Set only in doBackground; favoriteListCheck also reads it to choose which stored favorites
	 * to load, so it is valid only once doBackground has started.
	 */
	private int courseId;
	private Context c;
	private INetEventListener iNetEventListener;
	/**
	 * Filled on the worker thread by both checks and returned as-is by getTa; execute empties it
	 * before each run.
	 */
	private ArrayList<CollectAndErrorBean> ta;
	// paper_id of each favorite entry already in ta
	private final Map<String, CollectAndErrorBean> taMap = new HashMap<String, CollectAndErrorBean>();
	private short mType;
	/**
	 * 40 selects the wrong-answer check; any other value selects the favorite check.
	 */
	private short act_type;

	/**
	 * TYPE_JJF maps to course 1382 and any other type to 1381; mType is also the code handed back
	 * in onPostExecute.
	 */
	public static final short TYPE_JJF = 11;
	public static final short TYPE_CJSW = 12;

	/**
	 * 检查错题和收藏列表
	 * 
	 * @param c
	 * @param iNetEventListener
	 */
	public CheckErrOrFavReq(Context c, INetEventListener iNetEventListener,
			short type, short act_type) {
		this.iNetEventListener = iNetEventListener;
		this.c = c;
		this.mType = type;
		this.act_type = act_type;
		ta = new ArrayList<CollectAndErrorBean>();
		isSleep = true;
	}

	public ArrayList<CollectAndErrorBean> getTa() {
		return ta;
	}

	@Override
	protected void doBackground() throws Exception {

		if (mType == TYPE_JJF) {
			courseId = 1382;
		} else {
			courseId = 1381;
		}
		// 未破的单元
		List<DbTask> dbList = GreenDaoUtils.queryUnlockTaskForCourse(courseId);
		// No unlocked tasks, null or empty, ends the run with ta left empty.
		if (dbList == null)
			return;
		if (dbList.size() <= 0)
			return;
		for (DbTask mDbTask : dbList) {
			// 每一个单元的试卷
			List<Part> pList = GreenDaoUtils.queryAllPartForTaskId(c,
					mDbTask.getId());
			if (pList == null)
				continue;
			if (pList.size() <= 0)
				continue;
			for (Part mPart : pList) {
				// Only papers already stored locally are examined; parts without one are skipped,
				// not fetched.
				String paper = PlanControl.readPaper(c, mPart.getVid());
				if (paper == null)
					continue;
				// Expects data.paper; a malformed paper throws out of doBackground and the
				// remaining parts are not examined.
				JSONObject jObj = new JSONObject(paper);
				JSONObject ob = jObj.getJSONObject("data");
				JSONObject paperObj = ob.getJSONObject("paper");
				List<Question> questionTasks = new ArrayList<Question>();
				// Same layout rule as CreatePaperReq.parsePaper: either grouped sections under
				// paper_data, each with its own pdata, or pdata directly on the paper.
				if (!paperObj.isNull("paper_data")) {
					JSONArray paperTypeArray = paperObj
							.getJSONArray("paper_data");
					for (int i = 0; i < paperTypeArray.length(); i++) {
						JSONObject testQuestionObj = paperTypeArray
								.getJSONObject(i);
						CreatePaperReq.ParsePData(questionTasks,
								testQuestionObj);
					}
				} else {
					CreatePaperReq.ParsePData(questionTasks, paperObj);
				}

				if (act_type == 40) {
					errorListCheck(mDbTask, mPart, questionTasks);
				} else {
					favoriteListCheck(mDbTask, mPart, questionTasks);
				}
			}
		}
	}

	/**
	 * 收藏列表检查
	 */
	private void favoriteListCheck(DbTask mDbTask, Part mPart, List<Question> questionTasks) {

		Map<String, CollectAndErrorBean> ceMap = new HashMap<String, CollectAndErrorBean>();// 存放paper_id与收藏试题
																							// Map

		int size = questionTasks.size();

		Question question = null;
		int favoriteNum = 0;// 收藏数量

		// Counts this part's questions whose parsed favorite flag is set; the count is stored in
		// the wrong_num field.
		for (int i = 0; i < size; i++) {
			question = questionTasks.get(i);
			if (question.isFavorite()) {
				favoriteNum++;
			}
		}

		if (favoriteNum > 0) {
			String paperId = mPart.getVid();
			CollectAndErrorBean cBean = new CollectAndErrorBean();
			cBean.setPaper_id(paperId);
			cBean.setTask_sort(String.valueOf(mDbTask.getSerialNumber()));
			cBean.setTitle(mPart.getName());
			cBean.setWrong_num(String.valueOf(favoriteNum));
			ceMap.put(paperId, cBean);
		}

		// Stored favorite rows for the course add papers not represented by the current part.
		List<PaperFavorite> pfList = GreenDaoUtils.readCollectData(c,
				String.valueOf(courseId));
		if (pfList != null && pfList.size() > 0) {
			Map<String, Integer> pIdMap = new HashMap<String, Integer>();
			String paperId;
			for (PaperFavorite mPf : pfList) {
				paperId = mPf.getPaper_id();
				// Skips papers already counted from this part or added earlier in the run.
				// Example: if this part A has 2 favorites and the stored rows are A, B, B, only B
				// gets a new entry, with count 2.
				if (!ceMap.containsKey(paperId) && !taMap.containsKey(paperId)) {
					pIdMap.put(paperId, 0);
				}
			}

			if (pIdMap.size() > 0) {
				for (Map.Entry<String, Integer> pEntry : pIdMap.entrySet()) {
					int mfavoriteNum = 0;
					paperId = pEntry.getKey();
					String pName = null;
					// Counts the stored rows for this paper; the title comes from the last
					// matching row.
					for (PaperFavorite mPf:pfList) {
						if (paperId.equals(mPf.getPaper_id())) {
							mfavoriteNum++;
							pName = mPf.getPaper_title();
						}
					}
					if (mfavoriteNum > 0) {
						// Falls back to "1" when no task is found for the paper.
						String serialNumber= "1";
						DbTask dbTask = GreenDaoUtils.queryTaskByPaperId(KjUtils.getContext(), paperId);
						if (dbTask!=null) {
							serialNumber = ""+dbTask.getSerialNumber();
						}
						CollectAndErrorBean cBean = new CollectAndErrorBean();
						cBean.setPaper_id(paperId);
						cBean.setTask_sort(serialNumber);
						cBean.setTitle(pName);
						cBean.setWrong_num(String.valueOf(mfavoriteNum));
						ceMap.put(paperId, cBean);
					}
				}
			}
		}

		// Replacing through taMap removes the old bean from ta before adding the new one. The
		// order of ta follows HashMap iteration, not part order.
		for (Map.Entry<String, CollectAndErrorBean> entry : ceMap.entrySet()) {
			CollectAndErrorBean old = taMap.put(entry.getKey(), entry.getValue());
			if (old != null)
				ta.remove(old);
			ta.add(entry.getValue());
		}
	}

	/**
	 * 错题列表检查
	 */
	private void errorListCheck(DbTask mDbTask, Part mPart, List<Question> questionTasks) {
		CollectAndErrorBean cBean;
		int size = questionTasks.size();
		Question question;
		int errorNum = 0;// 错题数量

		for (int i = 0; i < size; i++) {
			question = questionTasks.get(i);
			// A question counts as wrong when its user answer string differs from the right
			// answer; getmUserAnswer must not return null here.
			if (!question.getmUserAnswer().equals(question.getRightAnswer())) {
				errorNum++;
			}
		}
		if (errorNum > 0) {
			cBean = new CollectAndErrorBean();
			cBean.setPaper_id(mPart.getVid());
			cBean.setTask_sort(String.valueOf(mDbTask.getSerialNumber()));
			cBean.setTitle(mPart.getName());
			cBean.setWrong_num(String.valueOf(errorNum));
			// Each part with at least one wrong answer adds one entry, tagged with the part's vid
			// and its task's serial number.
			ta.add(cBean);
		}
	}

	/**
	 * 执行
	 */
	public void execute() {
		// Clearing before start keeps results from an earlier run out of this one.
		ta.clear();
		taMap.clear();
		start();
	}

	@Override
	protected void onPostExecute(int what) {
		if (iNetEventListener != null)
			iNetEventListener.onTaskBack(mType);
	}
}
