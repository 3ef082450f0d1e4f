/*
 * Maps DownloadItem entities to rows of the PART table for greenDAO's AbstractDao, which calls
 * bindValues on insert and update, and readKey and readEntity when loading. Each Property's
 * ordinal is also its column position in createTable, its statement bind index minus one and its
 * cursor offset. The 19 columns must therefore keep one order across createTable, bindValues and
 * both readEntity methods. Many entity fields are stored under columns with other names. The
 * Properties objects pair the two, and Aliases adds further names for some of them.
 */
package com.belrefen.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PART" (one row per part of a study task: video, paper ...).
*/
public class PartDao extends AbstractDao<DownloadItem, Long> {

    /**
     * Must stay equal to the 'PART' literal written out in createTable and dropTable, which do not
     * read this constant.
     */
    public static final String TABLENAME = "PART";

    /** Other names the callers use for the same columns: the same Property objects, since greenDAO reads only the fields Properties declares itself and takes only those objects in queries. */
    public interface Aliases {
        /**
         * Because Properties implements this interface, Properties.Name and the rest resolve to
         * these fields; reading one initializes Aliases, which first initializes Properties, so an
         * alias holds a built Property. Name is PartId and so compares the PART_ID column, which
         * holds the entity's name field.
         */
        Property Name = Properties.PartId;
        /**
         * SubjectId compares COURSE_ID, filled from the entity's parentId.
         */
        Property SubjectId = Properties.CourseId;
        /**
         * Type compares PART_TYPE, which bindValues fills from the entity's state field; the
         * entity's type field goes to PART_SCORE instead.
         */
        Property Type = Properties.PartType;
        /**
         * PartKey and Vid are both Path, so either one compares the VID column holding the
         * entity's path.
         */
        Property PartKey = Properties.Path;
        Property Vid = Properties.Path;
        /**
         * FinishTime, FileSize and CacheSize are all the LastModified object, so a condition on
         * any of the three tests FINISH_TIME and they cannot be told apart.
         */
        Property FinishTime = Properties.LastModified;
        Property FileSize = Properties.LastModified;
        Property CacheSize = Properties.LastModified;
        /**
         * DownState compares DOWN_STATE, filled from the entity's progress field.
         */
        Property DownState = Properties.State;
        /**
         * UserName compares STUDENT_ID, filled from the entity's md5 field.
         */
        Property UserName = Properties.StudentId;
        /**
         * Synced and IsSyncSuccess both test IS_SYNC_SUCCESS, the entity's finished flag stored as
         * 1 or 0.
         */
        Property Synced = Properties.Finished;
        Property IsSyncSuccess = Properties.Finished;
    }

    /**
     * Properties of entity DownloadItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties implements Aliases {
        /**
         * Each Property is (ordinal, Java type, entity field name, primary key flag, column name).
         * Here the flag is true and _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a null id on
         * insert lets SQLite pick the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The entity's name field is stored in PART_ID.
         */
        public final static Property PartId = new Property(1, String.class, "name", false, "PART_ID");
        /**
         * The entity's parentId is stored in COURSE_ID.
         */
        public final static Property CourseId = new Property(2, Long.class, "parentId", false, "COURSE_ID");
        /**
         * The entity's size field is stored in TASK_ID.
         */
        public final static Property TaskId = new Property(3, Long.class, "size", false, "TASK_ID");
        /**
         * The entity's state field is stored in PART_TYPE.
         */
        public final static Property PartType = new Property(4, Integer.class, "state", false, "PART_TYPE");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        /**
         * The entity's path is stored in VID, the column both PartKey and Vid alias.
         */
        public final static Property Path = new Property(6, String.class, "path", false, "VID");
        /**
         * The entity's url goes to PART_TIME, a TEXT column.
         */
        public final static Property Url = new Property(7, String.class, "url", false, "PART_TIME");
        /**
         * The lastModified field is stored in FINISH_TIME, the column the three time and size
         * aliases query.
         */
        public final static Property LastModified = new Property(8, Long.class, "lastModified", false, "FINISH_TIME");
        public final static Property FileName = new Property(9, String.class, "fileName", false, "LOCAL_URL");
        /**
         * The progress field is stored in DOWN_STATE; Integer values are bound with bindLong and
         * read back with getInt.
         */
        public final static Property State = new Property(10, Integer.class, "progress", false, "DOWN_STATE");
        public final static Property StudentId = new Property(11, String.class, "md5", false, "STUDENT_ID");
        public final static Property PartScore = new Property(12, Integer.class, "type", false, "PART_SCORE");
        /**
         * Boolean: bindValues writes 1 or 0 and readEntity turns any nonzero value back into true.
         */
        public final static Property Finished = new Property(13, Boolean.class, "finished", false, "IS_SYNC_SUCCESS");
        public final static Property Paused = new Property(14, Boolean.class, "paused", false, "PAUSED");
        public final static Property StartTime = new Property(15, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(16, Long.class, "endTime", false, "END_TIME");
        public final static Property Remark = new Property(17, String.class, "remark", false, "REMARK");
        /**
         * The last ordinal, 18, stored in MODEL, the last column of createTable.
         */
        public final static Property Extra = new Property(18, String.class, "extra", false, "MODEL");
    };


