/*
 * Keeps a list of image file paths in the downloadimage table of a private SQLite database and
 * hands them out as FrameInfo objects. The constructor opens or creates the database and table.
 * Every public query first calls ensureOpen, so the helper can be used again after close() by
 * reopening the same file. Rows are added by path, removed by path, listed in full or counted.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

// db helper.
public final class ImageDbHelper {
	private Context context;
	private SQLiteDatabase database;

	public ImageDbHelper(Context context) {
		this.context = context;
		try {
			database = context.openOrCreateDatabase("WallpaperChanger.db",
					Context.MODE_PRIVATE, null);
		} catch (Exception e) {
			database = null;
		}
		// "if not exists" lets the helper be constructed repeatedly on the same database; _id
		// autoincrements and becomes FrameInfo.rowId in getAll.
		String sql = "create table if not exists downloadimage(_id integer primary key autoincrement, szFilePath TEXT not null);";
		try {
			database.execSQL(sql);
		} catch (Exception e) {
			Log.e("Exception on query", e.toString());
		}
	}

	private Cursor queryRows() {
		ensureOpen();
		Cursor c = null;
		try {
			c = database.query("downloadimage", new String[] { "_id", "szFilePath" },
					null, null, null, null, null);
		} catch (SQLException e) {
			Log.e("Exception on query", e.toString());
			// Returns null when the query fails.
			return null;
		}
		return c;
	}

	public final void ensureOpen()
	{
		// Reopens the same database file by name if close() was called earlier.
		if (!database.isOpen())
			database = context.openOrCreateDatabase("WallpaperChanger.db",
					Context.MODE_PRIVATE, null);
	}
	
	public final void insert(FrameInfo fi) {
		ensureOpen();
		ContentValues cv = new ContentValues();
		cv.put("szFilePath", fi.filePath);
		database.insert("downloadimage", null, cv);
	}

	public final void removeByPath(String path) {
		ensureOpen();
		// get SQL_ID value of matched FrameInfo
		String where = "szFilePath" + "=?";
		// Only the first matching row's _id is taken, so if the same path was inserted twice, one
		// call removes one row.
		Cursor c = database.query("downloadimage", new String[] { "_id",
				"szFilePath" }, where, new String[] { String.valueOf(path) }, null, null, null);
		long removeId = -1;
		if (c.getCount() > 0) {
			c.moveToFirst();
			removeId = c.getLong(0);
		}
		c.close();
		// removeId stays -1 when nothing matched, so no delete runs.
		if (removeId >= 0) {
			this.ensureOpen();
			database.delete("downloadimage", "_id=" + removeId, null);
		}
	}

	public final void close() {
		database.close();
	}

	public final ArrayList getAll() {
		ensureOpen();

		ArrayList ret = new ArrayList();
		try {

			Cursor c = database.query("downloadimage", new String[] { "_id",
					"szFilePath" }, null, null, null, null, null);
			int ncount = c.getCount();
			// The loop uses the count read up front and advances one row per item; columns 0 and 1
			// are _id and szFilePath in the order the query listed them.
			c.moveToFirst();

			for (int i = 0; i < ncount; i++) {
				FrameInfo item = new FrameInfo();
				item.rowId = c.getLong((0));
				item.filePath = c.getString((1));
				ret.add(item);
				c.moveToNext();
			}
			c.close();
		} catch (SQLException e) {
			Log.e("Exception on query", e.toString());
			return ret;
		}
		return ret;
	}

	public final int count() {
		ensureOpen();
		int count;
		Cursor cursor = queryRows();
		count = cursor.getCount();
		cursor.close();
		return count;
	}
}
