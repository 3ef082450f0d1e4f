/*
 * Maps DownloadGroup entities to rows of the DB_TASK table for greenDAO. The Properties list fixes
 * each column's ordinal, type and name, and createTable builds the table in that same order.
 * bindValues writes an entity's fields to statement slots at ordinal plus one, and both readEntity
 * methods read cursor columns at offset plus ordinal. These four must change together: adding,
 * removing or moving a column in one without the others shifts every later value into the wrong
 * field.
 */
package com.belrefen.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DB_TASK".
*/
public class DbTaskDao extends AbstractDao<DownloadGroup, Long> {

    /**
     * Table name as stored in SQLite; createTable and dropTable quote the same string.
     */
    public static final String TABLENAME = "DB_TASK";

    /** The names the callers use for the same columns: the same Property objects, since greenDAO reads only the fields Properties declares itself and takes only those objects in queries. */
    public interface Aliases {
        Property Id = Properties.id;
        Property TaskId = Properties.taskId;
        Property CourseId = Properties.courseId;
        /**
         * Type and CourseId are the same object, so a query built with either one filters
         * COURSE_ID.
         */
        Property Type = Properties.courseId;
        Property SerialNumber = Properties.serialNumber;
        Property Finished = Properties.isFinishTask;
        Property IsFinishTask = Properties.isFinishTask;
        /**
         * Completed and Lock both resolve to the LOCK column, and Finished and IsFinishTask both
         * resolve to IS_FINISH_TASK.
         */
        Property Completed = Properties.lock;
        Property Lock = Properties.lock;
        Property StudentId = Properties.studentId;
    }

