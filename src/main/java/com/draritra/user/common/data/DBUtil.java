/*
 * Wraps one SQLite database opened from the app context by file name. Call setDBName before
 * db_open. Once the open succeeds, db_open runs the onDatabaseOpend hook, empty here, so
 * subclasses can create their tables. execSQL and querySQL catch every exception and report
 * failure as false or as a null cursor.
 */
package com.draritra.user.common.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBUtil {
	
	private SQLiteDatabase _database = null;
	private String _dbFilename = "my.db";
	
	public void setDBName(String dbname) {
		_dbFilename = dbname;
	}
	
	public int db_open(Context context) {
		_database = context.openOrCreateDatabase(_dbFilename, Context.MODE_PRIVATE, null);
		if ( _database == null ) {
			return 1;
		}
		
		onDatabaseOpend();
		
		return 0;
	}
	
	public boolean isOpen() {
		return _database == null ? false : _database.isOpen();
	}
	
	public void db_close() {
		_database.close();
	}
	
	public void onDatabaseOpend() {
		
	}
	
	public boolean execSQL(String sql) {
		try {
			_database.execSQL(sql);
		} catch (Exception e) {
			Log.e("error", sql);
			return false;
		}
		return true;
	}
	
	public Cursor querySQL(String sql) {
		Cursor c = null;
		try {
			if ( _database == null ) {
				
			}
			// A failing query leaves c null, so callers must check the returned cursor for null.
			c = _database.rawQuery(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

}
