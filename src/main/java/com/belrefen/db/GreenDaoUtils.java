/*
 * Static helpers over a greenDAO SQLite database named "gdwx-db". One DevOpenHelper is cached in a
 * static field on first use. Every other call opens the writable database, wraps it in a new
 * DaoMaster and a new DaoSession, then takes one DAO, so no session is shared between calls. The
 * queries cover tasks, downloadable parts, video progress, submitted papers and favourite
 * questions. Many filter by the current student id, read from SharedManager in some methods and
 * from UserInfo in others.
 */
package com.belrefen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belrefen.account.model.UserInfo;
import com.belrefen.db.greendao.DaoMaster;
import com.belrefen.db.greendao.DaoSession;
import com.belrefen.db.greendao.DbTask;
import com.belrefen.db.greendao.DbTaskDao;
import com.belrefen.db.greendao.PaperFavorite;
import com.belrefen.db.greendao.PaperFavoriteDao;
import com.belrefen.db.greendao.Part;
import com.belrefen.db.greendao.PartDao;
import com.belrefen.db.greendao.SubmitPaper;
import com.belrefen.db.greendao.SubmitPaperDao;
import com.belrefen.db.greendao.VideoProgress;
import com.belrefen.db.greendao.VideoProgressDao;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.util.KjUtils;
import com.lidroid.xutils.http.HttpHandler;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: GreenDaoUtils
 * @Description:GreeDao操作工具类
 */
public class GreenDaoUtils {

	static private DaoMaster.DevOpenHelper helper;

	/**
	 * @Title: getHelper
	 * @Description: dbManage
	 */
	public static DaoMaster.DevOpenHelper getHelper(Context c) {

		// The Context given on the first call builds the helper; Contexts passed later are
		// ignored.
		if (helper == null) {

			helper = new DaoMaster.DevOpenHelper(c, "gdwx-db", null);

		}

		return helper;

	}

	/**
	 * @Title: getDaoMaster
	 * @Description: getDaoMaster
	 */
	public static DaoMaster getDaoMaster(Context c) {

		// Each call fetches the writable database and a new DaoMaster; only the helper is reused.
		SQLiteDatabase db = getHelper(c).getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);

