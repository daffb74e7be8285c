/*
 * Serializable per-style display settings for one image file; numeric settings start at -1 and
 * strings empty.
 */
package cynorel.PhotoFrameWidgetR;

import java.io.Serializable;

public final class SelectedImage implements Serializable {
	public long 	rowId;
	public int		frameStyle;
	public String 	filePath	= "";
	public int 		wide		= -1;
	public int 		fitting		= -1;
	public int 		drawPos		= -1;
	public String 	data1		= "";
	public	String 	data2		= "";
	public	int		mediaId	= -1;
	
	public SelectedImage()	{
	}
}
