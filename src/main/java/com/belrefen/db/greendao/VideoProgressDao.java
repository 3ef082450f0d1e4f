/*
 * Maps StudyRecord entities to the four-column VIDEO_PROGRESS table for greenDAO's AbstractDao: an
 * id, a LAST_TIME number, a VID text and a PROGRESS integer. Property ordinals, bind indexes minus
 * one and cursor offsets line up. A column added to createTable therefore needs a matching
 * Property, a bind call and a read in both readEntity methods. The entity's title field fills VID,
 * and Aliases also names that column Vid, the name PartDao uses for its own VID column.
 */
package com.belrefen.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "VIDEO_PROGRESS" (the played position of each video).
*/
public class VideoProgressDao extends AbstractDao<StudyRecord, Long> {

    public static final String TABLENAME = "VIDEO_PROGRESS";

    /** Other names the callers use for the same columns: the same Property objects, since greenDAO reads only the fields Properties declares itself and takes only those objects in queries. */
    public interface Aliases {
        /**
         * Vid is the same object as PartKey, so Properties.Vid and Properties.PartKey build the
         * same condition on VID.
         */
        Property Vid = Properties.PartKey;
    }

    /**
     * Properties of entity StudyRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties implements Aliases {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LastTime = new Property(1, Long.class, "lastTime", false, "LAST_TIME");
        /**
         * The entity's title field is stored in VID.
         */
        public final static Property PartKey = new Property(2, String.class, "title", false, "VID");
        /**
         * Integer progress, stored as INTEGER and read back with getInt.
         */
        public final static Property Progress = new Property(3, Integer.class, "progress", false, "PROGRESS");
    };


    public VideoProgressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists a second call on a database that has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'VIDEO_PROGRESS' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'LAST_TIME' INTEGER," + // 1: lastTime
                "'VID' TEXT," + // 2: title
                "'PROGRESS' INTEGER);"); // 3: progress
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, execSQL throws when the table is missing; every saved position is lost
        // either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'VIDEO_PROGRESS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, StudyRecord entity) {
        // Clearing first means a null field below is written as NULL rather than a value left from
        // an earlier entity.
        stmt.clearBindings();
 
        // Bind indexes run 1 to 4, one above each ordinal; a null id leaves _id to AUTOINCREMENT.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindLong(2, lastTime);
        }
 
        // Example: title set to some video key binds it at index 3, the VID column.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(4, progress);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, read from offset so it also works when
        // they start later in a cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StudyRecord readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order; SQL NULL becomes a Java null.
        StudyRecord entity = new StudyRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lastTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // progress
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StudyRecord entity, int offset) {
        // Overwrites an entity that already exists from the same offsets, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLastTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProgress(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(StudyRecord entity, long rowId) {
        // Writes the new row id into the entity so later calls find the row by getKey.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StudyRecord entity) {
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
        // True marks StudyRecord as changeable, so generated keys can be written back into it.
        return true;
    }
    
}
