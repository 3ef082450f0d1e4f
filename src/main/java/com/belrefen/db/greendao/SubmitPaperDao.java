/*
 * Maps ChapterRecord entities to rows of SUBMIT_PAPER for greenDAO's AbstractDao. Each Property's
 * ordinal is also its column position, its bind index minus one and its cursor offset. The 11
 * columns must therefore keep one order across createTable, bindValues and both readEntity
 * methods. Most entity fields are stored under columns with other names, so queries go through
 * Properties, not column names guessed from fields. Aliases is empty, so Properties offers only
 * the names it declares.
 */
package com.belrefen.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SUBMIT_PAPER" (submitted papers waiting to be sent).
*/
public class SubmitPaperDao extends AbstractDao<ChapterRecord, Long> {

    /**
     * Must stay equal to the 'SUBMIT_PAPER' literal in createTable and dropTable, which do not
     * read this constant.
     */
    public static final String TABLENAME = "SUBMIT_PAPER";

    /** Other names the callers use for the same columns: the same Property objects, since greenDAO reads only the fields Properties declares itself and takes only those objects in queries. */
    public interface Aliases {
    }

    /**
     * Properties of entity ChapterRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties implements Aliases {
        /**
         * Primary key at ordinal 0; a null id on insert lets AUTOINCREMENT choose the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The entity's title is stored in UALIST.
         */
        public final static Property Title = new Property(1, String.class, "title", false, "UALIST");
        /**
         * The only Boolean column: 1 or 0 in an INTEGER column, NULL when unset.
         */
        public final static Property Finished = new Property(2, Boolean.class, "finished", false, "FINISHED");
        /**
         * The entity's path field is stored in STUDENT_ID.
         */
        public final static Property StudentId = new Property(3, String.class, "path", false, "STUDENT_ID");
        /**
         * The entity's url is stored in REGDATE, a TEXT column.
         */
        public final static Property Url = new Property(4, String.class, "url", false, "REGDATE");
        /**
         * The entity's md5 is stored in PDID.
         */
        public final static Property Md5 = new Property(5, String.class, "md5", false, "PDID");
        /**
         * The entity's cover is stored in PART_ID.
         */
        public final static Property Cover = new Property(6, String.class, "cover", false, "PART_ID");
        /**
         * The entity's description is stored in TASK_ID, here a TEXT column.
         */
        public final static Property Description = new Property(7, String.class, "description", false, "TASK_ID");
        /**
         * The entity's sortKey is stored in MODEL.
         */
        public final static Property SortKey = new Property(8, String.class, "sortKey", false, "MODEL");
        /**
         * The entity's extra is stored in RT.
         */
        public final static Property Extra = new Property(9, String.class, "extra", false, "RT");
        /**
         * The entity's Integer count field is stored in PAPER_TYPE, the last ordinal, 10.
         */
        public final static Property PaperType = new Property(10, Integer.class, "count", false, "PAPER_TYPE");
    };


    public SubmitPaperDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists a second call on a database that has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order matches the Property ordinals; adding a column means appending a Property,
        // a bind call and a read in both readEntity methods at the same position.
        db.execSQL("CREATE TABLE " + constraint + "'SUBMIT_PAPER' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'UALIST' TEXT," + // 1: title
                "'FINISHED' INTEGER," + // 2: finished
                "'STUDENT_ID' TEXT," + // 3: path
                "'REGDATE' TEXT," + // 4: url
                "'PDID' TEXT," + // 5: md5
                "'PART_ID' TEXT," + // 6: cover
                "'TASK_ID' TEXT," + // 7: description
                "'MODEL' TEXT," + // 8: sortKey
                "'RT' TEXT," + // 9: extra
                "'PAPER_TYPE' INTEGER);"); // 10: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, execSQL throws when the table is missing; every stored row is lost in
        // either case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SUBMIT_PAPER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChapterRecord entity) {
        // Earlier bindings are cleared so a field that is null now is written as NULL, not as the
        // previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are ordinal plus one, since SQLite parameters start at 1.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        // Example: finished false binds 0 at index 3, the FINISHED column.
        Boolean finished = entity.getFinished();
        if (finished != null) {
            stmt.bindLong(3, finished ? 1L: 0L);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(6, md5);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }
 
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(9, sortKey);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(10, extra);
        }
 
        // count is the last parameter, 11, written to PAPER_TYPE.
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(11, count);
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
    public ChapterRecord readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order; SQL NULL becomes a Java null for every
        // field.
        ChapterRecord entity = new ChapterRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // finished
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // md5
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cover
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // description
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sortKey
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extra
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // count
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChapterRecord entity, int offset) {
        // Overwrites an entity that already exists from the same offsets, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // A stored 0 gives false, any other number true, and NULL gives null.
        entity.setFinished(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMd5(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSortKey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExtra(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChapterRecord entity, long rowId) {
        // Writes the new row id into the entity so later updates and deletes find the row by
        // getKey.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChapterRecord entity) {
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
        // True marks ChapterRecord as changeable, so generated keys can be written back into it.
        return true;
    }
    
}
