/*
 * Loads one paper by id and reports a status code. run uses the stored copy if one exists and
 * otherwise posts a createPaper request. parse takes ret from the server's status field, or, for a
 * stored paper, from this student's Part rows. parsePaper builds mPaper, saves it and marks the
 * part's download successful. A stored paper with no questions is deleted, and run repeats to
 * fetch it again. The final ret goes to the listener through mHandler message 0, cast to short.
 */
package com.belrefen.tiku.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.belrefen.account.model.UserInfo;
import com.belrefen.constant.URLSet;
import com.belrefen.db.GreenDaoUtils;
import com.belrefen.db.greendao.Part;
import com.belrefen.db.greendao.PartDao;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.plan.PlanControl;
import com.belrefen.tiku.model.ExamPaper;
import com.belrefen.tiku.model.Question;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.SdCard;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.network.WebUtil;
import com.ixberix.xutils.DownloadInfo;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于获取试题数据，状态
 * 
 */
public final class CreatePaperReq extends Thread {

	private Part part;
	/**
	 * Action name passed to KjUtils.setDefArg when building the request parameters.
	 */
	private String ACT = "createPaper";
	private Context context;
	private String url;
	private INetEventListener listener;
	private String result;
	private int ret;
	private String paper;
	/**
	 * True when no stored paper was found and the network was used; this selects parse's branch
	 * and the refetch rule.
	 */
	private boolean isEmptyPaper = true;
	/**
	 * Set by parsePaper when a stored paper had no questions; run consumes it.
	 */
	private boolean refetch;
	public ExamPaper mPaper;

	public CreatePaperReq(Context context, INetEventListener listener,
			String paper_id) {
		super();
		this.context = context;
		this.paper_id = paper_id;
		this.listener = listener;
		url = URLSet.URL_CREATE_PAPER;
	}

	public CreatePaperReq(Context context, INetEventListener listener, Part part) {
		super();
		this.context = context;
		paper_id = part.getVid();
		this.listener = listener;
		this.part = part;
		url = URLSet.URL_CREATE_PAPER;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	private Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("paper_id", paper_id);
		KjUtils.setDefArg(map, ACT);
		return map;
	}

	private String paper_id;

	@Override
	public void run() {
		SystemClock.sleep(386);
		paper = PlanControl.readPaper(context, paper_id);
		if (KjUtils.isStringEmpty(paper)) {
			isEmptyPaper = true;
			if (url != null && url.length() > 0) {
				// 本地不存在paper 执行网络请求获取paper数据
				paper = WebUtil.doPost(url, getParams());
			}
		} else {
			isEmptyPaper = false;
		}

		// Parse errors are printed. If no paper was built, ret is reset to 0 before message 0
		// is sent.
		try {
			parse();
		} catch (Exception e) {
			onGetException(e);
			if (mPaper == null)
				setRet(0);
		}

		// Reruns on the same thread. The stored paper is now deleted, so the second pass goes to
		// the network with isEmptyPaper true, and that prevents a further refetch.
		if (refetch) {
			refetch = false;
			mPaper = null;
			run();
			return;
		}
		// mHandler was created with no explicit Looper, so it runs on the looper of the thread
		// that constructed this object, and the listener is called there.
		mHandler.sendEmptyMessage(0);
	}

	private void parse() throws Exception {
		if (!KjUtils.isStringEmpty(paper)) {
			JSONObject jObj = new JSONObject(paper);
			if (isEmptyPaper) {
				// 网络请求
				MyLog.showLog(getParams(), url, paper);
				// The status field, parsed as an int, becomes ret, and the ret field is kept as
				// text in result. A non-numeric status throws and is caught in run.
				setRet(Integer.parseInt(jObj.getString("status")));
				setResult(jObj.getString("ret"));
				// Only 100 or 200 lead to building mPaper; other codes are reported with no paper.
				if (ret == 100 || ret == 200) {
					parsePaper(jObj);
				}
			} else {
				// sd 卡读取
				parsePaper(jObj);
				// For a stored paper, ret is taken from this student's Part rows for the paper id.
				List<Part> pList = GreenDaoUtils.getPartDao(context)
						.queryBuilder()
						.where(PartDao.Properties.Vid.eq(paper_id),
								PartDao.Properties.StudentId
										.eq(UserInfo.getInstance()
												.getStudentId())).list();
				if (pList == null)
					return;
				// Any row with a nonzero finish time gives 200 immediately; otherwise 100.
				// Example: finish times 0 then 5 set 100, then 200 and return. An empty list
				// leaves ret unchanged.
				int size = pList.size();
				for (int i = 0; i < size; i++) {
					Part p = pList.get(i);
					if (p.getFinishTime() != 0) {
						ret = 200;
						return;
					}
					ret = 100;
				}
			}
		}

	}

