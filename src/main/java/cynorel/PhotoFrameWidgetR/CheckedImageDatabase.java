package cynorel.PhotoFrameWidgetR;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/**
 * 
 * This <b>CheckedImageDatabase</b> class interacts with SQLite
 * Database. It stores information of Checked Image.
 * 
 */

public final class CheckedImageDatabase
{

	private SQLiteDatabase database;
	private Context context;

	/**
	 * Constructor
	 * 
	 * @param context
	 */

	public CheckedImageDatabase(Context context)
	{
		this.context = context;

		// Open or create database
		try
		{
			database = this.context.openOrCreateDatabase("WallpaperChanger.db", Context.MODE_PRIVATE, null);
		}
		catch (Exception e)
		{
			database = null;
		}

		try
		{
			// Creates the table only when it is missing, so existing rows survive every
			// construction. A failure here is logged, not thrown.
			database.execSQL("create table if not exists checkedimage(_id integer primary key autoincrement, "
					+ "nWidgetID long, " + "szFilePath TEXT not null, " + "nCheck INTEGER);");
		}
		catch (Exception e)
		{
			Log.e("Exception on query", e.toString());
		}
	}

	/**
	 * Return the checked image row of a widget and path
	 * 
	 * @param nWidgetID
	 * @param szFilePath
	 * @return the row, with rowId -1 if none was found
	 */

	public final CheckedImage findRow(long nWidgetID, String szFilePath)
	{
		// Only the first matching row is read. When nothing matches, the returned row has rowId,
		// widgetId and check set to -1 and an empty path.
		ensureOpen();
		CheckedImage frame = new CheckedImage();

		Cursor mCursor = null;

		// The widget id is a long and is written into the clause directly. The path goes in as a
		// bound selection argument.
		String where = "nWidgetID=" + nWidgetID + " AND szFilePath=?";
		String[] columns =
		{ "_id", 
			"nWidgetID", 
			"szFilePath", 
			"nCheck" };
		mCursor = database.query("checkedimage", columns, where, new String[]
		{ String.valueOf(szFilePath) }, null, null, null);
		if (mCursor.getCount() > 0)
		{
			mCursor.moveToFirst();

			frame.rowId = mCursor.getLong(0);
			frame.widgetId = mCursor.getInt(1);
			frame.path = mCursor.getString(2);
			frame.check = mCursor.getInt(3);
		}
		else
		{
			frame.rowId = -1;
			frame.widgetId = -1;
			frame.path = "";
			frame.check = -1;
		}

		mCursor.close();

		return frame;
	}

	/**
	 * Ensure database is open
	 */

	public final void ensureOpen()
	{
		// Reopens the same file after close(), so an instance stays usable after being closed.
		if (!database.isOpen())
		{
			database = context.openOrCreateDatabase("WallpaperChanger.db", Context.MODE_PRIVATE, null);
		}
	}

	/**
	 * Delete a row from database
	 * 
	 * @param rowId
	 */

	public final void deleteRow(long rowId)
	{
		ensureOpen();

		database.delete("checkedimage", "_id" + "=" + rowId, null);
	}

	/**
	 * Insert a checked image row
	 * 
	 * @param frameRow
	 */

	public final void insertRow(CheckedImage frameRow)
	{
		ensureOpen();

		ContentValues values = new ContentValues();
		values.put("nWidgetID", frameRow.widgetId);
		values.put("szFilePath", frameRow.path);
		values.put("nCheck", frameRow.check);

		// The rowId of the argument is not written; SQLite assigns a new _id.
		database.insert("checkedimage", null, values);
	}

	/**
	 * Deleting Checked Image by it's path
	 * 
	 * @param szFilePath
	 */

	public final void deleteByPath(String szFilePath)
	{
		// Deletes only the first row with this path, whichever widget owns it. Any other rows with
		// the same path remain.
		ensureOpen();

		Cursor mCursor = null;

		long rowId = -1;

		String where = "szFilePath=?";
		String[] columns =
		{ "_id", 
			"nWidgetID", 
			"szFilePath", 
			"nCheck" };
		mCursor = database.query("checkedimage", columns, where, new String[]
		{ String.valueOf(szFilePath) }, null, null, null);
		if (mCursor.getCount() > 0)
		{
			mCursor.moveToFirst();

			rowId = mCursor.getLong(0);

		}

		mCursor.close();

		if (rowId >= 0)
		{
			deleteRow(rowId);
		}

	}

