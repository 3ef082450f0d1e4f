/*
 * Groups the question-bank module's shared codes, Intent extra keys and navigation helpers. The
 * helpers fill an Intent for TikuActivity, using a short "To" extra to pick the screen. exam() and
 * analyse() lazily create two separate shared instances whose public fields callers fill before
 * calling the instance starters. Static state (_state, qList, part_tiku) is shared across the
 * process; startAnalyzeByPaper reads part_tiku, which only startAnswerSheet or startAnalysis with
 * a Part set. Every analysis path ends in startALLAnalysis, which sets the analysis title and
 * state and forces "To" to 52.
 */
package com.belrefen.tiku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.db.greendao.Part;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.TikuActivity;
import com.belrefen.tiku.model.ExamPaper;
import com.belrefen.tiku.model.Question;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class TiKuControl {

	public static final short REQ_GET_PAPER_INFO = 100;
	public static final short REQ_GET_PAPER_SEND_ANALYSIS = 200;

	public static final short REQ_REPORT = 0x1b;
	/**
	 * 历史错题
	 */
	public static final short REQ_HISTORY = 0x20;
	/**
	 * 错题练习
	 */
	public static final short REQ_ERROR = 0x21;
	/**
	 * 试题收藏夹
	 */
	public static final short REQ_COLLECT = 0x22;

	public static final short REQ_CLEAN_ANSWER = 0x23;

	public static final short REQ_CREATEPAPER = 0x24;
	public static final short REQ_COMMIT_PAPER = 0x25;
	public static final short REQ_COMMIT_PAPER_ERROR = 0x26;
	/**
	 * 纠错提交
	 */
	public static final short REQ_CORRECT = 0x28;

	public static final short REQ_CHOOSE_POINT_NODE = 0x1f;
	public static final short REQ_PAST_GROUP = 0x1e;
	
	public final static short UIEVENT_DOEXAM = 5;
	public final static short UIEVENT_DOAGAIN = 3;
	public final static short UIEVENT_VIEWREPORT = 2;
	public final static short UIEVENT_ANALYZE = 4;
	public final static short UIEVENT_CREATEEXAM = 6;
	public final static short UIEVENT_DOFIFTEEN = 1;

	/**
	 * Only 1 to 6 are mapped in jumpActivity; JUMP_CHOOSEP_ROJECT falls to the default case and
	 * starts nothing.
	 */
	public static final byte JUMP_MYEXERCISE = 1;
	public static final byte JUMP_ABILITYASSESS = 2;
	public static final byte JUMP_GROUP = 3;
	public static final byte JUMP_NOOPSYCHE = 4;
	public static final byte JUMP_PAST = 5;
	public static final byte JUMP_KNOWLEDGE =6;
	public static final byte JUMP_CHOOSEP_ROJECT = 7;
	
	// 单位道:"道",单位题:"题"
	public static final char UNIT_DAO = '道';
	public static final char UNIT_TI = '题';

	public final static short ACTION_DOEXAM = 1;
	public final static short ACTION_DOANALYZE = 2;

	public static final int BTN_EXAM_ERROR = 7;
	public static final int BTN_EXAM_ALL = 8;
	public static final int BTN_CONTINUE = 11;
	public static final int BTN_AGAIN = 12;
	public static final int BTN_MOLD_ERROR = 15;
	public static final int BTN_MOLD_ALL = 16;

	public static final int VIEW_TASK_ERROR_EXER = 26;
	public static final int VIEW_ERROR_EXER = 14;
	public static final int VIEW_TASK_ALL_ERROR = 28;
	public static final int VIEW_COLLECT = 17;
	public static final int VIEW_ERROR_FIF = 18;
	public static final int VIEW_COLLECT_FIF = 19;
	public static final int VIEW_EXERCISE_HISTORY = 9;
	public static final int ATV_HISTORY_ANALYSIS = 10;

	public static final int KNOWLEDGE_POINT_ACTIVITY = 2;
	public static final int NOOPSYCHE_ACTIVITY = 1;
	public static final int PASTEXAM_ACTIVITY = 3;
	public static final int GROUP_ACTIVITY = 4;

	public static final int ETYPE_NOOPSYCHE = 1;
	public static final int ETYPE_POINTNODE = 2;
	public static final int ETYPE_PASTPAPER = 3;
	public static final int ETYPE_GROUPPAPER = 4;

	public static final int NOOPSYCHE_UNKONWN = 0;

	/**
	 * Process-wide screen state, read through getState and setState; startALLAnalysis sets it to
	 * VIEW_TASK_ALL_ERROR.
	 */
	private static int _state;

	public static final String ITKEY_DATA = "data";
	public static final String ITKEY_ETYPE = "etype";
	public static final String ITKEY_COURSEID = "course_id";
	public static final String ITKEY_EXAMID = "eid";
	public static final String ITKEY_FM_TYPE = "fm_type";

	public String paperTitle;

	public static final int ATV_CHOOSE_QUESTION_TYPE = 5;

	public static final short UIEVENT_DISMISSDIALOG = 1361;
	public static final short FINISH_ANSEWER_SHEET = 1362;

	public static List<Question> qList = new ArrayList<Question>();
	private static TiKuControl _analyse;
	private static TiKuControl _exam;
	/**
	 * One-shot target index consumed by getTargetQuest. A new instance starts at 0, so the first
	 * read returns 0 unless setTargetQuest ran.
	 */
	private int forceQuestIndex;

	public String subjectId;
	public ArrayList<String> pointList;
	public int questionTotal;
	public String items_type;
	public String rank;
	public String type;
	public String etype;
	public String pdid;
	
	/**
	 * Set by startAnswerSheet and startAnalysis(Activity, Part, ExamPaper); startAnalyzeByPaper
	 * calls getTaskId on it, so one of those must run first.
	 */
	public static Part part_tiku;
	
	public String pointTitle;
	public Intent newit;

	/**
	 * Created on the first call and reused afterwards; this instance is distinct from the one
	 * analyse() returns.
	 */
	public static final TiKuControl exam() {
		if (_exam == null) {
			_exam = new TiKuControl();
		}
		return _exam;
	}

	public static final TiKuControl analyse() {
		if (_analyse == null) {
			_analyse = new TiKuControl();
		}
		return _analyse;
	}

	/**
	 * When the user is not logged in, only the login screen opens and the requested jump is
	 * dropped. Otherwise each JUMP code maps to one "To" value for TikuActivity.
	 */
	public static final void jumpActivity(Context context, byte type) {
		if (!KjUtils.isLogin()) {
			KjUtils.startLoginAtv(context);
		} else {
			Intent it = new Intent();
			switch (type) {
			case JUMP_MYEXERCISE:
				it.putExtra("To", (short) 44);
				KjUtils.startAty(context, TikuActivity.class, it);
				break;
			case JUMP_ABILITYASSESS:
				it.putExtra("To", (short) 45);
				KjUtils.startAty(context, TikuActivity.class, it);
				break;
			case JUMP_GROUP:
				it.putExtra("To", (short) 54);
				KjUtils.startAty(context, TikuActivity.class, it);
				break;
			case JUMP_NOOPSYCHE:
				it.putExtra("To", (short) 53);
				KjUtils.startAty(context, TikuActivity.class, it);
				break;
			case JUMP_PAST:
				it.putExtra("To", (short) 41);
				KjUtils.startAty(context, TikuActivity.class, it);
				break;
			case JUMP_KNOWLEDGE:
				it.putExtra("To", (short) 42);
				KjUtils.startAty(context, TikuActivity.class, it);
				break;
			default:
				break;
			}
		}
	}
	
	public static final int getState() {
		return _state;
	}
	public static final void setState(int s) {
		_state = s;
	}
	
	/**
	 * A null part shows a "no question" toast and starts nothing. Otherwise the part is remembered
	 * in part_tiku, and its numeric ids are turned into strings by concatenating with "".
	 */
	public static final void startAnswerSheet(Activity act, Part part, ExamPaper data){
		if(part != null){
			part_tiku = part;
			Intent i = new Intent();
			String paperId = part.getVid();
			
			i.putExtra(ITKEY_EXAMID, paperId);
			i.putExtra(ITKEY_COURSEID, "" + part.getCourseId());
			i.putExtra("task", "" + part.getTaskId()); // 任务id
			// The exam type goes in as the String "3" here.
			i.putExtra(ITKEY_ETYPE,  String.valueOf(ETYPE_PASTPAPER));
			i.putExtra("classHourId", "" + part.getId());// 课时id
			i.putExtra("To", (short) 50);
			i.putExtra(ITKEY_DATA, data);
			i.setClass(act, TikuActivity.class);
			KjUtils.startActivity(act, i);
		} else {
			KjUtils.getToastManger(act).show(R.string.no_question);
		}
	}
	
	/**
	 * The part is remembered as in startAnswerSheet. The Intent is then handed to
	 * startALLAnalysis, which adds the "To" extra.
	 */
	public static final void startAnalysis(Activity act, Part part, ExamPaper data){
		if(part != null){
			part_tiku = part;
			Intent i = new Intent();
			String paperId = part.getVid();
			
			i.putExtra(ITKEY_EXAMID, paperId);
			i.putExtra(ITKEY_COURSEID, "" + part.getCourseId());
			i.putExtra(ITKEY_DATA, data);
			startALLAnalysis(act, i);
		}else{
			KjUtils.getToastManger(act).show(R.string.no_question);
		}
	}
	
	public static final void startAnalysis(Activity act, String paperId, short type, int fm_type, ExamPaper data){
		Intent i = new Intent();
		i.putExtra(ITKEY_EXAMID, paperId);
		// The course id extra is one fixed string when type is 1 and the other for any other
		// value.
		i.putExtra(ITKEY_COURSEID, type == 1 ? "1381" : "1382");
		i.putExtra(ITKEY_FM_TYPE, fm_type);
		i.putExtra(ITKEY_DATA, data);
		startALLAnalysis(act, i);
	}
	
	/**
	 * Reads the fields a caller set on this instance beforehand; questionTotal is sent as a
	 * string, for example 20 becomes "20".
	 */
	public final void startAnswerByChoice(Activity act){
		System.err.println("startAnswerByChoice ::\n" + subjectId + " # " + rank +
				" # " + type + " # " + etype);
		Intent i = new Intent();
		i.putExtra("subjectId", subjectId);
		i.putStringArrayListExtra("chooseList", pointList);
		i.putExtra("questionTotal", String.valueOf(questionTotal)); // 题目数量
		i.putExtra("items_type", items_type);
		i.putExtra("rank", rank);
		i.putExtra("type", type);
		i.putExtra("etype", etype);
		i.putExtra("To", (short) 50);
		i.setClass(act, TikuActivity.class);
		KjUtils.startActivity(act, i);
	}
	
	/**
	 * Needs etype and pdid set on this instance; they become the exam-type and exam-id extras.
	 */
	public final void startAnswerByPaper(Activity act){
		System.err.println("startAnswerByPaper :: " + etype + " # " + pdid);
		Intent intent = new Intent();
		intent.putExtra(ITKEY_ETYPE, etype);
		intent.putExtra(ITKEY_EXAMID, pdid);
		intent.putExtra("To", (short) 50);
		KjUtils.startAty(act, TikuActivity.class, intent);
	}
	
	public static void startAnalyzeByPaper(Activity act, String eid){
		Intent intent = new Intent();
		intent.putExtra(ITKEY_ETYPE, TiKuControl.ETYPE_PASTPAPER);
		// Throws if part_tiku has not been set by an earlier startAnswerSheet or startAnalysis
		// call.
		intent.putExtra("task", part_tiku.getTaskId());
		intent.putExtra(ITKEY_EXAMID, eid);
		// startALLAnalysis writes the same "To" value again.
		intent.putExtra("To", (short) 52);
		
		startALLAnalysis(act, intent);
	}
	
	/**
	 * Uses the same etype and pdid fields as startAnswerByPaper, but targets screen 55.
	 */
	public final void startMockReport(Activity act) {
		Intent intent = new Intent();
		intent.putExtra(ITKEY_ETYPE, etype);
		intent.putExtra(ITKEY_EXAMID, pdid);
		intent.putExtra("To", (short) 55);
		KjUtils.startAty(act, TikuActivity.class, intent);
	}
	
	/**
	 * 消息显示
	 * 
	 * @param json
	 *            获得响应结果
	 * @param context
	 */
	public static void getWrongLoginInfo(String json, Context context) {
		// Reads an integer "status" and an optional "ret" message from the response. Statuses 106
		// and 108 are silent, 107 shows the message and goes back, 105 runs session-expired
		// handling, and any other status or a null json shows a network-error toast. Parse errors
		// are printed, not rethrown.
		ToastManager mToastManager = new ToastManager(context);
		try {
			if (json != null) {
				JSONObject loginJson;
				loginJson = new JSONObject(json);
				int status = loginJson.getInt("status");
				String result = null;
				// result stays null when "ret" is missing or JSON null.
				if (!loginJson.isNull("ret")) {
					result = loginJson.getString("ret");
				}
				switch (status) {
				case 106:
				case 108:
					break;
				// The cast requires context to be an Activity.
				case 107:
					mToastManager.show(result);
					((Activity)context).onBackPressed();
					break;
				case 105:
					KjUtils.sessionExpired(context);
					break;
				default:
					mToastManager.show(context
							.getString(R.string.no_net_exception));
					break;
				}
			} else {
				mToastManager.show(context
						.getString(R.string.no_net_exception));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setTargetQuest(int target) {
		forceQuestIndex = target;
	}

	/**
	 * Returns the pending index once and then resets it to -1, so later reads return -1 until
	 * setTargetQuest runs again. For example, after setTargetQuest(4), reads give 4, then -1.
	 */
	public final int getTargetQuest() {
		int r = -1;
		if (forceQuestIndex >= 0) {
			r = forceQuestIndex;
			forceQuestIndex = -1;
		}
		return r;
	}

	/**
	 * 功能(收藏试题弹出框) :
	 * 
	 * @param type
	 *            0表示收藏，1表示取消收藏
	 * @param layout
	 */
	public static void displayCollectLayout(int type, View layout) {
		ImageView iv = (ImageView) layout.findViewById(R.id.iv_icon);
		TextView tv = (TextView) layout.findViewById(R.id.tv_text);
		// Any type other than 0 or 1 leaves the icon and text unchanged.
		switch (type) {
		case 0:
			iv.setImageResource(R.drawable.ic_exam_dialog_collectsuccess);
			tv.setText(R.string.question_collection_success);
			break;
		case 1:
			iv.setImageResource(R.drawable.ic_exam_dialog_collectcancel);
			tv.setText(R.string.question_collection_cancel);
			break;
		}
	}
	
	/**
	 * Overwrites any "To" value already in the Intent with 52 and sets the title on the analyse()
	 * instance, not on exam().
	 */
	public static void startALLAnalysis(Context c, Intent intent){
		TiKuControl.analyse().paperTitle = c.getString(R.string.tk_analyse_all);
		setState(TiKuControl.VIEW_TASK_ALL_ERROR);
		intent.putExtra("To", (short) 52);
		KjUtils.startAty(c, TikuActivity.class, intent);
	}

}
