/*
 * Builds the greenDAO schema for five tables. The static helpers create or drop each table through
 * that DAO's own DDL, and the constructor registers the same five DAO classes so their configs
 * land in daoConfigMap. Sessions made by newSession share that map and this database, and each
 * session clones the configs, so every DAO a session looks up must be registered here first.
 */
package com.belrefen.db.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 3): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Version passed to the base class; keep it equal to the 3 that DaoOpenHelper hands to SQLite.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        PartDao.createTable(db, ifNotExists);
        DbTaskDao.createTable(db, ifNotExists);
        VideoProgressDao.createTable(db, ifNotExists);
        SubmitPaperDao.createTable(db, ifNotExists);
        PaperFavoriteDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        PartDao.dropTable(db, ifExists);
        DbTaskDao.dropTable(db, ifExists);
        VideoProgressDao.dropTable(db, ifExists);
        SubmitPaperDao.dropTable(db, ifExists);
        PaperFavoriteDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PartDao.class);
        registerDaoClass(DbTaskDao.class);
        registerDaoClass(VideoProgressDao.class);
        registerDaoClass(SubmitPaperDao.class);
        registerDaoClass(PaperFavoriteDao.class);
    }
    
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
