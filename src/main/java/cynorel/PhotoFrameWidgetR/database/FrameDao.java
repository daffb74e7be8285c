/*
 * Keeps one settings row per home-screen widget in a Frame table of a private SQLite database,
 * copying each row to and from a FrameSettings object field by field. The constructor opens the
 * database and creates the table, and every other method shares the same db handle. insert adds a
 * row carrying its widget id. update and the three partial updaters rewrite a row chosen by its
 * _id. The finders read rows back by widget id, by widget size or all at once. Only ensureOpen
 * reopens the handle after close(); the other methods use it in whatever state they find it.
 */
package cynorel.PhotoFrameWidgetR.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public final class FrameDao
{
	/**
	 * Kept only so ensureOpen can reopen the database by name after close().
	 */
	private Context context;
    /**
     * Null when opening in the constructor failed.
     */
    private SQLiteDatabase db = null;
    public FrameDao(final Context context)
    {
    	this.context = context;
    	try
    	{
    		this.db = context.openOrCreateDatabase("Frame.db", Context.MODE_PRIVATE,
        			null);		
		} 
    	catch (final Exception ignored)
    	{
    		// On failure the handle stays null, and createTable's catch logs the exception from
    		// execSQL instead of letting construction fail.
    		this.db = null;
		}
        this.createTable();
    }
    
    private void createTable()
    {
    	try {
			// Later constructions leave the existing table and its rows alone. szMemo,
			// szCurrentImgPath, szFileName and szData1 to szData3 are not null, so those
			// FrameSettings strings must be non-null before insert.
			this.db.execSQL("create table if not exists Frame(_id integer primary key autoincrement, nWidgetID long, szMemo text not null, nBackImagePos long, nTextColor integer, nTextSize integer, nBackColor integer, nAlpha integer, nWidgetSize integer, nAlign integer, nShadowPos integer, nChangeInterval integer, nShadowColor integer, nOuterColor integer, nBackgroundOuterColor integer, nOuterAlpha integer, bLock integer, nYear integer, nMonth integer, nDate integer, szCurrentImgPath text not null, nNextChangeTime long, nInterval integer, nFilterPos integer, szFileName text not null, szData1 text not null, szData2 text not null, szData3 text not null);");
		} 
    	catch (final Exception except) {
    		Log.e("Exception on query", except.toString());
		}
    }
    
    public final void ensureOpen()
    {
    	// Reopens only when the handle exists but has been closed. Callers of the methods below
    	// that need a closed handle reopened must call this first.
    	if( !this.db.isOpen() )
    	{
    		this.db = this.context.openOrCreateDatabase("Frame.db", Context.MODE_PRIVATE, null);
    	}
    }
    
    public final void close()
    {
    	this.db.close();
    }
    
    public final void deleteByWidgetId(final long widgetId)
    {
        // Removes every row carrying this widget id, so duplicate rows for one widget all go in a
        // single call.
        this.db.delete("Frame", "nWidgetID=" + widgetId, null);
    }
    
    public final void insert(final FrameSettings frame)
    {
    	// Every column except _id is written; SQLite assigns _id through autoincrement, and that
    	// value is not returned to the caller.
    	final ContentValues args = new ContentValues();
    	args.put("nWidgetID", frame.widgetId);
    	args.put("szMemo", frame.memo);
    	args.put("nBackImagePos", frame.backImagePos);
    	args.put("nTextColor", frame.textColor);
    	args.put("nTextSize", frame.textSize);
    	args.put("nBackColor", frame.backColor);
    	args.put("nAlpha", frame.alpha);
    	args.put("nWidgetSize", frame.widgetSize);
    	args.put("nAlign", frame.align);
    	args.put("nShadowPos", frame.shadowPos);
    	args.put("nChangeInterval", frame.changeInterval);
    	args.put("nShadowColor", frame.shadowColor);
    	args.put("nOuterColor", frame.outerColor);
    	args.put("nBackgroundOuterColor", frame.backgroundOuterColor);
    	args.put("nOuterAlpha", frame.outerAlpha);
    	// The lock flag is stored as an integer column and read back with getInt.
    	args.put("bLock", frame.lock);
    	args.put("nYear", frame.year);
    	args.put("nMonth", frame.month);
    	args.put("nDate", frame.date);
    	args.put("szCurrentImgPath", frame.currentImgPath);
    	args.put("nNextChangeTime", frame.nextChangeTime);
    	args.put("nInterval", frame.interval);
    	args.put("nFilterPos", frame.filterPos);
    	args.put("szFileName", frame.fileName);
    	args.put("szData1", frame.data1);
    	args.put("szData2", frame.data2);
    	args.put("szData3", frame.data3);
        // Nothing here prevents a second row with the same nWidgetID; findByWidgetId would then
        // read only the first one.
        this.db.insert("Frame", null, args);
    }
    
    public final void update(final FrameSettings frame)
    {
    	final ContentValues args = new ContentValues();
    	args.put("nWidgetID", frame.widgetId);
    	args.put("szMemo", frame.memo);
    	args.put("nBackImagePos", frame.backImagePos);
    	args.put("nTextColor", frame.textColor);
    	args.put("nTextSize", frame.textSize);
    	args.put("nBackColor", frame.backColor);
    	args.put("nAlpha", frame.alpha);
    	args.put("nWidgetSize", frame.widgetSize);
    	args.put("nAlign", frame.align);
    	args.put("nShadowPos", frame.shadowPos);
    	args.put("nChangeInterval", frame.changeInterval);
    	args.put("nShadowColor", frame.shadowColor);
    	args.put("nOuterColor", frame.outerColor);
    	args.put("nBackgroundOuterColor", frame.backgroundOuterColor);
    	args.put("nOuterAlpha", frame.outerAlpha);
    	args.put("bLock", frame.lock);
    	args.put("nYear", frame.year);
    	args.put("nMonth", frame.month);
    	args.put("nDate", frame.date);
    	args.put("szCurrentImgPath", frame.currentImgPath);
    	args.put("nNextChangeTime", frame.nextChangeTime);
    	args.put("nInterval", frame.interval);
    	args.put("nFilterPos", frame.filterPos);
    	args.put("szFileName", frame.fileName);
    	args.put("szData1", frame.data1);
    	args.put("szData2", frame.data2);
    	args.put("szData3", frame.data3);
        // The row is chosen by _id, not by widget id, so frame.rowId must come from findByWidgetId
        // or a list method. A fresh FrameSettings has rowId -1 and matches no row.
        this.db.update("Frame", args, "_id=" + frame.rowId, null);
    }
    
    public final void updateNextChangeTime(final FrameSettings frame)
    {
    	// Writes only nNextChangeTime for the row whose _id is frame.rowId; every other field of
    	// frame is ignored and its column keeps its stored value.
    	final ContentValues args = new ContentValues();
    	args.put("nNextChangeTime", frame.nextChangeTime);
        this.db.update("Frame", args, "_id=" + frame.rowId, null);
    }
    
    public final void updateImageAndFileName(final FrameSettings frame)
    {
    	// Only the current image path and file name change; the rest of the row is untouched.
    	final ContentValues args = new ContentValues();
    	args.put("szCurrentImgPath", frame.currentImgPath);	
    	args.put("szFileName", frame.fileName);	
        this.db.update("Frame", args, "_id=" + frame.rowId, null);
    }
    
    public final void updateImageAndChangeTime(final FrameSettings frame)
    {
    	// Updates the image path and next change time together in one statement, so both columns
    	// move at once.
    	final ContentValues args = new ContentValues();
    	args.put("szCurrentImgPath", frame.currentImgPath);	
    	args.put("nNextChangeTime", frame.nextChangeTime);
        this.db.update("Frame", args, "_id=" + frame.rowId, null);
    }
    
    public final FrameSettings findByWidgetId(final long widgetId)
    {
    	// On a miss the object keeps its FrameSettings defaults, for example rowId -1 and widgetId
    	// -1, which callers can test for.
    	FrameSettings frame = new FrameSettings();
    	// widgetId is concatenated as a number. The projection order sets the indexes 0 to 27 read
    	// below, so a new column means extending this list, the reads and both list methods.
    	final Cursor cursor = this.db.query("Frame", new String[] { "_id", "nWidgetID", "szMemo", "nBackImagePos", "nTextColor", "nTextSize", "nBackColor", "nAlpha", "nWidgetSize", "nAlign", "nShadowPos", "nChangeInterval", "nShadowColor", "nOuterColor", "nBackgroundOuterColor", "nOuterAlpha", "bLock", "nYear", "nMonth", "nDate", "szCurrentImgPath", "nNextChangeTime", "nInterval", "nFilterPos", "szFileName", "szData1", "szData2", "szData3" }, "nWidgetID=" + widgetId, null, null, null, null);
    	// If several rows share the widget id, only the first is read.
    	if(cursor.getCount() > 0 && cursor.moveToFirst())
    	{
    		frame.rowId = cursor.getLong(0);
	    	frame.widgetId = cursor.getLong(1);
	    	frame.memo = cursor.getString(2);
	    	// nBackImagePos and nNextChangeTime are read with getLong to match the long fields;
	    	// the other numeric columns use getInt.
	    	frame.backImagePos = cursor.getLong(3);
	    	frame.textColor = cursor.getInt(4);
	    	frame.textSize = cursor.getInt(5);
	    	frame.backColor = cursor.getInt(6);
	    	frame.alpha = cursor.getInt(7);
	    	frame.widgetSize = cursor.getInt(8);
	    	frame.align = cursor.getInt(9);
	    	frame.shadowPos = cursor.getInt(10);
	    	frame.changeInterval = cursor.getInt(11);
	    	frame.shadowColor = cursor.getInt(12);
	    	frame.outerColor = cursor.getInt(13);
	    	frame.backgroundOuterColor = cursor.getInt(14);
	    	frame.outerAlpha = cursor.getInt(15);	    	
	    	frame.lock = cursor.getInt(16);
	    	frame.year = cursor.getInt(17);
	    	frame.month = cursor.getInt(18);
	    	frame.date = cursor.getInt(19);
	    	frame.currentImgPath = cursor.getString(20);
	    	frame.nextChangeTime = cursor.getLong(21);
	    	frame.interval = cursor.getInt(22);
	    	frame.filterPos = cursor.getInt(23);
	    	frame.fileName = cursor.getString(24);
	    	frame.data1 = cursor.getString(25);
	    	frame.data2 = cursor.getString(26);
	    	frame.data3 = cursor.getString(27);
    	}
		cursor.close();
		return frame;    	
    }
    
    /**
     * Returns a raw ArrayList of FrameSettings, one per row whose nWidgetSize equals the argument,
     * in the order the query yields them.
     */
    public final ArrayList listByWidgetSize(final int nWidgetSize)
    {
    	final ArrayList<FrameSettings> frameList = new ArrayList<FrameSettings>();    	
		final Cursor cursor = this.db.query("Frame", new String[] { "_id", "nWidgetID", "szMemo", "nBackImagePos", "nTextColor", "nTextSize", "nBackColor", "nAlpha", "nWidgetSize", "nAlign", "nShadowPos", "nChangeInterval", "nShadowColor", "nOuterColor", "nBackgroundOuterColor", "nOuterAlpha", "bLock", "nYear", "nMonth", "nDate", "szCurrentImgPath", "nNextChangeTime", "nInterval", "nFilterPos", "szFileName", "szData1", "szData2", "szData3" }, "nWidgetSize=" + nWidgetSize, null, null, null, null);
		// The loop below runs exactly count times. With zero rows moveToFirst fails, the body
		// never runs and an empty list is returned.
		final int count = cursor.getCount();
		cursor.moveToFirst();
		for (int i = 0; i < count; ++i) {
			final FrameSettings frame = new FrameSettings();
			frame.rowId = cursor.getLong(0);
	    	frame.widgetId = cursor.getLong(1);
	    	frame.memo = cursor.getString(2);
	    	frame.backImagePos = cursor.getLong(3);
	    	frame.textColor = cursor.getInt(4);
	    	frame.textSize = cursor.getInt(5);
	    	frame.backColor = cursor.getInt(6);
	    	frame.alpha = cursor.getInt(7);
	    	frame.widgetSize = cursor.getInt(8);
	    	frame.align = cursor.getInt(9);
	    	frame.shadowPos = cursor.getInt(10);
	    	frame.changeInterval = cursor.getInt(11);
	    	frame.shadowColor = cursor.getInt(12);
	    	frame.outerColor = cursor.getInt(13);
	    	frame.backgroundOuterColor = cursor.getInt(14);
	    	frame.outerAlpha = cursor.getInt(15);	    	
	    	frame.lock = cursor.getInt(16);
	    	frame.year = cursor.getInt(17);
	    	frame.month = cursor.getInt(18);
	    	frame.date = cursor.getInt(19);
	    	frame.currentImgPath = cursor.getString(20);
	    	frame.nextChangeTime = cursor.getLong(21);
	    	frame.interval = cursor.getInt(22);
	    	frame.filterPos = cursor.getInt(23);
	    	frame.fileName = cursor.getString(24);
	    	frame.data1 = cursor.getString(25);
	    	frame.data2 = cursor.getString(26);
	    	frame.data3 = cursor.getString(27);
	    	frameList.add(frame);
			// Advancing after each read makes pass i read row i; the loop is bounded by count
			// rather than by the moveToNext result.
			cursor.moveToNext();
		}
		cursor.close();
		return frameList;
    }
    
    /**
     * Same mapping as listByWidgetSize but with no selection, so every widget's row is returned.
     */
    public final ArrayList listAll()
    {
    	final ArrayList<FrameSettings> frameList = new ArrayList<FrameSettings>();
    	try {
    		final Cursor cursor = this.db.query("Frame", new String[] { "_id", "nWidgetID", "szMemo", "nBackImagePos", "nTextColor", "nTextSize", "nBackColor", "nAlpha", "nWidgetSize", "nAlign", "nShadowPos", "nChangeInterval", "nShadowColor", "nOuterColor", "nBackgroundOuterColor", "nOuterAlpha", "bLock", "nYear", "nMonth", "nDate", "szCurrentImgPath", "nNextChangeTime", "nInterval", "nFilterPos", "szFileName", "szData1", "szData2", "szData3" }, null, null, null, null, null);
    		final int count = cursor.getCount();
    		cursor.moveToFirst();
    		for (int i = 0; i < count; ++i) {
    			final FrameSettings frame = new FrameSettings();
    			frame.rowId = cursor.getLong(0);
    	    	frame.widgetId = cursor.getLong(1);
    	    	frame.memo = cursor.getString(2);
    	    	frame.backImagePos = cursor.getLong(3);
    	    	frame.textColor = cursor.getInt(4);
    	    	frame.textSize = cursor.getInt(5);
    	    	frame.backColor = cursor.getInt(6);
    	    	frame.alpha = cursor.getInt(7);
    	    	frame.widgetSize = cursor.getInt(8);
    	    	frame.align = cursor.getInt(9);
    	    	frame.shadowPos = cursor.getInt(10);
    	    	frame.changeInterval = cursor.getInt(11);
    	    	frame.shadowColor = cursor.getInt(12);
    	    	frame.outerColor = cursor.getInt(13);
    	    	frame.backgroundOuterColor = cursor.getInt(14);
    	    	frame.outerAlpha = cursor.getInt(15);	    	
    	    	frame.lock = cursor.getInt(16);
    	    	frame.year = cursor.getInt(17);
    	    	frame.month = cursor.getInt(18);
    	    	frame.date = cursor.getInt(19);
    	    	frame.currentImgPath = cursor.getString(20);
    	    	frame.nextChangeTime = cursor.getLong(21);
    	    	frame.interval = cursor.getInt(22);
    	    	frame.filterPos = cursor.getInt(23);
    	    	frame.fileName = cursor.getString(24);
    	    	frame.data1 = cursor.getString(25);
    	    	frame.data2 = cursor.getString(26);
    	    	frame.data3 = cursor.getString(27);
    	    	
    	    	frameList.add(frame);
        		cursor.moveToNext();
    		}
    		cursor.close();
    		return frameList;
    	} catch (SQLException ex) {
    		Log.e("Exception on query", ex.toString());
    		return frameList;
    	}
    }
}
