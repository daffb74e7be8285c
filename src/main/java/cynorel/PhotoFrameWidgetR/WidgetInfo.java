/*
 * Plain mutable holder for one widget's context, remote views, id, provider class, size and status
 * flags.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.Context;
import android.widget.RemoteViews;

public final class WidgetInfo	{
	public Context	context;
	public RemoteViews views;
	public long widgetId;
	public Class providerClass;
	public int widgetSize;
	public int status = 0;
	public boolean updating = false;
}
