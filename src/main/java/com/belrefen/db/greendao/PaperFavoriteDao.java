/*
 * Maps CourseRecord entities to rows of the PAPER_FAVORITE table for greenDAO. Properties fixes
 * each column's ordinal and name, and createTable, bindValues and both readEntity methods walk the
 * nine columns in that order. Statement slots sit at ordinal plus one and cursor columns at offset
 * plus ordinal. Keys are the auto-assigned _id, copied back into the entity after each insert.
 */
package com.belrefen.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PAPER_FAVORITE".
*/
public class PaperFavoriteDao extends AbstractDao<CourseRecord, Long> {

    public static final String TABLENAME = "PAPER_FAVORITE";

    /** The names the callers use for the same columns: the same Property objects, since greenDAO reads only the fields Properties declares itself and takes only those objects in queries. */
    public interface Aliases {
        Property Id = Properties.id;
        Property StudentId = Properties.studentId;
        Property Student_id = Properties.studentId;
        Property PaperId = Properties.paperId;
        Property Paper_id = Properties.paperId;
        Property CourseId = Properties.courseId;
        Property Course_id = Properties.courseId;
        /**
         * ClassId and Item_id both resolve to ITEM_ID.
         */
        Property ClassId = Properties.itemId;
        Property Item_id = Properties.itemId;
        /**
         * ModelId is the same object as isdel, so it filters ISDEL; PaperType filters
         * IS_SNYCHRONIZED.
         */
        Property ModelId = Properties.isdel;
        Property Isdel = Properties.isdel;
        Property PaperType = Properties.isSynchronized;
    }

    /**
     * Properties of entity CourseRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties implements Aliases {
        /**
         * id is the only primary key and maps to _id; every other column is nullable text except
         * IS_SNYCHRONIZED, which is an INTEGER.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property studentId = new Property(1, String.class, "student_id", false, "STUDENT_ID");
        public final static Property paperId = new Property(2, String.class, "paper_id", false, "PAPER_ID");
        public final static Property paperTitle = new Property(3, String.class, "paper_title", false, "PAPER_TITLE");
        public final static Property courseId = new Property(4, String.class, "course_id", false, "COURSE_ID");
        public final static Property itemId = new Property(5, String.class, "item_id", false, "ITEM_ID");
        public final static Property isdel = new Property(6, String.class, "isdel", false, "ISDEL");
        /**
         * The column and property are spelled IS_SNYCHRONIZED and isSnychronized, and both queries
         * and the table use that spelling, so it must match any existing database.
         */
        public final static Property isSynchronized = new Property(7, Integer.class, "isSnychronized", false, "IS_SNYCHRONIZED");
        public final static Property model = new Property(8, String.class, "model", false, "MODEL");
    };


    public PaperFavoriteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creation does nothing on an existing table; with false, execSQL
        // throws if PAPER_FAVORITE already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order matches the Property ordinals 0 to 8; AUTOINCREMENT keeps SQLite from
        // reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "'PAPER_FAVORITE' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'STUDENT_ID' TEXT," + // 1: studentId
                "'PAPER_ID' TEXT," + // 2: paperId
                "'PAPER_TITLE' TEXT," + // 3: paperTitle
                "'COURSE_ID' TEXT," + // 4: courseId
                "'ITEM_ID' TEXT," + // 5: itemId
                "'ISDEL' TEXT," + // 6: isdel
                "'IS_SNYCHRONIZED' INTEGER," + // 7: isSynchronized
                "'MODEL' TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PAPER_FAVORITE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CourseRecord entity) {
        // Clearing first stops a value bound for a previous entity from staying in a slot this
        // entity leaves null; unbound slots are stored as NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, so SQLite assigns the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Getters feed columns by position: getTitle fills STUDENT_ID, getCover PAPER_ID,
        // getLecturer PAPER_TITLE, getDescription COURSE_ID, getPath ITEM_ID and getUrl ISDEL.
        String studentId = entity.getTitle();
        if (studentId != null) {
            stmt.bindString(2, studentId);
        }
 
        String paperId = entity.getCover();
        if (paperId != null) {
            stmt.bindString(3, paperId);
        }
 
        String paperTitle = entity.getLecturer();
        if (paperTitle != null) {
            stmt.bindString(4, paperTitle);
        }
 
        String courseId = entity.getDescription();
        if (courseId != null) {
            stmt.bindString(5, courseId);
        }
 
        String itemId = entity.getPath();
        if (itemId != null) {
            stmt.bindString(6, itemId);
        }
 
        String isdel = entity.getUrl();
        if (isdel != null) {
            stmt.bindString(7, isdel);
        }
 
        // getCount fills IS_SNYCHRONIZED and is widened from Integer to long for bindLong.
        Integer isSynchronized = entity.getCount();
        if (isSynchronized != null) {
            stmt.bindLong(8, isSynchronized);
        }
 
        String model = entity.getExtra();
        if (model != null) {
            stmt.bindString(9, model);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id key from the first of this entity's columns; for example, offset 0 reads
        // column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CourseRecord readEntity(Cursor cursor, int offset) {
        // Builds a CourseRecord from columns offset+0 to offset+8, turning each SQL NULL into a
        // Java null instead of 0.
        CourseRecord entity = new CourseRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // studentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // paperId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // paperTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // courseId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // itemId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // isdel
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // isSynchronized
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // model
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CourseRecord entity, int offset) {
        // Overwrites all nine fields of an existing entity using the same positional mapping as
        // bindValues, so a write followed by a read round-trips each field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLecturer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setExtra(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CourseRecord entity, long rowId) {
        // Stores SQLite's new row id in the entity after insert so later updates and deletes
        // address that row, and returns the same value as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CourseRecord entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Declares CourseRecord changeable in place, which the setter-based readEntity and
        // updateKeyAfterInsert rely on.
        return true;
    }
    
}
