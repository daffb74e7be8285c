/*
 * Stores per-image display settings, keyed by frame style and file path, in the selectedimage
 * table of the app's private SQLite database, and creates that table on construction. Every query
 * method calls ensureOpen first, so an instance works again after close. findImage returns default
 * values when no row matches, and the delete methods remove only the first matching row.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class SelectedImageDb {
	private SQLiteDatabase database;
	private Context	context;
	
	/**
	 * If opening fails, database stays null and the table statement's failure is caught and
	 * logged.
	 */
	public SelectedImageDb(Context cxt)	{
		this.context = cxt;
		
		try	{
			database = context.openOrCreateDatabase("WallpaperChanger.db", Context.MODE_PRIVATE, null);
		}
		catch (Exception e)	{
			database	= null;
		}
		try {
			// With "if not exists", an existing table and its rows are kept, so constructing again
			// has no effect on stored data.
			database.execSQL("create table if not exists selectedimage("
			+ "_id integer primary key autoincrement, "
			+ "nFrameStyle int, " + "szFilePath TEXT not null, "
			+ "nWide INTEGER, "
			+ "nFitting INTEGER, "
			+ "nDrawPos INTEGER, "
			+ "szData1 text not null, "
			+ "szData2 text not null);");
		} catch (Exception e) {
			Log.e("Exception on query", e.toString());
		}
	}
	public void close()	{
		database.close();
	}
	/**
	 * Reopens the same file in private mode only when the connection was closed, for example by
	 * close().
	 */
	public void ensureOpen()	{
		if (!database.isOpen())	{
			database = context.openOrCreateDatabase("WallpaperChanger.db",
					Context.MODE_PRIVATE, null);
		}
	}
	public SelectedImage findImage(int frameStyle, String path)  {
		ensureOpen();
		SelectedImage image = new SelectedImage();	
		// The frame style is written into the SQL text, while the path is bound as an argument.
		String args = "nFrameStyle=" + frameStyle+ " AND szFilePath=?";	
		Cursor cursor = database.query("selectedimage", new String [] {"_id", "nFrameStyle", "szFilePath", "nWide", "nFitting", "nDrawPos", "szData1", "szData2"}, 
				args, new String [] {String.valueOf(path)}, null, null, null);
	
		// Only the first matching row is read; the query gives no ordering.
		if (cursor.getCount() > 0)	{
			cursor.moveToFirst();
			image.rowId		= cursor.getLong(0);
			image.frameStyle= cursor.getInt(1);
			image.filePath 	= cursor.getString(2);
			image.wide 		= cursor.getInt(3);
			image.fitting 	= cursor.getInt(4);
			image.drawPos 	= cursor.getInt(5);
			image.data1 	= cursor.getString(6);
			image.data2 	= cursor.getString(7);
		}
		else	{
			// No match: rowId -1 and empty strings mark a record that has no stored row.
			image.rowId		= -1;
			image.frameStyle= -1;
			image.filePath 	= "";
			image.wide 		= -1;
			image.fitting 	= -1;
			image.drawPos 	= -1;
			image.data1 	= "";
			image.data2 	= "";
		}
		cursor.close();
		return image;
	}
	public  void deleteById(long rowID) {
		ensureOpen();
		database.delete("selectedimage", "_id=" + rowID, null);
	}	
	/**
	 * The image's rowId is ignored, and the autoincrement key assigns a new one. The table has no
	 * unique constraint, so repeated inserts for the same style and path add duplicate rows.
	 */
	public  void insertImage(SelectedImage image)  {
		ensureOpen();
		ContentValues values = new ContentValues();
		values.put("nFrameStyle", image.frameStyle);
		values.put("szFilePath", image.filePath);
		values.put("nWide", image.wide);
		values.put("nFitting", image.fitting);
		values.put("nDrawPos", image.drawPos);
		values.put("szData1", image.data1);
		values.put("szData2", image.data2);
		database.insert("selectedimage", null, values);
	}
	/**
	 * Removes at most one row, the first found for this style and path.
	 */
	public void deleteImage(int frameStyle, String path)   {
		ensureOpen();
		String args = "nFrameStyle=" + frameStyle + " AND szFilePath=?";
		Cursor cursor = database.query("selectedimage", new String [] {"_id", "nFrameStyle", "szFilePath", "nWide", "nFitting", "nDrawPos", "szData1", "szData2"}, 
				args, new String [] {String.valueOf(path)}, null, null, null);
		long	rowId	= -1;
		if (cursor.getCount() > 0)	{
			cursor.moveToFirst();
			rowId		= cursor.getLong(0);
		}
		cursor.close();
		if (rowId >= 0)	{
			deleteById(rowId);
		}
	}
	/**
	 * Matches the path in any frame style, but deletes only the first row found.
	 */
	public void deleteByPath(String path)   {
		ensureOpen();
		String args = "szFilePath=?";	
		Cursor cursor = database.query("selectedimage", new String [] {"_id", "nFrameStyle", "szFilePath", "nWide", "nFitting", "nDrawPos", "szData1", "szData2"}, 
				args, new String [] {String.valueOf(path)}, null, null, null);
		long	rowId	= -1;
		if (cursor.getCount() > 0)	{
			cursor.moveToFirst();
			rowId		= cursor.getLong(0);
		}
		cursor.close();
		if (rowId >= 0)	{
			deleteById(rowId);
		}
	}
	public  void updateImage(SelectedImage image)  {
		ensureOpen();
    	ContentValues values = new ContentValues();
		values.put("nFrameStyle", image.frameStyle);
		values.put("szFilePath", image.filePath);
		values.put("nWide", image.wide);
		values.put("nFitting", image.fitting);
		values.put("nDrawPos", image.drawPos);
		values.put("szData1", image.data1);
		values.put("szData2", image.data2);
    	// Rows are matched by rowId; autoincrement ids start at 1, so a rowId of -1 from a
    	// findImage miss updates nothing.
    	String args = "_id=" + image.rowId;	
    	database.update("selectedimage", values, args, null);
	}
}
