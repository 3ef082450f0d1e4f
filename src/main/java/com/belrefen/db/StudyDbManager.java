/*
 * Static access layer over a greenDAO SQLite database named "gdwx-db" that holds download task
 * groups, downloadable parts, video progress, submitted papers and favourites. A single open
 * helper is kept in a static field and reused, while every DAO getter opens the writable database,
 * wraps it in a new DaoMaster and starts a new session, so no session outlives one call. Most
 * queries add a StudentId condition read from UserPrefs at call time, so the same tables serve
 * several students. Single-row finders use unique(), and save methods use insertOrReplace.
 */
package com.belrefen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.db.greendao.DbTaskDao;
import com.belrefen.db.greendao.PaperFavoriteDao;
import com.belrefen.db.greendao.PartDao;
import com.belrefen.db.greendao.SubmitPaperDao;
import com.belrefen.db.greendao.VideoProgressDao;
import com.belrefen.db.greendao.DaoMaster;
import com.belrefen.db.greendao.DaoSession;
import com.belrefen.db.greendao.DevOpenHelper;
import com.belrefen.db.greendao.DownloadGroup;
import com.belrefen.db.greendao.CourseRecord;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.db.greendao.ChapterRecord;
import com.belrefen.db.greendao.StudyRecord;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.util.AppUtil;
import com.lidroid.xutils.http.HttpHandler;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class StudyDbManager {
	
	/**
	 * Created once by getOpenHelper and then shared by every DAO getter for the life of the
	 * process.
	 */
	private static DevOpenHelper openHelper;

	public static DevOpenHelper getOpenHelper(Context context) {
        // Only the context passed on the very first call builds the helper; contexts passed later
        // are ignored.
        if (openHelper == null) {
        	openHelper = new DevOpenHelper(context, "gdwx-db", null);
        }
        return openHelper;
        
    }
	
	public static DaoMaster getDaoMaster(Context context) {
        // Each call opens the writable database and builds a new DaoMaster over it, so callers
        // should fetch a DAO per operation rather than expect shared state between sessions.
        SQLiteDatabase db = getOpenHelper(context).getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster;
    }

    public static DaoSession getDaoSession(Context context) {
        // A new session per call means each one has its own identity cache, so two lookups through
        // different calls return separate entity objects for the same row.
        return getDaoMaster(context).newSession();
    }
	
    public static VideoProgressDao getVideoProgressDao(Context context) {
    	return getDaoSession(context).getVideoProgressDao();
    }
    
    public static PartDao getPartDao(Context context) {
    	return getDaoSession(context).getPartDao();
    }
    
    public static DbTaskDao getDbTaskDao(Context context) {
    	return getDaoSession(context).getDbTaskDao();
    }
	
    public static SubmitPaperDao getSubmitPaperDao(Context context) {
    	return getDaoSession(context).getSubmitPaperDao();
    }
    
    /**
	 * 查找特定的数据
	 * 
	 * @param taskId
	 * @return
	 */
	public static DownloadGroup findTask(Context context, long taskId) {
		// unique() returns null when no row matches, and greenDAO throws when more than one row
		// matches the task id and student.
		return getDbTaskDao(context)
				.queryBuilder()
				.where(DbTaskDao.Properties.TaskId.eq(taskId),
						DbTaskDao.Properties.StudentId.eq(UserPrefs.getStudentId())).unique();
	}
	
	/**
	 * 查找特定的数据
	 * 
	 * @param subjectId
	 * @param itemId
	 * @return
	 */
	public static DownloadItem findPart(Context context, long subjectId, long itemId) {
		// The first argument is matched against the PartId column and the second against TaskId,
		// both limited to the current student.
		return getPartDao(context).queryBuilder()
				.where(PartDao.Properties.PartId.eq(subjectId),
						PartDao.Properties.TaskId.eq(itemId),
						PartDao.Properties.StudentId.eq(UserPrefs.getStudentId())).unique();
	}
	
	/**
	 * 查找特定类的下载任务
	 * 
	 * @param subjectId
	 * @return
	 */
	public static List listPartsByType(Context context, int subjectId) {
		List list;
		// A subjectId of 0 skips the subject filter and lists the student's parts of every
		// subject; both branches leave out rows whose FileSize is 0.
		if (subjectId==0) {		
			list = StudyDbManager
					.getPartDao(context)
					.queryBuilder()
					.where(PartDao.Properties.FileSize.notEq(0L),
							PartDao.Properties.StudentId.eq(UserPrefs.getStudentId()))
					.list();
		} else {
			list = StudyDbManager
					.getPartDao(context)
					.queryBuilder()
					.where(PartDao.Properties.FileSize.notEq(0L),
							PartDao.Properties.SubjectId.eq(subjectId),
							PartDao.Properties.StudentId.eq(UserPrefs.getStudentId()))
					.list();
		}
		return list;
	}
	
	/**
	 * 按科目查找特定类型的课件，只适用于课件
	 * 
	 * @param subjectId
	 * @return
	 */
	public static List listPartsByKey(Context context, String subjectId) {		
		// The caller always gets a new, non-null ArrayList even when nothing matches.
		List listitems = new ArrayList();
		// Unlike listPartsByType, this keeps only rows whose FileSize equals 0, matched by TaskId
		// rather than by subject.
		List list = StudyDbManager
				.getPartDao(context)
				.queryBuilder()
				.where(PartDao.Properties.TaskId.eq(subjectId),
						PartDao.Properties.StudentId.eq(UserPrefs.getStudentId()),
						PartDao.Properties.FileSize.eq(0L))
				.list();
		if (list != null) {
			listitems.addAll(list);
		}
		return listitems;
	}
	
	/**
	 * 查找特定类型的所有数据
	 * 
	 * @param subjectId
	 * @return
	 */
	public static List listAllPartsByKey(Context context, String subjectId) {		
		List listitems = new ArrayList();
		List list = StudyDbManager
				.getPartDao(context)
				.queryBuilder()
				.where(PartDao.Properties.TaskId.eq(subjectId),
						PartDao.Properties.StudentId.eq(UserPrefs.getStudentId()))
				.list();
		if (list != null) {
			listitems.addAll(list);
		}
		return listitems;
	}
	
	/**
	 * 查找特定类型的所有成功的数据
	 * 
	 * @param subjectId
	 * @return
	 */
	public static List listDownloadedParts(Context context, String subjectId) {
		List listitems = new ArrayList();
		// A part counts as downloaded only when its State holds the SUCCESS value from xUtils
		// HttpHandler and its FileSize is not 0.
		List list = StudyDbManager
				.getPartDao(context)
				.queryBuilder()
				.where(PartDao.Properties.TaskId.eq(subjectId),
						PartDao.Properties.StudentId.eq(UserPrefs.getStudentId()),
						PartDao.Properties.State.eq(HttpHandler.State.SUCCESS
								.value()),
						PartDao.Properties.FileSize.notEq(0L)
						)
				.list();
		if (list != null) {
			listitems.addAll(list);

		}
		return listitems;
	}
	
	/**
	 * 查找特定类型、特定状态的所有数据
	 * 
	 * @param subjectId
	 * @return
	 */
	public static List listAllPartsByKeys(Context context, String subjectId,
			Object... values) {
		List listitems = new ArrayList();
		// State must equal one of the varargs values, and PartType must be 1 or 5; the result is
		// copied into a new list.
		List list = StudyDbManager
				.getPartDao(context)
				.queryBuilder()
				.where(PartDao.Properties.TaskId.eq(subjectId),						
						PartDao.Properties.StudentId.eq(UserPrefs.getStudentId()), 
						PartDao.Properties.State.in(values),
						PartDao.Properties.PartType.in(Integer.valueOf(1), Integer.valueOf(5)))
				.list();
		if (list != null) {
			listitems.addAll(list);
		}
		return listitems;
	}
	
	/**
	 * 按科目查找特定类型的课件
	 * 
	 * @param subjectId
	 * @return
	 */
	public static List listPartsByKeys(Context context, String subjectId,
			Object... values) {
		
		// Same conditions as listAllPartsByKeys, but the greenDAO result list is returned directly
		// instead of a copy.
		return getPartDao(context)
				.queryBuilder()
				.where(PartDao.Properties.TaskId.eq(subjectId),
						PartDao.Properties.StudentId.eq(UserPrefs.getStudentId()), 
						PartDao.Properties.State.in(values),
						PartDao.Properties.PartType.in(Integer.valueOf(1), Integer.valueOf(5)))
				.list();
		
	}
	
	/**
	 * 查找视频播放信息
	 * 
	 * @param partKey
	 * @return
	 */
	public static StudyRecord findVideoProgress(Context context, String partKey) {
		// Only the part key is matched here, with no student condition, so unique() throws when
		// two students have a row with the same key.
		return StudyDbManager.getVideoProgressDao(context).queryBuilder()
				.where(VideoProgressDao.Properties.PartKey.eq(partKey)
						).unique();
	}

	/**
	 * 保存制定的任务信息
	 * 
	 * @param task
	 */
	public static void saveTask(Context context, DownloadGroup task) {
		// insertOrReplace overwrites any row with the same primary key, so saving an existing
		// group updates it.
		getDbTaskDao(context).insertOrReplace(task);
	}	

	/**
	 * 增加下载任务
	 * @param item
	 */
	public static void savePart(DownloadItem item) {
		// Uses the application context from AppUtil, so callers do not need to pass one.
		getPartDao(AppUtil.getAppContext()).insertOrReplace(item);
	}
	
	/**
	 * 保存提交的试卷
	 * 
	 * @param chapter
	 */
	public static void saveSubmitPaper(Context context, ChapterRecord chapter) {
		getSubmitPaperDao(context).insertOrReplace(chapter);;

	}
	
	/**
	 * 加入视频进度表
	 * 
	 * @param record
	 */
	public static void saveVideoProgress(Context context, StudyRecord record) {
		getVideoProgressDao(context).insertOrReplace(record);
	}

	/**
	 * 查找未下载完成的任务
	 * 
	 * @return
	 */
	public static List listUnfinishedTasks() {
		// Lists the current student's groups whose Completed flag is false, in every type.
		return StudyDbManager
				.getDbTaskDao(AppUtil.getAppContext())
				.queryBuilder()
				.where(DbTaskDao.Properties.StudentId.eq(UserPrefs.getStudentId()),
						DbTaskDao.Properties.Completed.eq(false)).list();
	}
	
	/**
	 * 查找特定类的未下载完成的任务
	 * 
	 * @return
	 */
	public static List listUnfinishedTasksByType(int type) {
		// Same as listUnfinishedTasks, with an extra condition on the task Type.
		return StudyDbManager
				.getDbTaskDao(AppUtil.getAppContext())
				.queryBuilder()
				.where(DbTaskDao.Properties.StudentId.eq(UserPrefs.getStudentId()),
						DbTaskDao.Properties.Completed.eq(false), DbTaskDao.Properties.Type.eq(type))
				.list();
	}
	
	/**
	 * 查找未下载完成的课件
	 * 
	 * @return
	 */
	public static List listPendingParts(Context context) {
		// The student column is compared with the username from UserInfo here, not with the
		// student id from UserPrefs that the other queries use.
		return getPartDao(context)
				.queryBuilder()
				.where(PartDao.Properties.StudentId.eq(UserInfo.getInstance()
						.getUsername()), PartDao.Properties.Finished.eq(false),
						PartDao.Properties.FileSize.notEq(0L)).list();
	}
	
    /**
     * 查找所有任务
     * @param context
     * @return
     */
    public static List listTasks(Context context) {
		return getDbTaskDao(context)
                .queryBuilder()
				.where(DbTaskDao.Properties.StudentId.eq(UserPrefs.getStudentId()))
                .list();
	}


	/**
     * 获得所有已提交的试卷
     * @param context
     * @return
     */
    public static List listSubmitPapers(Context context) {
    	// Only papers with PaperType 11 are returned.
    	return getSubmitPaperDao(context)
				.queryBuilder()
				.where(SubmitPaperDao.Properties.StudentId.eq(UserPrefs.getStudentId()),
                                SubmitPaperDao.Properties.PaperType.eq(11))
				.list();
    }
    
    /**
     * 列出所有收藏的试题
     * @param context
     * @return
     */
    public static List listFavoritePapers(Context context, String courseId) {
    	// Matches the course, a ModelId of 2 and the current student.
    	return getDaoSession(context).getPaperFavoriteDao()
										.queryBuilder()
										.where(PaperFavoriteDao.Properties.CourseId.eq(courseId),
												PaperFavoriteDao.Properties.ModelId.eq(2),
												PaperFavoriteDao.Properties.StudentId.eq(UserPrefs.getStudentId()))
										.list();
    }
    
    /**
     * 列出所有收藏的试题
     * @param context
     * @return
     */
    public static List listFavoriteQuestions(Context context) {
    	return getDaoSession(context).getPaperFavoriteDao()
										.queryBuilder()
										.where(PaperFavoriteDao.Properties.PaperType.eq(11),
												PaperFavoriteDao.Properties.StudentId.eq(UserPrefs.getStudentId()))
										.list();
    }
    
    /**
	 * 查找指定收藏试题的试题
	 * @param paperId
	 * @param classId
	 * @param courseId
	 * @param uid
	 * @return
	 */
	public static CourseRecord findPaperFavorite(Context context, String paperId, String classId, String courseId, String uid) {
		// The student id comes from the uid argument, not from UserPrefs, so the caller picks
		// whose favourite is looked up.
		return getDaoSession(context).getPaperFavoriteDao()
				.queryBuilder()
				.where(PaperFavoriteDao.Properties.PaperId.eq(paperId), 
						PaperFavoriteDao.Properties.ClassId.eq(classId),
						PaperFavoriteDao.Properties.CourseId.eq(courseId),
						PaperFavoriteDao.Properties.StudentId.eq(uid)).unique();
	}
	
    /**
     * 保存收藏试卷或试题
     * @param context
     * @param record
     */
	public static void savePaperFavorite(Context context, CourseRecord record) {
		// insertOrReplace overwrites a favourite with the same primary key.
		getDaoSession(context).getPaperFavoriteDao().insertOrReplace(record);;
		
    }
	
	/**
     * 获得已完成任务的数量
     * @param context
     * @param taskType
     * @return
     */
    public static int countFinishedTasks(Context context, int taskType) {
		List tasks = new ArrayList();
		// The student id is read once, so both branches filter on the same value.
		String uid = UserPrefs.getStudentId();
    	// A taskType of 0 counts finished groups of every type; any other value adds a Type
    	// condition.
    	if (taskType==0) {
    		tasks = taskQueryBuilder(context)
									.where(DbTaskDao.Properties.Finished.eq(true),
											AppUtil.isEmptyString(uid)?DbTaskDao.Properties.StudentId.eq(0):DbTaskDao.Properties.StudentId.eq(uid))
									.list();
    	}else {
    		tasks = taskQueryBuilder(context)
					.where(DbTaskDao.Properties.Finished.eq(true),
							DbTaskDao.Properties.Type.eq(taskType),
							AppUtil.isEmptyString(uid)?DbTaskDao.Properties.StudentId.eq(0):DbTaskDao.Properties.StudentId.eq(uid))
					.list();
		}
		// Counts by loading every matching row and taking the list size.
		return tasks!=null?tasks.size():0;
    }
    
   /**
    * 获得指定类型任务的数量
    * @param context
    * @param taskType
    * @return
    */
    public static int countPendingTasksByType(Context context, int taskType) {
		List tasks = new ArrayList();
		String uid = UserPrefs.getStudentId();
    	if (taskType==0) {
    		// With taskType 0, every group of the student is counted, whatever its Finished or
    		// Completed state.
    		tasks = taskQueryBuilder(context)
							.where(AppUtil.isEmptyString(uid)?DbTaskDao.Properties.StudentId.eq(0):DbTaskDao.Properties.StudentId.eq(uid))
							.list();
    	}else {
			tasks = taskQueryBuilder(context)
					.where(DbTaskDao.Properties.Type.eq(taskType),
							AppUtil.isEmptyString(uid)?DbTaskDao.Properties.StudentId.eq(0):DbTaskDao.Properties.StudentId.eq(uid))
					.list();
		}
		// As in countFinishedTasks, the count is the size of the loaded list.
		return tasks!=null?tasks.size():0;
    }
    
    public static void deleteAllTasks(Context context) {
    	// deleteAll has no student condition, so it removes the groups of every student.
    	getDbTaskDao(context).deleteAll();
    }
    
    /**
     * Returns a builder with no conditions; countFinishedTasks and countPendingTasksByType add
     * their own where clauses.
     */
    public static QueryBuilder taskQueryBuilder(Context context) {
    	return getDbTaskDao(context)
				.queryBuilder();
    }
    
     /**
     * 查找下载任务
     * 
     * @param partId
     * @return
     */
    public static DownloadItem findSuccessPart(Context context, long partId) {
    	// unique() returns null when the part is missing or not yet in the SUCCESS state.
    	return getPartDao(context).queryBuilder()
				.where(PartDao.Properties.PartId.eq(partId),
						PartDao.Properties.StudentId.eq(UserPrefs.getStudentId()),
						PartDao.Properties.State.eq(HttpHandler.State.SUCCESS.value())).unique();
	}
    
     /**
      * Takes the first part with this key and matches its task id against the group's TaskId; null when
      * no part or no group is found.
      */
     public static DownloadGroup findTaskByPartKey(Context context, String partKey) {
        DownloadItem item = null;
        DownloadGroup result = null;
        List list = getPartDao(context)
                .queryBuilder()
                .where(PartDao.Properties.PartKey.eq(partKey),
                        PartDao.Properties.StudentId
                                .eq(UserPrefs.getStudentId())).list();
        // When several parts share the key, only the first row of the list is used.
        if (list != null && list.size() > 0) {
            item = (DownloadItem) (list.get(0));
            if (item != null) {
                // The value from getSize() is what is matched against the group's TaskId column.
                long taskId = item.getSize();
                result = StudyDbManager.getDbTaskDao(context)
                            .queryBuilder()
                            .where(DbTaskDao.Properties.TaskId.eq(taskId),
                                  DbTaskDao.Properties.StudentId.eq(UserPrefs.getStudentId()))
                                 .unique();
            }
        }

        return result;
    }
    
    /**
     * Returns true when none of the student's tasks is locked (getDownloaded()), including when there
     * are none; one completed task makes it false.
     */
    public static boolean isAllTasksFinished(Context context, int taskType) {
    	boolean result = false;
    	// Looks at every group of the current student; the taskType argument takes no part in the
    	// check.
    	List list = listTasks(context);
    	if (list!=null) {
    		int count = 0;
    		for (int i = 0; i < list.size(); i++) {
				// Example: with three groups of which one reports getDownloaded() true, count ends
				// at 1 and the result is false.
				if (((DownloadGroup)list.get(i)).getDownloaded()) {
					count++;
				}
			}
    		// A null list leaves the result false.
    		if (count == 0) {
				result = true;
			}
		}
    	return result;
    }
}