		return daoMaster;

	}

	/**
	 * @Title: getDaoSession
	 * @Description: getDaoSession
	 */
	public static DaoSession getDaoSession(Context c) {

		// A new session per call, so entities loaded through separate helper calls do not share
		// one session's identity scope.
		DaoSession daoSession = getDaoMaster(c).newSession();

		return daoSession;

	}

	/**
	 * @Title: getPartDao
	 * @Description:getPartDao
	 */
	public static PartDao getPartDao(Context c) {

		PartDao partDao = getDaoSession(c).getPartDao();

		return partDao;

	}

	/**
	 * @Title: getVideoProgressDao
	 * @Description:getVideoProgressDao
	 */
	public static VideoProgressDao getVideoProgressDao(Context c) {

		VideoProgressDao videoProgressDao = getDaoSession(c)
				.getVideoProgressDao();

		return videoProgressDao;

	}

	/**
	 * @Title: getSubmitPaperDao
	 * @Description: getSubmitPaperDao
	 */
	public static SubmitPaperDao getSubmitPaperDao(Context c) {

		SubmitPaperDao submitPaperDao = getDaoSession(c).getSubmitPaperDao();

		return submitPaperDao;

	}

	/**
	 * @Description getDbTaskDao
	 */
	public static DbTaskDao getDbTaskDao(Context c) {

		DbTaskDao dbTaskDao = getDaoSession(c).getDbTaskDao();

		return dbTaskDao;
	}

	/**
	 * @Title: getTaskQuery
	 * @Description: getTaskQuery
	 */
	public static QueryBuilder<DbTask> getTaskQuery(Context c) {

		QueryBuilder<DbTask> qb = getDbTaskDao(c).queryBuilder();

		return qb;

	}

	/**
	 * @Title: insertOrRepleaseTask
	 * @Description: insertOrRepleaseTask
	 */
	public static void insertOrRepleaseTask(Context c, DbTask t) {

		// insertOrReplace overwrites any existing row with the same primary key.
		getDbTaskDao(c).insertOrReplace(t);

	}

	/**
	 * @Title: queryTask
	 * @Description: queryTask
	 */
	public static DbTask queryTask(Context c, long taskid) {

		// unique() returns null when no row matches for this task id and student, and throws if
		// several match.
		DbTask dbTask = getDbTaskDao(c).queryBuilder()
				.where(DbTaskDao.Properties.Id.eq(taskid),
						DbTaskDao.Properties.StudentId
								.eq(SharedManager.getStudentId())).unique();

		return dbTask;
	}

	public static DbTask queryTaskFromSeriId(Context c, long seriId) {

		// Same lookup as queryTask, but keyed on the serial number.
		DbTask dbTask = getDbTaskDao(c).queryBuilder()
				.where(DbTaskDao.Properties.SerialNumber.eq(seriId),
						DbTaskDao.Properties.StudentId
								.eq(SharedManager.getStudentId())).unique();

		return dbTask;
	}

	public static void deletedAllTaskData(Context c) {
		// Removes every task row, whatever student it belongs to.
		getDbTaskDao(c).deleteAll();

	}

	/** 删除part
	 * @param p
	 */
	public static void deletedPart(Context c, Part p) {
		getPartDao(c).delete(p);
	}

	/**
	 * @Title: insertOrRepleasePart
	 * @Description: insertOrRepleasePart
	 * @param p
	 */
	public static void insertOrRepleasePart(Part p) {

		// Uses the context from KjUtils, since this method takes none.
		getPartDao(KjUtils.getContext()).insertOrReplace(p);

	}

	/**
	 * @Title: queryPart
	 * @Description: queryPart
	 * @param partId
	 * @return
	 */
	public static Part queryPart(Context c, long partId) {

		Part p = getPartDao(c).queryBuilder()
				.where(PartDao.Properties.Id.eq(partId),
				PartDao.Properties.StudentId.eq(SharedManager.getStudentId()))
				.unique();

		return p;

	}

	/**
	 * @Title: queryPartForTaskId
	 * @Description: queryPartForTaskId:查询当前任务下还需要下载的内容
	 */
	public static List<Part> queryPartForTaskId(Context c, long taskId) {

		List<Part> pList = new ArrayList<Part>();

		// FinishTime 0 selects parts not yet finished. Results are copied into a fresh list, so
		// callers always get a list to add to.
		List<Part> ps = getPartDao(c).queryBuilder()
				.where(PartDao.Properties.TaskId.eq(taskId),
						PartDao.Properties.StudentId.eq(SharedManager.getStudentId()),	PartDao.Properties.FinishTime.eq(0L)).list();

		if (ps != null) {

			pList.addAll(ps);

		}

		return pList;

	}

	public static List<Part> queryAllPartVDForTaskId(Context c, long taskId,
			Object... vobj) {

		// DownState must be one of the given values and Type must be 1 or 5. The DAO list is
		// returned as is.
		List<Part> ps = getPartDao(c)
				.queryBuilder()
				.where(PartDao.Properties.TaskId.eq(taskId),
						PartDao.Properties.StudentId.eq(SharedManager
								.getStudentId()),
						PartDao.Properties.DownState.in(vobj),PartDao.Properties.Type.in(1,5)).list();

		return ps;

	}
	public static List<Part> queryAllPartForTaskId(Context c, long taskId,
			Object... vobj) {

		List<Part> pList = new ArrayList<Part>();

		// Same filter as above without the type limit, copied into a new list.
		List<Part> ps = getPartDao(c)
				.queryBuilder()
				.where(PartDao.Properties.TaskId.eq(taskId),
						PartDao.Properties.StudentId.eq(SharedManager
								.getStudentId()),
						PartDao.Properties.DownState.in(vobj)).list();

		if (ps != null) {

			pList.addAll(ps);

		}

		return pList;

	}

	public static List<Part> queryAllPartForTaskId(Context c, long taskId) {

		List<Part> pList = new ArrayList<Part>();

		// Keeps only parts whose download state equals the HttpHandler SUCCESS value and whose
		// FinishTime is non-zero.
		List<Part> ps = getPartDao(c)
				.queryBuilder()
				.where(PartDao.Properties.TaskId.eq(taskId),
						PartDao.Properties.StudentId.eq(SharedManager
								.getStudentId()),
						PartDao.Properties.DownState
								.eq(HttpHandler.State.SUCCESS.value()),
						PartDao.Properties.FinishTime.notEq(0L)).list();

		if (ps != null) {

			pList.addAll(ps);

		}

		return pList;
	}

	/**
	 * @Title: queryTaskByPaperId
	 * @Description: 通过papaerId查询task
	 */
	public static DbTask queryTaskByPaperId(Context c, String paperId) {

		DbTask dbTask = null;

		// The paper id is matched against the part Vid. Only the first matching part is used to
		// find its task.
		List<Part> ps = getPartDao(c)
				.queryBuilder()
				.where(PartDao.Properties.Vid.eq(paperId),
						PartDao.Properties.StudentId.eq(SharedManager
								.getStudentId())).list();

		if (ps != null && ps.size() > 0) {

			Part part = ps.get(0);

			if (part != null) {

				long taskId = part.getTaskId();

				// The task lookup is also limited to the current student, so a part owned by
				// another student's task yields null.
				dbTask = getDbTaskDao(c)
						.queryBuilder()
						.where(DbTaskDao.Properties.Id.eq(taskId),
								DbTaskDao.Properties.StudentId.eq(SharedManager
										.getStudentId())).unique();

			}

		}

		return dbTask;

	}

	/**
	 * @Title: queryAllPart
	 * @Description: queryAllPart
	 */
	public static List<Part> queryAllPart(Context c, int course_id) {

		List<Part> pList = new ArrayList<Part>();

		// course_id 0 means every course. This branch and the per-course one apply no student
		// filter, and the DAO list is returned without copying.
		if (course_id == 0) {

			List<Part> ps = getPartDao(c).queryBuilder()
					.where(PartDao.Properties.Id.isNotNull()).list();

			if (ps != null) {

				pList = ps;

			}
		} else {

			List<Part> ps = getPartDao(c).queryBuilder()
					.where(PartDao.Properties.CourseId.eq(course_id)).list();

			if (ps != null) {

				pList = ps;

			}

		}

		return pList;

	}

	/**
	 * @Title: queryDonePart
	 * @Description: queryDonePart
	 * @param partId
	 */
	public static Part queryDonePart(Context c, long partId)

	{

		// Returns the part only if its download state is SUCCESS; otherwise null.
		Part ps = getPartDao(c)
				.queryBuilder()
				.where(PartDao.Properties.Id.eq(partId),
						PartDao.Properties.StudentId.eq(SharedManager
								.getStudentId()),
						PartDao.Properties.DownState
								.eq(HttpHandler.State.SUCCESS.value())).unique();

		return ps;

	}

	/**
	 * @Title: queryFinishPart
	 * @Description: queryFinishPart(查询返回已经看完的视频集合)
	 * @param course_id
	 * @return
	 */
	public static List<Part> queryFinishPart(Context c, int course_id) {

		List<Part> ps;

		// course_id 0 counts finished parts across all courses. Neither branch filters by student.
		if (course_id == 0) {

			ps = getPartDao(c).queryBuilder()
					.where(PartDao.Properties.FinishTime.notEq(0L)).list();

		} else {

			ps = getPartDao(c)
					.queryBuilder()
					.where(PartDao.Properties.FinishTime.notEq(0L),
							PartDao.Properties.CourseId.eq(course_id)).list();

		}

		return ps;

	}

	/**
	 * @Title: queryFinishTasks
	 * @Description: queryFinishTasks
	 */
	public static int queryFinishTasks(Context c, int course_id) {

		List<DbTask> ps = new ArrayList<DbTask>();
		// An empty student id is compared as 0. The count comes from loading the whole matching
		// list.
		String studentId = SharedManager.getStudentId();
		if (course_id == 0) {

			ps = getDbTaskDao(c)
					.queryBuilder()
					.where(DbTaskDao.Properties.IsFinishTask.eq(true),
							DbTaskDao.Properties.StudentId.eq(KjUtils
									.isStringEmpty(studentId) ? 0 : studentId))
					.list();

		} else {

			ps = getDbTaskDao(c)
					.queryBuilder()
					.where(DbTaskDao.Properties.IsFinishTask.eq(true),
							DbTaskDao.Properties.CourseId.eq(course_id),
							DbTaskDao.Properties.StudentId.eq(KjUtils
									.isStringEmpty(studentId) ? 0 : studentId))
					.list();

		}

		return ps != null ? ps.size() : 0;

	}

	/**
	 * @Title: queryAllTasks
	 * @Description: queryAllTasks
	 */
	public static int queryAllTasks(Context c, int course_id) {

		List<DbTask> ps = new ArrayList<DbTask>();
		String studentId = SharedManager.getStudentId();
		if (course_id == 0) {

			ps = getDbTaskDao(c)
					.queryBuilder()
					.where(DbTaskDao.Properties.StudentId.eq(KjUtils
							.isStringEmpty(studentId) ? 0 : studentId)).list();

		} else {

			ps = getDbTaskDao(c)
					.queryBuilder()
					.where(DbTaskDao.Properties.CourseId.eq(course_id),
							DbTaskDao.Properties.StudentId.eq(KjUtils
									.isStringEmpty(studentId) ? 0 : studentId))
					.list();

		}

		return ps != null ? ps.size() : 0;

	}

	/**
	 * @Title: isAllUnlock
	 * @Description: isAllUnlock
	 */
	public static boolean isAllUnlock(Context c, int course_id) {

		// course_id is not used; the check runs over all of the student's tasks. An empty list
		// returns true.
		List<DbTask> dbList = allTask(c);

		if (dbList != null) {

			for (int i = 0; i < dbList.size(); i++) {

				if (dbList.get(i).getLock()) {

					return false;

				}

			}

			return true;

		} else {

			return false;

		}

	}

	/**
	 * @Title: isAllDone
	 * @Description: isAllDone
	 */
	public static boolean isAllDone(Context c, int course_id) {

		// Returns true only when no task is locked and every task is finished. course_id is not
		// used.
		List<DbTask> dbList = allTask(c);

		if (dbList != null) {

			for (int i = 0; i < dbList.size(); i++) {

				// Boolean.TRUE.equals treats a null finish flag as unfinished.
				if (dbList.get(i).getLock() || !Boolean.TRUE.equals(dbList.get(i).getIsFinishTask())) {

					return false;

				}

			}

			return true;

		} else {

			return false;

		}

	}

	/**
	 * @Title: unlockTask
	 * @Description: unlockTask:查询所有已经解锁的任务
	 */
	public static List<DbTask> unlockTask() {

		// Student id comes from UserInfo here, not SharedManager as in the query methods above.
		List<DbTask> dbList = getDbTaskDao(KjUtils.getContext()).queryBuilder()
				.where(DbTaskDao.Properties.StudentId
						.eq(UserInfo.getInstance().getStudentId()), DbTaskDao.Properties.Lock.eq(false)).list();

		return dbList;
	}

	/**
	 * @Title: queryUnlockTaskForCourse
	 * @Description: queryUnlockTaskForCourse:获取某个课程下已解锁的任务
	 */
	public static List<DbTask> queryUnlockTaskForCourse(int courseId) {

		// Unlocked tasks of one course for the UserInfo student.
		List<DbTask> dbList = getDbTaskDao(KjUtils.getContext()).queryBuilder()
				.where(DbTaskDao.Properties.StudentId
						.eq(UserInfo.getInstance().getStudentId()), DbTaskDao.Properties.Lock.eq(false), DbTaskDao.Properties.CourseId.eq(courseId)).list();

		return dbList;
	}

	/**
	 * @Title: allTask
	 * @Description:allTask
	 */
	public static List<DbTask> allTask(Context c) {

		// Every task row for the UserInfo student, in any course; isAllUnlock and isAllDone both
		// use it.
		List<DbTask> dbList = getDbTaskDao(c).queryBuilder().where(DbTaskDao.Properties.StudentId
				.eq(UserInfo.getInstance().getStudentId())).list();

		return dbList;

	}

	/** 获取视频看到的时间
	 * @param vid
	 * @return
	 */
	public static VideoProgress getVideoProgress(Context c, String vid) {
		// Matched by vid alone, with no student filter; throws if more than one row shares the
		// vid.
		VideoProgress vp = getVideoProgressDao(c).queryBuilder()
				.where(VideoProgressDao.Properties.Vid.eq(vid)).unique();
		return vp;
	}

	/** 保存播放进度
	 * @param vp
	 */
	public static void saveVideoProgress(Context c, VideoProgress vp) {
		// Replaces any stored progress with the same key.
		getVideoProgressDao(c).insertOrReplace(vp);
	}

	/** 添加提交的试题
	 * @param sub
	 */
	public static void insertOrReplease(Context c, SubmitPaper sub) {
		// Replaces any submitted paper with the same key.
		getSubmitPaperDao(c).insertOrReplace(sub);

	}

	/** 写入收藏到数据库
	 * @param c
	 * @param pf
	 */
	public static void writeToDoCollect(Context c, PaperFavorite pf) {
		PaperFavoriteDao fDao = getDaoSession(c).getPaperFavoriteDao();
		// The favourite row overwrites any with the same key.
		fDao.insertOrReplace(pf);
	}

	/** 读到收藏习题是否已收藏
	 * @param c
	 * @param paper_id
	 * @param item_id
	 * @param course_id
	 * @param student_id
	 * @return
	 */
	public static PaperFavorite readCollect(Context c, String paper_id,
			String item_id, String course_id, String student_id) {
		PaperFavoriteDao fDao = getDaoSession(c).getPaperFavoriteDao();
		// All four ids must match; no matching row gives null.
		PaperFavorite pf = fDao
				.queryBuilder()
				.where(PaperFavoriteDao.Properties.Paper_id.eq(paper_id),
						PaperFavoriteDao.Properties.Item_id.eq(item_id),
						PaperFavoriteDao.Properties.Course_id.eq(course_id),
						PaperFavoriteDao.Properties.Student_id.eq(student_id))
				.unique();
		return pf;
	}

	/** 读取相关课程的收藏习题
	 * @param c
	 * @param course_id
	 * @return
	 */
	public static List<PaperFavorite> readCollectData(Context c, String course_id) {
		PaperFavoriteDao fDao = getDaoSession(c).getPaperFavoriteDao();
		// Only rows whose Isdel equals 2 are returned, for the UserInfo student.
		List<PaperFavorite> pfList = fDao
				.queryBuilder()
				.where(PaperFavoriteDao.Properties.Course_id.eq(course_id),
						PaperFavoriteDao.Properties.Isdel.eq(2),
						PaperFavoriteDao.Properties.Student_id.eq(UserInfo
								.getInstance().getStudentId())).list();
		return pfList;
	}
}
