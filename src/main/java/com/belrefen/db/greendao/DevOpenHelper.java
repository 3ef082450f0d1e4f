/*
 * Open helper that handles an upgrade by dropping all five tables and recreating them empty, so
 * every stored row is lost.
 */
package com.belrefen.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/** WARNING: Drops all table on Upgrade! */
public class DevOpenHelper extends DaoOpenHelper {

	public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("greenDAO", "Upgrading schema from version " + oldVersion
				+ " to " + newVersion + " by dropping all tables");
		DaoMaster.dropAllTables(db, true);
		onCreate(db);
	}
}
