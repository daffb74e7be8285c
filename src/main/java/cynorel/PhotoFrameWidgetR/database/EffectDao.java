/*
 * Stores per-image effect settings in an effect table of a private SQLite database, one row per
 * file path with a position, three integer values and three text values. The constructor opens the
 * database and creates the table. Each public read or write calls ensureOpen first, so it still
 * works after close(). Rows are written from an EffectEntry, and findByFilePath reads one back
 * into an EffectEntry by matching on the path.
 */
package cynorel.PhotoFrameWidgetR.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class EffectDao
{
	/**
	 * Kept only so ensureOpen can reopen the database by name after close().
	 */
	private Context context;
    /**
     * Shared by every method; it is null when opening in the constructor failed.
     */
    private SQLiteDatabase db;
    public EffectDao(final Context context)
    {
    	this.context = context;
    	try
    	{
    		this.db = context.openOrCreateDatabase("photoframer.db", Context.MODE_PRIVATE,
        			null);
		} 
    	catch (final Exception ignored)
    	{
    		// On failure the handle is left null, and createTable's catch logs the exception that
    		// execSQL then raises, so construction does not throw.
    		this.db = null;
		}
        this.createTable();
    }
    
    private void createTable()
    {
    	try {
			// "if not exists" turns later constructions into a no-op, so existing rows survive.
			// The three szTemp columns are not null, so an entry with a null temp string cannot be
			// stored.
			this.db.execSQL("create table if not exists effect(_id integer primary key autoincrement, szFilePath TEXT not null, nEffectPos INTEGER, nValue1 INTEGER, nValue2 INTEGER, nValue3 INTEGER, szTemp1 TEXT not null, szTemp2 TEXT not null, szTemp3 TEXT not null);");
		} 
    	catch (final Exception except) {
    		Log.e("Exception on query", except.toString());
		}
    }
    
    public final void ensureOpen()
    {
    	// Reopens only when a handle exists but has been closed.
    	if( !this.db.isOpen() )
    	{
    		this.db = this.context.openOrCreateDatabase("photoframer.db", Context.MODE_PRIVATE, null);
    	}
    }
    
    public final void close()
    {
    	this.db.close();
    }
    
    public final void deleteById(final long rowNum)
    {
    	this.ensureOpen();
        // The long is concatenated straight into the clause; a value that matches no row, such as
        // -1, deletes nothing.
        this.db.delete("effect", "_id=" + rowNum, null);
    }
    
    public final void insert(final EffectEntry effect)
    {
    	this.ensureOpen();
    	final ContentValues args = new ContentValues();
    	args.put("szFilePath", effect.filePath);
    	args.put("nEffectPos", effect.effectPos);
    	args.put("nValue1", effect.value1);
    	args.put("nValue2", effect.value2);
    	args.put("nValue3", effect.value3);
    	args.put("szTemp1", effect.temp1);
    	args.put("szTemp2", effect.temp2);
    	args.put("szTemp3", effect.temp3);
        // The new _id that insert returns is not kept, so callers learn it only by reading the row
        // back, for example through findByFilePath.
        this.db.insert("effect", null, args);
    }
    
    public final void update(final EffectEntry effect)
    {
    	this.ensureOpen();
    	final ContentValues args = new ContentValues();
    	args.put("szFilePath", effect.filePath);
    	args.put("nEffectPos", effect.effectPos);
    	args.put("nValue1", effect.value1);
    	args.put("nValue2", effect.value2);
    	args.put("nValue3", effect.value3);
    	args.put("szTemp1", effect.temp1);
    	args.put("szTemp2", effect.temp2);
    	args.put("szTemp3", effect.temp3);
        // Matches on effect.rowId and rewrites every column, the path included. An entry from a
        // failed lookup has rowId -1 and updates no row.
        this.db.update("effect", args, "_id=" + effect.rowId, null);
    }
    
    public final EffectEntry findByFilePath(final String szFilePath)
    {
    	this.ensureOpen();
    	EffectEntry effect = new EffectEntry();
    	String whereClause = "szFilePath=?";
    	// The path is bound through the ? placeholder rather than concatenated. The projection
    	// order fixes the column indexes 0 to 8 read below.
    	final Cursor cursor = this.db.query("effect", new String[] { "_id", "szFilePath", "nEffectPos", "nValue1", "nValue2", "nValue3", "szTemp1", "szTemp2", "szTemp3" }, whereClause, new String[] { String.valueOf(szFilePath) }, null, null, null);
    	// If several rows share one path, only the first row the query returns is used.
    	if(cursor.getCount() > 0){
	    	cursor.moveToFirst();
	    	effect.rowId = cursor.getLong(0);
	    	effect.filePath = cursor.getString(1);
	    	effect.effectPos = cursor.getInt(2);
	    	effect.value1 = cursor.getInt(3);
	    	effect.value2 = cursor.getInt(4);
	    	effect.value3 = cursor.getInt(5);
	    	effect.temp1 = cursor.getString(6);
	    	effect.temp2 = cursor.getString(7);
	    	effect.temp3 = cursor.getString(8);
    	}
    	else {
	    	// A miss is signalled by rowId -1 with zeroed numbers and empty strings, never by
	    	// returning null.
	    	effect.rowId = -1;
	    	effect.filePath = "";
	    	effect.effectPos = 0;
	    	effect.value1 = 0;
	    	effect.value2 = 0;
	    	effect.value3 = 0;
	    	effect.temp1 = "";
	    	effect.temp2 = "";
	    	effect.temp3 = "";
    	}
		cursor.close();
		return effect;    	
    }
}
