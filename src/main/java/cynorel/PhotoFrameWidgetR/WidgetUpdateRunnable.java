package cynorel.PhotoFrameWidgetR;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

import cynorel.PhotoFrameWidgetR.database.FrameDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;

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
        FrameWidgetProvider.onHomeScreen = FrameWidgetProvider.isForeground(context);
        for (int i = 0; i < list.size(); i++) {
			FrameSettings f1 = (FrameSettings) list.get(i);
	
			long intervalTime = 0;
			if (f1.interval == 1) {
				intervalTime = 10 * 1000;
			} else if (f1.interval == 2) {
				intervalTime = 20 * 1000;
			} else if (f1.interval == 3) {
				intervalTime = 30 * 1000;
			} else if (f1.interval == 4) {
				intervalTime = 60 * 1000;
			} else if (f1.interval == 5) {
				intervalTime = 5 * 60 * 1000;
			} else if (f1.interval == 6) {
				intervalTime = 10 * 60 * 1000;
			} else if (f1.interval == 7) {
				intervalTime = 20 * 60 * 1000;
			} else if (f1.interval == 8) {
				intervalTime = 30 * 60 * 1000;
			} else if (f1.interval == 9) {
				intervalTime = 60 * 60 * 1000;
			} else if (f1.interval == 10) {
				intervalTime = 2 * 60 * 60 * 1000;
			} else if (f1.interval == 11) {
				intervalTime = 3 * 60 * 60 * 1000;
			} else if (f1.interval == 12) {
				intervalTime = 6 * 60 * 60 * 1000;
			} else if (f1.interval == 13) {
				intervalTime = 12 * 60 * 60 * 1000;
			} else if (f1.interval == 14) {
				intervalTime = 24 * 60 * 60 * 1000;
			} else if (f1.interval == 15) {
				intervalTime = 7 * 24 * 60 * 60 * 1000;
			} else if (f1.interval == 16) {
				intervalTime = 1568930816L;
			}

			// A next change time too far ahead is recomputed and stored
			if (f1.nextChangeTime - System.currentTimeMillis() > intervalTime + 1000) {
				Calendar next = FrameAlarms.computeNextTime(f1.interval);

				if (next == null) {
					f1.nextChangeTime = -1l;
				} else {
					f1.nextChangeTime = next.getTimeInMillis();
				}

				FrameDao frameDao = new FrameDao(context);
				frameDao.ensureOpen();
				frameDao.updateNextChangeTime(f1);
				frameDao.close();
			}

			// Queue an update only when forced or when the change time has passed
			if (forceUpdate
					|| ((f1.interval > 0) && (f1.nextChangeTime != -1 && System
							.currentTimeMillis() > f1.nextChangeTime))) {
				Log.d("frametest", "time = " + f1.nextChangeTime
						+ ", bTempForceUpdate = " + forceUpdate);
	
				WidgetInfo wi = new WidgetInfo();
				wi.providerClass = provider.providerClass;
				wi.context = context;
				wi.widgetSize = provider.widgetType;
				wi.widgetId = ((FrameSettings) list.get(i)).widgetId;
	
				if (!((f1.interval > 0)
						&& ((f1.nextChangeTime != -1 && System
								.currentTimeMillis() > f1.nextChangeTime)))) {
					wi.updating = forceUpdate;
				}
	
				if ((provider.screenOn && FrameWidgetProvider.onHomeScreen) || wi.updating) {
					FrameWidgetUpdater.getInstance().enqueue(wi);
				}
			}
		}
	}
}
