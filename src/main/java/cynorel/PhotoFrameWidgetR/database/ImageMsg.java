/*
 * Pairs an image file path with a message, as one imagemsg row.
 */
package cynorel.PhotoFrameWidgetR.database;

public final class ImageMsg {
	public long rowId;
	public String filePath = "";
	public String imageMsg = "";	
}
