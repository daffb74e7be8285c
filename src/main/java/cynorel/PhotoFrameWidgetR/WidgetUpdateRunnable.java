package cynorel.PhotoFrameWidgetR;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

import cynorel.PhotoFrameWidgetR.database.FrameDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;

/**
 * Checks each widget's stored change time and queues an update for every widget that is due.
 */
final class WidgetUpdateRunnable implements Runnable {
	final FrameWidgetProvider provider;
	private final Context context;
	private final ArrayList list;
	private final boolean forceUpdate;

	WidgetUpdateRunnable(FrameWidgetProvider parent, Context context, ArrayList list) {
		super();
		provider = parent;
		this.context = context;
		this.list = list;
		forceUpdate = false;
	}

	@Override
	public final void run() {
        // Foreground state is read once per run and shared by every widget below.
        FrameWidgetProvider.onHomeScreen = FrameWidgetProvider.isForeground(context);
        for (int i = 0; i < list.size(); i++) {
			FrameSettings settings = (FrameSettings) list.get(i);
	
			// Interval codes 1 to 15 map to 10 s up to 7 days; code 5 gives 300000 ms. Code 0 or
			// an unknown code leaves 0.
			long intervalTime = 0;
			if (settings.interval == 1) {
				intervalTime = 10 * 1000;
			} else if (settings.interval == 2) {
				intervalTime = 20 * 1000;
			} else if (settings.interval == 3) {
				intervalTime = 30 * 1000;
			} else if (settings.interval == 4) {
				intervalTime = 60 * 1000;
			} else if (settings.interval == 5) {
				intervalTime = 5 * 60 * 1000;
			} else if (settings.interval == 6) {
				intervalTime = 10 * 60 * 1000;
			} else if (settings.interval == 7) {
				intervalTime = 20 * 60 * 1000;
			} else if (settings.interval == 8) {
				intervalTime = 30 * 60 * 1000;
			} else if (settings.interval == 9) {
				intervalTime = 60 * 60 * 1000;
			} else if (settings.interval == 10) {
				intervalTime = 2 * 60 * 60 * 1000;
			} else if (settings.interval == 11) {
				intervalTime = 3 * 60 * 60 * 1000;
			} else if (settings.interval == 12) {
				intervalTime = 6 * 60 * 60 * 1000;
			} else if (settings.interval == 13) {
				intervalTime = 12 * 60 * 60 * 1000;
			} else if (settings.interval == 14) {
				intervalTime = 24 * 60 * 60 * 1000;
			} else if (settings.interval == 15) {
				intervalTime = 7 * 24 * 60 * 60 * 1000;
			} else if (settings.interval == 16) {
				intervalTime = 1568930816L;
			}

			// A next change time too far ahead is recomputed and stored
			if (settings.nextChangeTime - System.currentTimeMillis() > intervalTime + 1000) {
				// Example: interval 4 (60000 ms) with the change time 5 minutes ahead gives 300000
				// > 61000, so the time is recomputed. A null result stores -1, which stops timed
				// updates.
				Calendar next = FrameAlarms.computeNextTime(settings.interval);

				if (next == null) {
					settings.nextChangeTime = -1l;
				} else {
					settings.nextChangeTime = next.getTimeInMillis();
				}

				FrameDao frameDao = new FrameDao(context);
				frameDao.ensureOpen();
				frameDao.updateNextChangeTime(settings);
				frameDao.close();
			}

			// Queue an update only when forced or when the change time has passed
			if (forceUpdate
					|| ((settings.interval > 0) && (settings.nextChangeTime != -1 && System
							.currentTimeMillis() > settings.nextChangeTime))) {
				Log.d("frametest", "time = " + settings.nextChangeTime
						+ ", bTempForceUpdate = " + forceUpdate);
	
				WidgetInfo wi = new WidgetInfo();
				wi.providerClass = provider.providerClass;
				wi.context = context;
				wi.widgetSize = provider.widgetType;
				wi.widgetId = ((FrameSettings) list.get(i)).widgetId;
	
				// updating takes forceUpdate only when the update was not due by time.
				if (!((settings.interval > 0)
						&& ((settings.nextChangeTime != -1 && System
								.currentTimeMillis() > settings.nextChangeTime)))) {
					wi.updating = forceUpdate;
				}
	
				// Updates are queued only while the screen is on and the home screen is in front,
				// unless the update is flagged as updating.
				if ((provider.screenOn && FrameWidgetProvider.onHomeScreen) || wi.updating) {
					FrameWidgetUpdater.getInstance().enqueue(wi);
				}
			}
		}
	}
}