	/**
	 * Returns an ArrayList of the checked images of a widget, each enclosed inside a {@link CheckedImage} object.
	 * 
	 * @return listByWidget
	 */

	public final ArrayList listByWidget(long nWidgetID)
	{
		// Returns an empty list when the widget has no rows. On an SQLException the error is
		// logged and the rows read so far are returned. Items are CheckedImage objects.
		ensureOpen();

		ArrayList listByWidget = new ArrayList();

		try
		{
			Cursor mCursor;
			String where = "nWidgetID=" + nWidgetID;
			String[] columns =
			{ "_id", "nWidgetID", "szFilePath", "nCheck" };
			mCursor = database.query("checkedimage", columns, where, null, null, null, null);
			int max_count = mCursor.getCount();
			mCursor.moveToFirst();

			for (int i = 0; i < max_count; i++)
			{
				CheckedImage item = new CheckedImage();
				item.rowId = mCursor.getLong(0);
				item.widgetId = mCursor.getInt(1);
				item.path = mCursor.getString(2);
				item.check = mCursor.getInt(3);

				listByWidget.add(item);
				mCursor.moveToNext();
			}

			mCursor.close();

		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return listByWidget;
	}

	/**
	 * Close database 
	 */

	public final void close()
	{
		database.close();
	}

	/**
	 * Delete by widget Id and path
	 * 
	 * @param nWidgetID
	 * @param szFilePath
	 */

	public final void deleteByWidgetAndPath(long nWidgetID, String szFilePath)
	{
		// As in deleteByPath, only the first matching row is removed when the same widget holds a
		// path twice.
		ensureOpen();

		Cursor mCursor = null;

		long rowId = -1;
		String where = "nWidgetID=" + nWidgetID + " AND " + "szFilePath=?";

		String[] columns =
		{ "_id", 
			"nWidgetID", 
			"szFilePath", 
			"nCheck" };
		mCursor = database.query("checkedimage", columns, where, new String[]
		{ String.valueOf(szFilePath) }, null, null, null);
		if (mCursor.getCount() > 0)
		{
			mCursor.moveToFirst();

			rowId = mCursor.getLong(0);

		}

		mCursor.close();

		if (rowId >= 0)
		{
			deleteRow(rowId);
		}

	}

	/**
	 * Update checked image database
	 * 
	 * @param updateCheckedImage
	 */

	public final void updateRow(CheckedImage updateCheckedImage)
	{
		ensureOpen();

		ContentValues args = new ContentValues();
		args.put("nWidgetID", updateCheckedImage.widgetId);
		args.put("szFilePath", updateCheckedImage.path);
		args.put("nCheck", updateCheckedImage.check);

		// Matches by rowId only. A row with rowId -1, as findRow returns on a miss, updates
		// nothing.
		database.update("checkedimage", args, "_id" + "=" + updateCheckedImage.rowId, null);

	}

	/**
	 * Delete by widgetId
	 * 
	 * @param nWidgetID
	 */

	public final void deleteByWidget(long nWidgetID)
	{
		ensureOpen();

		database.delete("checkedimage", "nWidgetID" + "=" + nWidgetID, null);
	}

	/**
	 * Return true if the selected item is checked, false otherwise.
	 * 
	 * @return boolean true on checked else false
	 */

	public final boolean isChecked(long nWidgetID, String szFilePath)
	{
		ensureOpen();

		long rowId = -1;
		Cursor mCursor = null;

		// True only when a row exists with nCheck equal to 1. A row with any other value counts as
		// unchecked.
		String where = "nWidgetID=" + nWidgetID + " AND " + "szFilePath=? AND " + "nCheck=1";
		String[] columns =
		{ "_id", 
			"nWidgetID", 
			"szFilePath", 
			"nCheck" };
		mCursor = database.query("checkedimage", columns, where, new String[]
		{ String.valueOf(szFilePath) }, null, null, null);
		if (mCursor.getCount() > 0)
		{
			mCursor.moveToFirst();

			rowId = mCursor.getLong(0);

		}

		mCursor.close();

		return rowId >= 0;

	}

}