	private void parsePaper(JSONObject jObj) throws JSONException {
		JSONObject paperObj = jObj.getJSONObject("data")
				.getJSONObject("paper");
		List<Question> questionTasks = new ArrayList<>();
		if (!paperObj.isNull("paper_data")) {
			JSONArray paperTypeArray = paperObj.getJSONArray("paper_data");
			for (int i = 0; i < paperTypeArray.length(); i++) {
				JSONObject testQuestionObj = paperTypeArray.getJSONObject(i);
				ParsePData(questionTasks, testQuestionObj);
			}
		} else {
			ParsePData(questionTasks, paperObj);
		}
		// Each listed field must be present, or JSONException aborts the parse before anything is
		// saved.
		mPaper = new ExamPaper(paperObj.getString("id"),
				paperObj.getString("paper_id"),
				paperObj.getString("subject_id"),
				paperObj.getString("project_id"), paperObj.getString("title"),
				paperObj.getString("regdate"), paperObj.getString("type"),
				questionTasks);

		// 本地读取的试卷没有试题时删除本地试卷并重新获取
		if (!isEmptyPaper && (questionTasks == null || questionTasks.size() <= 0)) {
			SdCard.deletePaper(context, paper_id);
			refetch = true;
		} else {
			if (questionTasks != null && questionTasks.size() > 0)
				saveData();
		}
	}

	/**
	 * Shared with CheckErrOrFavReq. It appends to the given list, adds nothing when pdata is
	 * absent or null, and throws if any question lacks one of the listed keys.
	 */
	public static void ParsePData(List<Question> questionTasks,
			JSONObject paperObj) throws JSONException {
		if (!paperObj.isNull("pdata")) {
			JSONArray questionArray = paperObj.getJSONArray("pdata");
			for (int j = 0; j < questionArray.length(); j++) {
				JSONObject questionObj = questionArray.getJSONObject(j);
				Question q = new Question(questionObj.getString("ID"),
						questionObj.getString("ExamID"),
						questionObj.getString("userAnswer"),
						questionObj.getString("scoreses"),
						questionObj.getString("userScore"),
						questionObj.getString("istrue"),
						questionObj.getString("type"),
						questionObj.getString("title"),
						questionObj.getString("option"),
						questionObj.getString("partnum"),
						questionObj.getString("yanswer"),
						questionObj.getString("answerAnalysis"),
						questionObj.getString("favorite"),
						questionObj.getString("link_ExamID"));
				questionTasks.add(q);
			}
		}
	}

	private void saveData() {
		PlanControl.savePaper(context, mPaper);

		// part is set only by the Part constructor; papers requested by id are saved without
		// touching download state.
		if (part != null) {
			Map<String, DownloadInfo> map = MainActivity.downloadManager
					.getDownloadInfoMap();
			for (Map.Entry<String, DownloadInfo> entry : map.entrySet()) {
				// Download entries are keyed by the part's id in string form.
				if (entry.getKey().equals(part.getId() + "")) {
					MainActivity.downloadManager.successDownload(entry.getValue());
				}
			}

			part.setDownState(HttpHandler.State.SUCCESS.value());
			GreenDaoUtils.getPartDao(context).insertOrReplace(part);
		}
	}

	protected void onGetException(Exception e) {
		e.printStackTrace();
	}

	Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (listener != null)
					listener.onTaskBack((short) ret);
				break;

			default:
				start();
				break;
			}
		};
	};
}
