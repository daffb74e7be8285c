package cynorel.PhotoFrameWidgetR;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * Queues one update per widget id, and all of them share one RemoteViews built from
 * R.layout.frame.
 */
final class RemoteViewsUpdateRunnable implements Runnable {
	final FrameWidgetProvider provider;
	private final Context context;
	private final int[] widgetIds;

	RemoteViewsUpdateRunnable(FrameWidgetProvider parent, Context context, int[] widgetIds) {
		super();
		provider = parent;
		this.context = context;
		this.widgetIds = widgetIds;
	}

	@Override
	public final void run() {

		RemoteViews rv = new RemoteViews(context
				.getPackageName(), R.layout.frame);

		// An empty id array queues nothing.
		for (int i = 0; i < widgetIds.length; i++) {
		

			WidgetInfo wi = new WidgetInfo();
			wi.status = 1;
			wi.providerClass = provider.providerClass;
			wi.context = context;
			wi.widgetSize = provider.widgetType;
			wi.widgetId = widgetIds[i];
			 wi.views = rv;

			// Uses enqueueFirst, while the timed path in WidgetUpdateRunnable uses enqueue.
			FrameWidgetUpdater.getInstance().enqueueFirst(wi);
		}
	
	}
}
