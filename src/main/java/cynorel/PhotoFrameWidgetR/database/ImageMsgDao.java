/*
 * Attaches a text message to an image file path in an imagemsg table of a private SQLite database.
 * The constructor opens the database and creates the table, and each public method calls
 * ensureOpen first so it still works after close(). Lookups and one of the deletes go by file
 * path; update and the other delete go by _id.
 */
package cynorel.PhotoFrameWidgetR.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class ImageMsgDao
{
	private Context context;
    private SQLiteDatabase db = null;
    public ImageMsgDao(final Context context)
    {
    	this.context = context;
    	try
    	{
    		this.db = context.openOrCreateDatabase("WallpaperChanger.db", Context.MODE_PRIVATE,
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
			// Both text columns are not null, so an ImageMsg with a null path or message cannot be
			// stored.
			this.db.execSQL("create table if not exists imagemsg(_id integer primary key autoincrement, szFilePath TEXT not null, szImageMsg TEXT not null);");
		} 
    	catch (final Exception except) {
    		Log.e("Exception on query", except.toString());
		}
    }
    
    public final void ensureOpen()
    {
    	if( !this.db.isOpen() )
    	{
    		this.db = this.context.openOrCreateDatabase("WallpaperChanger.db", Context.MODE_PRIVATE, null);
    	}
    }
    
    public final void close()
    {
    	this.db.close();
    }
    
    public final void deleteById(final long rowNum)
    {
    	this.ensureOpen();
        this.db.delete("imagemsg", "_id=" + rowNum, null);
    }
    
    /**
     * Deletes at most one row: the first match for the path, found by query and then removed
     * through deleteById. With no match rowNum stays -1 and nothing is deleted.
     */
    public final void deleteByFilePath(final String szFilePath)
    {
    	this.ensureOpen();
    	long rowNum = -1;
    	String whereClause = "szFilePath=?";
    	final Cursor cursor = this.db.query("imagemsg", new String[] { "_id", "szFilePath", "szImageMsg" }, whereClause, new String[] { String.valueOf(szFilePath) }, null, null, null);
    	if(cursor.getCount() > 0){
	    	cursor.moveToFirst();
	    	rowNum = cursor.getLong(0);
    	}
		// The cursor is closed before the delete, so the query is finished before the row is
		// removed.
		cursor.close();
    	if (rowNum >= 0)
    		this.deleteById(rowNum);
    }
    
    public final void insert(final ImageMsg ims)
    {
    	this.ensureOpen();
    	final ContentValues args = new ContentValues();
    	args.put("szFilePath", ims.filePath);
    	args.put("szImageMsg", ims.imageMsg);
        this.db.insert("imagemsg", null, args);
    }
    
    public final void update(final ImageMsg ims)
    {
    	this.ensureOpen();
    	final ContentValues args = new ContentValues();
    	args.put("szFilePath", ims.filePath);
    	args.put("szImageMsg", ims.imageMsg);
        // Matches on ims.rowId; a fresh ImageMsg has rowId 0 and a failed lookup gives -1, and
        // neither matches a real autoincrement id.
        this.db.update("imagemsg", args, "_id=" + ims.rowId, null);
    }
    
    public final ImageMsg findByFilePath(final String szFilePath)
    {
    	this.ensureOpen();
    	ImageMsg ims = new ImageMsg();
    	String whereClause = "szFilePath=?";
    	// The path is bound through ?, and only the first matching row is read if there are
    	// several.
    	final Cursor cursor = this.db.query("imagemsg", new String[] { "_id", "szFilePath", "szImageMsg" }, whereClause, new String[] { String.valueOf(szFilePath) }, null, null, null);
    	if(cursor.getCount() > 0){
    		cursor.moveToFirst();
    		ims.rowId = cursor.getLong(0);
        	ims.filePath = cursor.getString(1);
        	ims.imageMsg = cursor.getString(2);
    	}
    	else {
    		// A miss returns rowId -1 with empty strings rather than null.
    		ims.rowId = -1;
    		ims.filePath = "";
    		ims.imageMsg = "";
    	}
		cursor.close();
		return ims;    	
    }
}
