/*
 * Holds a file path, empty by default, together with a row id.
 */
package cynorel.PhotoFrameWidgetR;

public final class FrameInfo {
	
	public String filePath = "";
	
	public long rowId;
}
