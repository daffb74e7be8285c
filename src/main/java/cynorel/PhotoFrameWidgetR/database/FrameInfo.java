/*
 * Plain record for one frame; rowId starts at -1 and every string starts empty, not null.
 */
package cynorel.PhotoFrameWidgetR.database;

public final class FrameInfo {
	public long rowId = -1;
	public String framePath = "";
	public String frameUrl = "";
	public String frameData = "";
	public String data1 = "";
	public String data2 = "";
	public String data3 = "";
}
