/*
 * Records custom frames in a frameinfo table of a SQLite database whose file sits under a
 * directory built from BitmapFileSaver.getSdCardPath(). Each row holds a frame path, a URL, a data
 * string and three spare strings, and maps to a FrameInfo. The constructor creates the directory
 * and the table. Each public method calls ensureOpen before using the shared handle, and the
 * single-row lookup goes by frame path.
 */
package cynorel.PhotoFrameWidgetR.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cynorel.PhotoFrameWidgetR.BitmapFileSaver;

import java.io.File;
import java.util.ArrayList;

public final class FrameInfoDao
{
	private Context context;
    private SQLiteDatabase db = null;
    public FrameInfoDao(final Context context)
    {
    	this.context = context;
    	try
    	{
    		// The database file is placed under this directory, which mkdirs creates, parents
    		// included, before the open.
    		String szRootPath = BitmapFileSaver.getSdCardPath() + "/data/cynorel.photoframewidgetr/";
    		File yetAtDir = new File(szRootPath);
    		// The mkdirs result is not checked; if the directory cannot be made, the open below
    		// throws and the catch handles it.
    		if (!yetAtDir.exists()) 
    			yetAtDir.mkdirs();
    		
    		this.db = context.openOrCreateDatabase(
    				szRootPath + "customframe.db", Context.MODE_PRIVATE,
        			null);		
		} 
    	catch (final Exception ignored)
    	{
    		// The handle stays null, and createTable's catch logs the exception from execSQL
    		// instead of letting construction fail.
    		this.db = null;
		}
        this.createTable();
    }
    
    private void createTable()
    {
    	try {
			// All six text columns are not null, so every FrameInfo string must be non-null to
			// insert or update.
			this.db.execSQL("create table if not exists frameinfo(_id integer primary key autoincrement, szFramePath TEXT not null, szFrameUrl TEXT not null, szFrameData TEXT not null, szData1 TEXT not null, szData2 TEXT not null, szData3 TEXT not null);");
		} 
    	catch (final Exception except) {
    		Log.e("Exception on query", except.toString());
		}
    }
    
    public final void ensureOpen()
    {
    	// Runs only when the handle has been closed, and reopens it by the bare name
    	// customframe.db.
    	if( !this.db.isOpen() )
    	{
    		this.db = this.context.openOrCreateDatabase("customframe.db", Context.MODE_PRIVATE, null);
    	}
    }
    
    public final void close()
    {
    	this.db.close();
    }
    
    public final void insert(final FrameInfo frame)
    {
    	this.ensureOpen();
    	final ContentValues args = new ContentValues();
    	args.put("szFramePath", frame.framePath);
    	args.put("szFrameUrl", frame.frameUrl);
    	args.put("szFrameData", frame.frameData);
    	args.put("szData1", frame.data1);
    	args.put("szData2", frame.data2);
    	args.put("szData3", frame.data3);
        this.db.insert("frameinfo", null, args);
    }
    
    public final void update(final FrameInfo frame)
    {
    	this.ensureOpen();
    	final ContentValues args = new ContentValues();
    	args.put("szFramePath", frame.framePath);
    	args.put("szFrameUrl", frame.frameUrl);
    	args.put("szFrameData", frame.frameData);
    	args.put("szData1", frame.data1);
    	args.put("szData2", frame.data2);
    	args.put("szData3", frame.data3);
        // Rewrites all six columns of the row whose _id is frame.rowId; a rowId of -1 from a
        // failed lookup matches nothing.
        this.db.update("frameinfo", args, "_id=" + frame.rowId, null);
    }
    
    public final void deleteById(final long rowId)
    {
    	this.ensureOpen();
        // The id is concatenated as a number; deleting an id that does not exist is a no-op.
        this.db.delete("frameinfo", "_id=" + rowId, null);
    }
    
    public final FrameInfo findByFramePath(final String szFramePath)
    {
    	this.ensureOpen();
    	FrameInfo frame = new FrameInfo();
    	String whereClause = "szFramePath=?";
    	// The path is bound through ?, and the projection order fixes indexes 0 to 6 below; with
    	// duplicate paths only the first row is read.
    	final Cursor cursor = this.db.query("frameinfo", new String[] { "_id", "szFramePath", "szFrameUrl", "szFrameData", "szData1", "szData2", "szData3" }, whereClause, new String[] { String.valueOf(szFramePath) }, null, null, null);
    	if(cursor.getCount() > 0)
    	{
    		cursor.moveToFirst();
    		frame.rowId = cursor.getLong(0);
    		frame.framePath = cursor.getString(1);
    		frame.frameUrl = cursor.getString(2);
    		frame.frameData = cursor.getString(3);
    		frame.data1 = cursor.getString(4);
    		frame.data2 = cursor.getString(5);
    		frame.data3 = cursor.getString(6);
    	}
    	else
    	{
    		// A miss returns rowId -1 with empty strings instead of null.
    		frame.rowId = -1;
    		frame.framePath = "";
    		frame.frameUrl = "";
    		frame.frameData = "";
    		frame.data1 = "";
    		frame.data2 = "";
    		frame.data3 = "";
    	}
		cursor.close();
    	return frame;    	
    }
    
    public final ArrayList listAll()
    {
    	this.ensureOpen();
    	// Raw list whose elements are FrameInfo objects, one per row, built by the same
    	// count-bounded loop as in FrameDao.
    	final ArrayList frameList = new ArrayList();
    	try {
    		final Cursor cursor = this.db.query("frameinfo", new String[] { "_id", "szFramePath", "szFrameUrl", "szFrameData", "szData1", "szData2", "szData3" }, null, null, null, null, null);
    		final int count = cursor.getCount();
    		cursor.moveToFirst();
    		for (int i = 0; i < count; ++i) {
    			final FrameInfo frame = new FrameInfo();
    			frame.rowId = cursor.getLong(0);
        		frame.framePath = cursor.getString(1);
        		frame.frameUrl = cursor.getString(2);
        		frame.frameData = cursor.getString(3);
        		frame.data1 = cursor.getString(4);
        		frame.data2 = cursor.getString(5);
        		frame.data3 = cursor.getString(6);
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