    /**
     * Properties of entity DownloadGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties implements Aliases {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name; id is the only key and maps to SQLite's _id column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property taskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        public final static Property courseId = new Property(2, Long.class, "courseId", false, "COURSE_ID");
        public final static Property taskTitle = new Property(3, String.class, "taskTitle", false, "TASK_TITLE");
        public final static Property modifyTimeStr = new Property(4, String.class, "modifyTimeStr", false, "MODIFY_TIME_STR");
        public final static Property modifyTime = new Property(5, Long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property oldStartTimeLong = new Property(6, Long.class, "oldStartTimeLong", false, "OLD_START_TIME_LONG");
        public final static Property wareId = new Property(7, Long.class, "wareId", false, "WARE_ID");
        public final static Property studyTime = new Property(8, String.class, "studyTime", false, "STUDY_TIME");
        public final static Property heartTotal = new Property(9, Integer.class, "heartTotal", false, "HEART_TOTAL");
        public final static Property heartFinish = new Property(10, Integer.class, "heartFinish", false, "HEART_FINISH");
        public final static Property serialNumber = new Property(11, Long.class, "serialNumber", false, "SERIAL_NUMBER");
        /**
         * isFinishTask, status and lock are Boolean properties stored as 1 or 0 in INTEGER
         * columns, and NULL stays distinct from false.
         */
        public final static Property isFinishTask = new Property(12, Boolean.class, "isFinishTask", false, "IS_FINISH_TASK");
        public final static Property status = new Property(13, Boolean.class, "status", false, "STATUS");
        public final static Property lock = new Property(14, Boolean.class, "lock", false, "LOCK");
        public final static Property studentId = new Property(15, String.class, "studentId", false, "STUDENT_ID");
        public final static Property coursemoduleTitle = new Property(16, String.class, "coursemodule_title", false, "COURSEMODULE_TITLE");
        public final static Property coursemoduleId = new Property(17, String.class, "coursemodule_id", false, "COURSEMODULE_ID");
        public final static Property model = new Property(18, String.class, "model", false, "MODEL");
    };


    /**
     * DaoSession builds this with its own cloned config, which carries the identity scope used for
     * entity caching.
     */
    public DbTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS 'DB_TASK' (...),
        // which does nothing on an existing table; with false, an existing table makes execSQL
        // throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order matches the Property ordinals; _id uses AUTOINCREMENT, so SQLite assigns a
        // fresh, never-reused id when id is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "'DB_TASK' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TASK_ID' TEXT," + // 1: taskId
                "'COURSE_ID' INTEGER," + // 2: courseId
                "'TASK_TITLE' TEXT," + // 3: taskTitle
                "'MODIFY_TIME_STR' TEXT," + // 4: modifyTimeStr
                "'MODIFY_TIME' INTEGER," + // 5: modifyTime
                "'OLD_START_TIME_LONG' INTEGER," + // 6: oldStartTimeLong
                "'WARE_ID' INTEGER," + // 7: wareId
                "'STUDY_TIME' TEXT," + // 8: studyTime
                "'HEART_TOTAL' INTEGER," + // 9: heartTotal
                "'HEART_FINISH' INTEGER," + // 10: heartFinish
                "'SERIAL_NUMBER' INTEGER," + // 11: serialNumber
                "'IS_FINISH_TASK' INTEGER," + // 12: isFinishTask
                "'STATUS' INTEGER," + // 13: status
                "'LOCK' INTEGER," + // 14: lock
                "'STUDENT_ID' TEXT," + // 15: studentId
                "'COURSEMODULE_TITLE' TEXT," + // 16: coursemoduleTitle
                "'COURSEMODULE_ID' TEXT," + // 17: coursemoduleId
                "'MODEL' TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a missing table is a no-op; with false, execSQL throws when DB_TASK
        // is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_TASK'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DownloadGroup entity) {
        // Bindings are cleared first so that no value from a previous entity survives in a slot
        // this entity leaves null; SQLite stores an unbound parameter as NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so the insert passes NULL to the _id key and SQLite picks the
        // next row id; a set id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Slots are column ordinal plus one, since SQLite parameters start at 1; the entity
        // getters feed columns by position, so getName fills TASK_ID and getParentId fills
        // COURSE_ID.
        String taskId = entity.getName();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
 
        Long courseId = entity.getParentId();
        if (courseId != null) {
            stmt.bindLong(3, courseId);
        }
 
        String taskTitle = entity.getCover();
        if (taskTitle != null) {
            stmt.bindString(4, taskTitle);
        }
 
        String modifyTimeStr = entity.getDescription();
        if (modifyTimeStr != null) {
            stmt.bindString(5, modifyTimeStr);
        }
 
        Long modifyTime = entity.getStartTime();
        if (modifyTime != null) {
            stmt.bindLong(6, modifyTime);
        }
 
        Long oldStartTimeLong = entity.getEndTime();
        if (oldStartTimeLong != null) {
            stmt.bindLong(7, oldStartTimeLong);
        }
 
        Long wareId = entity.getDuration();
        if (wareId != null) {
            stmt.bindLong(8, wareId);
        }
 
        String studyTime = entity.getLecturer();
        if (studyTime != null) {
            stmt.bindString(9, studyTime);
        }
 
        // Integer values are widened to long because SQLiteStatement binds integers only as long.
        Integer heartTotal = entity.getSortOrder();
        if (heartTotal != null) {
            stmt.bindLong(10, heartTotal);
        }
 
        Integer heartFinish = entity.getCount();
        if (heartFinish != null) {
            stmt.bindLong(11, heartFinish);
        }
 
        Long serialNumber = entity.getFileSize();
        if (serialNumber != null) {
            stmt.bindLong(12, serialNumber);
        }
 
        // Booleans go in as 1L or 0L; for example, getFinished() returning false binds 0 into
        // IS_FINISH_TASK.
        Boolean isFinishTask = entity.getFinished();
        if (isFinishTask != null) {
            stmt.bindLong(13, isFinishTask ? 1L: 0L);
        }
 
        Boolean status = entity.getPaused();
        if (status != null) {
            stmt.bindLong(14, status ? 1L: 0L);
        }
 
        Boolean lock = entity.getDownloaded();
        if (lock != null) {
            stmt.bindLong(15, lock ? 1L: 0L);
        }
 
        String studentId = entity.getPath();
        if (studentId != null) {
            stmt.bindString(16, studentId);
        }
 
        String coursemoduleTitle = entity.getUrl();
        if (coursemoduleTitle != null) {
            stmt.bindString(17, coursemoduleTitle);
        }
 
        String coursemoduleId = entity.getMd5();
        if (coursemoduleId != null) {
            stmt.bindString(18, coursemoduleId);
        }
 
        // Slot 19 is the last of the 19 columns and matches ordinal 18 for MODEL.
        String model = entity.getExtra();
        if (model != null) {
            stmt.bindString(19, model);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column, first among this entity's columns; offset lets greenDAO read
        // the entity when its columns start later in a joined cursor, so offset 5 reads the key
        // from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownloadGroup readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 through offset+18 in Property order and turns each SQL NULL into
        // a Java null rather than a 0 or false default; a stored 1 in a Boolean column reads as
        // short 1, and 1 != 0 gives true.
        DownloadGroup entity = new DownloadGroup(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // courseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // taskTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // modifyTimeStr
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // modifyTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // oldStartTimeLong
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // wareId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // studyTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // heartTotal
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // heartFinish
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // serialNumber
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isFinishTask
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // status
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // lock
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // studentId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // coursemoduleTitle
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // coursemoduleId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // model
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadGroup entity, int offset) {
        // Refills an existing entity from the same column positions and overwrites every field, id
        // included, even when the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setEndTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDuration(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLecturer(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSortOrder(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setFileSize(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        // Boolean columns are read as short and compared against zero, so any nonzero stored value
        // gives true and NULL keeps the field null.
        entity.setFinished(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setPaused(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setDownloaded(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMd5(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExtra(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DownloadGroup entity, long rowId) {
        // Called after an insert with SQLite's new row id; writing it into the entity lets later
        // update and delete calls find the row, so a first insert into an empty table yields id 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DownloadGroup entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells greenDAO that DownloadGroup instances can be changed in place through setters, as
        // readEntity and updateKeyAfterInsert above do.
        return true;
    }
    
}
