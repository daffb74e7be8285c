/*
 * Holds one widget's display and image-rotation settings as public mutable fields, one per column
 * of FrameDao's Frame table. FrameDao fills and stores these objects, and the initial values are
 * what FrameDao.findByWidgetId returns when no row matches.
 */
package cynorel.PhotoFrameWidgetR.database;

import android.graphics.Color;

import java.io.Serializable;

public final class FrameSettings implements Serializable {
	/**
	 * Stays -1 until the object is read from the table; FrameDao's updates pick rows by this id.
	 */
	public long rowId = -1;
	/**
	 * -1 marks a settings object with no widget id assigned.
	 */
	public long widgetId = -1;
	public String memo = "";
	public long backImagePos = 0;	
	public int textColor = Color.BLACK;
	public int textSize = 20;
	public int backColor = -65640;
	public int alpha = 255;
	public int widgetSize = -1;
	public int align = 0;
	public int shadowPos = 0;
	public int changeInterval = 0;
	public int shadowColor = Color.BLACK;
	public int outerColor = Color.WHITE;
	public int backgroundOuterColor = Color.BLACK;
	public int outerAlpha = 0;
	public int lock = 0;
	public int year = 0;
	public int month = 0;
	public int date = 0;
	public String currentImgPath = "";
	public long nextChangeTime = -1;
	public int interval = 4;
	public int filterPos = -1;
	public String fileName = "";
	public String data1 = "";
	public String data2 = "";
	public String data3 = "";
}