    public PartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement reads CREATE TABLE IF NOT EXISTS 'PART', so a second call
        // on a database that has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PART' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PART_ID' TEXT," + // 1: name
                "'COURSE_ID' INTEGER," + // 2: parentId
                "'TASK_ID' INTEGER," + // 3: size
                "'PART_TYPE' INTEGER," + // 4: state
                "'TITLE' TEXT," + // 5: title
                "'VID' TEXT," + // 6: path
                "'PART_TIME' TEXT," + // 7: url
                "'FINISH_TIME' INTEGER," + // 8: lastModified
                "'LOCAL_URL' TEXT," + // 9: fileName
                "'DOWN_STATE' INTEGER," + // 10: progress
                "'STUDENT_ID' TEXT," + // 11: md5
                "'PART_SCORE' INTEGER," + // 12: type
                "'IS_SYNC_SUCCESS' INTEGER," + // 13: finished
                "'PAUSED' INTEGER," + // 14: paused
                "'START_TIME' INTEGER," + // 15: startTime
                "'END_TIME' INTEGER," + // 16: endTime
                "'REMARK' TEXT," + // 17: remark
                "'MODEL' TEXT);"); // 18: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, execSQL throws when the table is missing; with it, a missing table is
        // ignored. Either way every stored row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PART'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DownloadItem entity) {
        // The insert statement can be reused, so earlier bindings are cleared first; a field left
        // null below stays unbound and is written as NULL.
        stmt.clearBindings();
 
        // Bind indexes start at 1, one above the ordinal; a null id leaves _id to AUTOINCREMENT.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(3, parentId);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(4, size);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(5, state);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        Long lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(9, lastModified);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(10, fileName);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(11, progress);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(12, md5);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(13, type);
        }
 
        // Example: finished true binds 1 at index 14, the IS_SYNC_SUCCESS column; false binds 0.
        Boolean finished = entity.getFinished();
        if (finished != null) {
            stmt.bindLong(14, finished ? 1L: 0L);
        }
 
        Boolean paused = entity.getPaused();
        if (paused != null) {
            stmt.bindLong(15, paused ? 1L: 0L);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(16, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(17, endTime);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(18, remark);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(19, extra);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset lets the same code read a cursor
        // where these columns start later, as in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownloadItem readEntity(Cursor cursor, int offset) {
        // Values go to DownloadItem's constructor in ordinal order; a column that is SQL NULL
        // becomes a Java null rather than 0 or false.
        DownloadItem entity = new DownloadItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // parentId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // size
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // state
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // path
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // lastModified
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fileName
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // progress
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // md5
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // type
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // finished
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // paused
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // startTime
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // endTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // remark
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // extra
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadItem entity, int offset) {
        // Fills an entity that already exists from the same offsets, so refreshing an object
        // rewrites all 19 fields, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSize(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setState(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastModified(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setFileName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProgress(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setMd5(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        // A stored 0 gives false, any other number true, and NULL gives null.
        entity.setFinished(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setPaused(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setStartTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setEndTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setRemark(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExtra(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DownloadItem entity, long rowId) {
        // Writes the SQLite row id back into the entity so later calls that use getKey find the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DownloadItem entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True marks DownloadItem as changeable, so the DAO may write generated keys back through
        // updateKeyAfterInsert.
        return true;
    }
    
}
