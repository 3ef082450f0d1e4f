/*
 * Base SQLite helper that opens the named database at version 3 and, on first creation, builds
 * every table through DaoMaster; subclasses supply onUpgrade.
 */
package com.belrefen.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DaoOpenHelper extends SQLiteOpenHelper {

	public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("greenDAO", "Creating tables for schema version " + 3);
		DaoMaster.createAllTables(db, false);
	}
}
