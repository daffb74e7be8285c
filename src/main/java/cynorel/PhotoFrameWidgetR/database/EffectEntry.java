/*
 * Plain record for one effect setting; rowId starts at -1 and its strings start empty, not null.
 */
package cynorel.PhotoFrameWidgetR.database;

public final class EffectEntry {
	public long rowId = -1;
	public String filePath = "";
	public int effectPos;
	public int value1;
	public int value2;
	public int value3;
	public String temp1 = "";
	public String temp2 = "";
	public String temp3 = "";
}
