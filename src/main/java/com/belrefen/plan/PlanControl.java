/*
 * Holds helpers for the study plan screens: colouring plan rows, sorting tasks, storing exam paper
 * JSON per student, and updating lesson parts and their tasks in the local GreenDao database when
 * a download, test or live lesson ends. Finishing a part adds its score to the task's heart count
 * and stamps a finish time in seconds. The task is marked finished when queryPartForTaskId returns
 * no parts for it. The refresh flags in ControlRefresh are then set so the plan, JJF and KJ lists
 * reload. Instance methods use the Context given to the constructor, and the static update methods
 * use KjUtils.getContext().
 */
package com.belrefen.plan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.account.model.UserInfo;
import com.belrefen.constant.ControlRefresh;
import com.belrefen.course.CourseFragment;
import com.belrefen.db.GreenDaoUtils;
import com.belrefen.db.greendao.DbTask;
import com.belrefen.db.greendao.Part;
import com.belrefen.db.greendao.PartDao;
import com.belrefen.db.greendao.SubmitPaper;
import com.belrefen.db.greendao.SubmitPaperDao;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.plan.mode.Task;
import com.belrefen.plan.task.CommitDataReq;
import com.belrefen.plan.task.GetPlanListRequest;
import com.belrefen.tiku.model.ExamPaper;
import com.belrefen.tiku.util.BeanToJson;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.SdCard;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.network.WebUtil;
import com.lidroid.xutils.http.HttpHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PlanControl {
	private Context c;
	/**
	 * 检测
	 */
	public static final int HEALTH_CHECK = 4;

	/**
	 * 学习计划列表
	 */
	public static final short REQ_PLAN_LIST = 0;

	/**
	 * 直播同步成功，更新播放列表
	 */
	public static final short REQ_LIVE_SUCESS = 1;
	/**
	 * 解锁列表
	 */
	public static final short REQ_LOCK_LIST = 2;

	/**
	 * 学习完成
	 */
	public static final int IS_FINISH = 2;
	/**
	 * 课程锁定
	 */
	public static final int LOCK = 0;
	public static final short UPDATE_PLAN_VIEWS = 5;
	public static final short UPDATE_PLAN_CLICK_LOCK = 6;

	/**
	 * 已解锁
	 */
	public static final int UNLOCK = 1;

	/**
	 * Time in milliseconds of the last touch on a side-menu overlay. It is static, so every
	 * overlay shown through viewShowAnim shares it.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private static long fristClickTime = 0;

	/**
	 * 课节列表类型
	 */
	public static final short TYPE_LIST_ALL = 0;
	public static final short TYPE_LIST_JJF = 1;
	public static final short TYPE_LIST_CJKJ = 2;
	public static final short TYPE_LIST_SINGLE = 3;

	/** 视频课程 **/
	public static final int VIDEO = 1;
	/** 简练班 模考 **/
	public static final int MODETEST = 3;
	/** 测试 */
	public static final int EXAM = 2;

	/*** 直播 */
	public int ZHIBO_ID = 0;

	public static long tikuCourseId = 0;
	
	public PlanControl(Context c) {
		this.c = c;
	}

	/**
	 * 设置背景色
	 * 
	 * @param id
	 * @param view
	 */
	public void setBgColor(long id, View view) {
		// Ids 1382 and 1381 get a blue or orange background plus a point icon, so the view must
		// contain img_point. Any other id gets red and keeps its icon.
		ImageView img_point = (ImageView) view.findViewById(R.id.img_point);
		if (id == 1382L) {
			view.setBackgroundResource(R.drawable.shap_bg_blue);
			img_point.setImageResource(R.drawable.plan_jjf);
		} else if (id == 1381L) {
			view.setBackgroundResource(R.drawable.shap_bg_orange);
			img_point.setImageResource(R.drawable.plan_kjsw);
		} else {
			view.setBackgroundResource(R.drawable.shap_bg_red);
		}

	}

	/**
	 * 设置简练分录
	 * 
	 * @param id
	 * @param view
	 */
	public void setJJFTextColor(long id, TextView view) {
		// Only id 1382 is blue. Every other id, including 1381, is yellow.
		if (id == 1382L) {
			view.setTextColor(c.getResources().getColor(R.color.blue_item));
		} else {
			view.setTextColor(c.getResources().getColor(R.color.yellow));
		}
	}

	/**
	 * 设置文字灰色
	 * 
	 * @param view
	 */

	public void setTextGray(TextView view) {
		view.setTextColor(c.getResources()
				.getColor(R.color.item_title_gray));
	}

	/**
	 * 任务列表排序
	 * 
	 * @param list
	 */
	public void sort(List<Task> list) {
		// Tasks are ordered by modify time, earliest first. Equal modify times are ordered by
		// start-time string.
		Collections.sort(list, new Comparator<Task>() {
			@Override
			public int compare(Task lhs, Task rhs) {
				// Explicit comparison, rather than subtracting the two long times, keeps the
				// result free of int overflow.
				if (lhs.getModifyTime() > rhs.getModifyTime()) {
					return 1;
				} else if (lhs.getModifyTime() < rhs.getModifyTime()) {
					return -1;
				} else {
					return lhs.getNewStartTimeStr().compareTo(rhs.getNewStartTimeStr());
				}
			}
		});
	}

	/**
	 * 保存试卷json
	 * 
	 * @param context
	 * @param paper_id
	 * @param JsonStr
	 */
	public static void savePaper(Context context, String paper_id,
			String JsonStr) {
		// The key is studentId_paperId, so student 7 and paper "12" store under "7_12". A later
		// save to the same key is read back by readPaper.
		SdCard
				.saveStringData(context, UserInfo.getInstance().getStudentId()
						+ "_" + paper_id, JsonStr);

	}

	/**
	 * 存储到文件
	 * 
	 * @param context
	 * @param mExamPaper
	 */
	public static void savePaper(Context context, ExamPaper mExamPaper) {
		// Serialises the paper with BeanToJson and stores it under the same key form as the string
		// overload.
		String jsonStr = BeanToJson.becomeJson(mExamPaper);
		SdCard.saveStringData(context, UserInfo.getInstance().getStudentId()
				+ "_" + mExamPaper.getmPaperId(), jsonStr);

	}

	/**
	 * 读取试卷json
	 * 
	 * @param context
	 * @param paper_id
	 * @return
	 */
	public static String readPaper(Context context, String paper_id) {
		String s = SdCard.readString(context, UserInfo.getInstance()
				.getStudentId()
				+ "_" + paper_id);
		return s;
	}

	/**
	 * 获取提交的试卷
	 * 
	 * @param paper_id
	 * @return
	 */
	public SubmitPaper getSubmitPaper(long paper_id) {
		// greenDAO unique() returns null when no row has this id.
		SubmitPaper sub = GreenDaoUtils.getSubmitPaperDao(c)
				.queryBuilder().where(SubmitPaperDao.Properties.Id.eq(paper_id))
				.unique();
		return sub;
	}

	/**
	 * 更新本地数据
	 * 
	 * @param iNetEventListener
	 * @param id
	 * @param state
	 * @param isNotify
	 */
	public static final void updateState(INetEventListener iNetEventListener,
			String id, int state, boolean isNotify) {
		// Nothing is read or stored unless isNotify is true.
		if (isNotify) {
			// Integer.valueOf throws NumberFormatException for an id that is not numeric.
			Part p = GreenDaoUtils.queryPart(KjUtils.getContext(),
					Integer.valueOf(id));
			// A successful download of a part whose type passes KjUtils.isIntEqual(type, 2, 3) is
			// checked further. Its file must hold JSON whose status is 100 or 200 to be stored as
			// SUCCESS. Any other state is stored as given.
			if (state == HttpHandler.State.SUCCESS.value()
					&& KjUtils.isIntEqual(p.getType(), 2, 3)) {
				File file = new File(p.getLocalUrl());
				if (file.exists()) {
					try {
						BufferedReader bf = new BufferedReader(new FileReader(
								file));
						String content = "";
						StringBuilder sb = new StringBuilder();
						// Lines are trimmed and joined with no separator before parsing, so
						// leading and trailing spaces on each line are lost.
						while (content != null) {
							content = bf.readLine();
							if (content == null) {
								break;
							}
							sb.append(content.trim());
						}
						bf.close();
						JSONObject json = new JSONObject(sb.toString());
						// A status that is not numeric throws, and the catch below treats it as a
						// failed download, as it does a read or JSON error.
						int ret = Integer.parseInt(json.getString("status"));
						if (ret != 100 && ret != 200) {
							PaperDownloadFailure(iNetEventListener, p);
						} else {
							p.setDownState(HttpHandler.State.SUCCESS.value());
							GreenDaoUtils.insertOrRepleasePart(p);
						}
					} catch (Exception e) {
						PaperDownloadFailure(iNetEventListener, p);
					}
				} else {
					PaperDownloadFailure(iNetEventListener, p);
				}
			} else {
				p.setDownState(state);
				GreenDaoUtils.insertOrRepleasePart(p);
			}
		}
	}

	/**
	 * Marks the part DELETED, saves it, and then calls onTaskBack with 0. The listener must be
	 * non-null on this path.
	 */
	private static void PaperDownloadFailure(
			INetEventListener iNetEventListener, Part p) {
		p.setDownState(HttpHandler.State.DELETED.value());
		GreenDaoUtils.insertOrRepleasePart(p);
		iNetEventListener.onTaskBack((short) 0);
	}

	/**
	 * 提交观看记录
	 */
	public final void submitVideoDoneInfo() {
		// Runs only when online. It collects parts that have a finish time but no successful sync
		// and passes them to CommitDataReq with 1. An empty list is still passed on.
		if (WebUtil.isNetworkAvailable(c)) {
			List<Part> listPart = GreenDaoUtils
					.getPartDao(c)
					.queryBuilder()
					.where(PartDao.Properties.FinishTime.notEq(0L),
							PartDao.Properties.IsSyncSuccess.eq(false)).list();

			if (listPart != null) {
				CommitDataReq request = new CommitDataReq(listPart, c, 1);
				request.execute((Void) null);
			}
		}

	}

	/**
	 * 是否是当天的任务
	 * 
	 * @return
	 */
	public final boolean isTodayTask(Task t) {
		// Compares the two strings exactly, so the task date and StudyPlanFragment.currentData
		// must share one format.
		if (t.getNewStartTimeStr().equals(StudyPlanFragment.currentData)) {
			return true;
		}
		return false;
	}

	/**
	 * 课程是否锁定
	 * 
	 * @param lock
	 * @return
	 */
	public final boolean isLock(long lock) {
		// 0 matches LOCK. Any other value, such as UNLOCK (1), counts as unlocked.
		return 0 == lock;
	}

	/**
	 * 测试提交更新
	 * 
	 * @param pdList
	 * @param rightNum
	 * @param questionsSize
	 */
	public static final void updatePartFinish(List<Part> pdList,
			int rightNum, int questionsSize) {
		for (int i = 0; i < pdList.size(); i++) {
			Part p = pdList.get(i);
			DbTask dbtask = GreenDaoUtils.queryTask(KjUtils.getContext(),
					p.getTaskId());
			// Locked tasks are skipped entirely, and their parts get no score and no finish time.
			if (!dbtask.getLock()) {
				// The ratio is rounded to one decimal with a US dot so that Double.valueOf can
				// parse it, then scaled and truncated. For example, 7 of 9 right gives 0.777…,
				// formatted as ".8", so a part worth 10 adds 8.
				int score = dbtask.getHeartFinish()
						+ (int) ((double) (p.getPart_score() * Double
								.valueOf((new DecimalFormat("#.0",
										new DecimalFormatSymbols(Locale.US)))
										.format((double) rightNum
												/ questionsSize))));
				dbtask.setHeartFinish(score);
				p.setFinishTime(System.currentTimeMillis() / 1000);

				GreenDaoUtils.insertOrRepleasePart(p);
				GreenDaoUtils.insertOrRepleaseTask(KjUtils.getContext(), dbtask);
				// Also stamps the in-memory playing part so it matches the stored row.
				if (StudyPlanFragment.playingPart != null) {
					StudyPlanFragment.playingPart
							.setFinishTime(System.currentTimeMillis() / 1000);
				}

				List<Part> pList = GreenDaoUtils.queryPartForTaskId(
						KjUtils.getContext(), p.getTaskId());
				// A task with no remaining parts from queryPartForTaskId gets a new modify time
				// and is flagged finished. This also changes its position in sort.
				if (pList.size() == 0) {
					DbTask t = GreenDaoUtils.queryTask(KjUtils.getContext(),
							p.getTaskId());
					t.setModifyTime(System.currentTimeMillis() / 1000);
					t.setIsFinishTask(true);
					GreenDaoUtils.insertOrRepleaseTask(KjUtils.getContext(), t);

					if (CourseFragment.curriculum != null) {
						// 重新设置 课程表
						CourseFragment.curriculum.isFinish = true;
					}
				}
			}
		}
		// The flags are set even when every task was locked or pdList was empty.
		ControlRefresh.getInstance().setRefreshPlanList(true);
		ControlRefresh.getInstance().setRefreshJJFList(true);
		ControlRefresh.getInstance().setRefreshKJList(true);
	}

	/**
	 * 直播完成更新 并提交
	 * 
	 * @param p
	 */
	public final void playFinish(Part p) {
		// Re-reads the part by id so the stored row is updated. The full part score is added, with
		// no right-answer ratio.
		Part part = GreenDaoUtils.queryPart(c, p.getId());
		DbTask dbtask = GreenDaoUtils.queryTask(c, part.getTaskId());
		int score = dbtask.getHeartFinish() + part.getPart_score();
		dbtask.setHeartFinish(score);
		part.setFinishTime(System.currentTimeMillis() / 1000);

		GreenDaoUtils.getPartDao(c).insertOrReplace(part);
		GreenDaoUtils.getDbTaskDao(c).insertOrReplace(dbtask);
		if (StudyPlanFragment.playingPart != null) {
			StudyPlanFragment.playingPart.setFinishTime(System
					.currentTimeMillis() / 1000);
		}
		// Runs after the local save, so the new finish time is included in the unsynced-part
		// query.
		submitVideoDoneInfo();
		ControlRefresh.getInstance().setRefreshPlanList(true);
		ControlRefresh.getInstance().setRefreshJJFList(true);
		ControlRefresh.getInstance().setRefreshKJList(true);
		List<Part> pList = GreenDaoUtils.queryPartForTaskId(c,
				part.getTaskId());
		if (pList.size() == 0) {
			DbTask t = GreenDaoUtils.queryTask(c, part.getTaskId());
			t.setModifyTime(System.currentTimeMillis() / 1000);
			t.setIsFinishTask(true);
			GreenDaoUtils.insertOrRepleaseTask(c, t);

			if (CourseFragment.curriculum != null) {
				// 重新设置 课程表
				CourseFragment.curriculum.isFinish = true;
			}
		}
	}

	/**
	 * 删除课程数据
	 */
	public final void resetPlanData() {
		// Does nothing for a user who is not logged in. Task rows are deleted only when SdCard
		// returns a plan file path.
		if (KjUtils.isLogin()) {
			ControlRefresh.getInstance().setRefreshPlanList(true);
			String url = SdCard.getUserSetUrl(c, GetPlanListRequest.planName);
			MyLog.e("准备删除文件 ： " + url);
			if (url != null) {
				SdCard.deleteFile(url);
				GreenDaoUtils.deletedAllTaskData(c);
				MyLog.e("删除完成！");
			} else {
				MyLog.e("文件不存在");
			}
		}
	}

	/**
	 * 课节类型 是否包含解析
	 * 
	 * @param type
	 * @return
	 */
	public final boolean isAddTk(int type) {
		// True for every type except HEALTH_CHECK (4).
		return HEALTH_CHECK != type;
	}

	/**
	 * 显示侧边菜单
	 * 
	 * @param c
	 * @param view1
	 * @param view2
	 */
	public static void viewShowAnim(final Context c, final View view1,
			final View view2) {
		// view1 acts as a full overlay. Its touch listener consumes every touch, and a touch more
		// than 1000 ms after the previous one hides the menu. A tap's down and up arrive within
		// that window, so only the down hides it.
		view1.setVisibility(View.VISIBLE);
		view1.setFocusable(true);
		view1.setFocusableInTouchMode(true);
		view1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				long secondClickTime = System.currentTimeMillis();
				if (fristClickTime > 0
						&& (secondClickTime - fristClickTime) < 1000) {
					fristClickTime = secondClickTime;
				} else {
					fristClickTime = secondClickTime;
					viewHideAnim(c, view1, view2);
				}
				return true;

			}
		});
		Animation anim2 = AnimationUtils
				.loadAnimation(c, R.anim.activity_alpha_in);
		Animation anim1 = AnimationUtils.loadAnimation(c, R.anim.anim_left_in);
		// The menu slides in from the left while the overlay fades in.
		view2.startAnimation(anim1);
		view1.startAnimation(anim2);

	}

	/**
	 * 隐藏侧边菜单
	 * 
	 * @param c
	 * @param view1
	 * @param view2
	 */
	public static void viewHideAnim(Context c, View view1, View view2) {

		Animation anim2 = AnimationUtils.loadAnimation(c,
				R.anim.activity_alpha_out);
		Animation anim1 = AnimationUtils
				.loadAnimation(c, R.anim.anim_right_out);
		view2.startAnimation(anim1);
		view1.startAnimation(anim2);
		// The overlay is set GONE right after its fade-out starts. view2 only gets the slide-out
		// animation and keeps its visibility.
		view1.setVisibility(View.GONE);

	}

}
