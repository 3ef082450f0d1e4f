/*
 * Holds the five DAOs for one session. The constructor clones each shared DaoConfig from the
 * master's map and gives the clone an identity scope of the requested type. It then builds each
 * DAO on its clone and registers it under its entity class, so the base session's calls by entity
 * type reach the right DAO. Because each session clones its configs, identity scopes are not
 * shared between sessions.
 */
package com.belrefen.db.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

	private final DaoConfig partConfig;
	private final DaoConfig dbTaskConfig;
	private final DaoConfig videoProgressConfig;
	private final DaoConfig submitPaperConfig;
	private final DaoConfig paperFavoriteConfig;

	private final PartDao partDao;
	private final DbTaskDao dbTaskDao;
	private final VideoProgressDao videoProgressDao;
	private final SubmitPaperDao submitPaperDao;
	private final PaperFavoriteDao paperFavoriteDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// Cloning leaves the master's shared config untouched; a DAO class not registered in
		// DaoMaster gives null here, and the clone call throws.
		partConfig = daoConfigMap.get(PartDao.class).clone();
		partConfig.initIdentityScope(type);

		dbTaskConfig = daoConfigMap.get(DbTaskDao.class).clone();
		dbTaskConfig.initIdentityScope(type);

		videoProgressConfig = daoConfigMap.get(VideoProgressDao.class).clone();
		videoProgressConfig.initIdentityScope(type);

		submitPaperConfig = daoConfigMap.get(SubmitPaperDao.class).clone();
		submitPaperConfig.initIdentityScope(type);

		paperFavoriteConfig = daoConfigMap.get(PaperFavoriteDao.class).clone();
		paperFavoriteConfig.initIdentityScope(type);

		partDao = new PartDao(partConfig, this);
		dbTaskDao = new DbTaskDao(dbTaskConfig, this);
		videoProgressDao = new VideoProgressDao(videoProgressConfig, this);
		submitPaperDao = new SubmitPaperDao(submitPaperConfig, this);
		paperFavoriteDao = new PaperFavoriteDao(paperFavoriteConfig, this);

		// Entity-to-DAO pairs used by the base session's insert, load and delete by entity type;
		// for example, a DownloadGroup goes to dbTaskDao and the DB_TASK table.
		registerDao(DownloadItem.class, partDao);
		registerDao(DownloadGroup.class, dbTaskDao);
		registerDao(StudyRecord.class, videoProgressDao);
		registerDao(ChapterRecord.class, submitPaperDao);
		registerDao(CourseRecord.class, paperFavoriteDao);
	}

	public PartDao getPartDao() {
		return partDao;
	}

	public DbTaskDao getDbTaskDao() {
		return dbTaskDao;
	}

	public VideoProgressDao getVideoProgressDao() {
		return videoProgressDao;
	}

	public SubmitPaperDao getSubmitPaperDao() {
		return submitPaperDao;
	}

	public PaperFavoriteDao getPaperFavoriteDao() {
		return paperFavoriteDao;
	}

}
