/*
 * Holds one photo entry's state: whether it is selected, its content Uri, folder, list index and
 * file path. getUri and setUri are synchronized on the instance; the other accessors, including
 * clearUri, are not.
 */
package cynorel.PhotoFrameWidgetR;

import android.net.Uri;

public final class PhotoState	{
	private	boolean		selected;
	private	Uri			uri;
	private	String		folder;
	private	int			index;
	private String 		filePath;

	public final synchronized Uri getUri()	{
		return uri;
	}

	public final void setIndex(int index)	{
		this.index = index;
	}

	public final synchronized void setUri(Uri uri)	{
		this.uri = uri;
	}

	public final void setFilePath(String filePath)	{
		this.filePath = filePath;
	}

	public final void setSelected(boolean selected)	{
		this.selected = selected;
	}

    public final int getIndex()	{
        return index;
    }

	public final void setFolder(String folder)  {
		this.folder = folder;
	}

    public final String getFilePath()	{
        return filePath;
    }

	public final boolean isSelected()  {
		return selected;
	}

	public final String getFolder() {
		return folder;
	}

    public final void clearUri()  {
        uri	    = null;
    }
}
