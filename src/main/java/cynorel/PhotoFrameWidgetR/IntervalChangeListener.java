/*
 * Handles a change to the interval preference: parses the new value onto the settings' frame row
 * and recomputes nextChangeTime through FrameAlarms.computeNextTime, using -1 when there is no
 * interval. The row is then saved through FrameDao.
 */
package cynorel.PhotoFrameWidgetR;

import android.preference.Preference;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import cynorel.PhotoFrameWidgetR.database.FrameDao;

final class IntervalChangeListener implements Preference.OnPreferenceChangeListener {
    final Setting settings;

    IntervalChangeListener(Setting setting) {
        settings = setting;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj)  {
        // The preference value arrives as a string, for example "5" for the five-minute type; a
        // non-numeric value throws NumberFormatException.
        int n = Integer.parseInt((String)obj);
        settings.frameRow.interval	= n;
        settings.getApplicationContext();
        Calendar newCal = FrameAlarms.computeNextTime(settings.frameRow.interval);
        if (newCal == null) {
            settings.frameRow.nextChangeTime = -1;
        } else {
            settings.frameRow.nextChangeTime = newCal.getTimeInMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");
            Log.d("jsptest", "change time = " + (newCal == null ? null : sdf.format(newCal.getTime())));
        }

        FrameDao dao = new FrameDao(settings.getApplicationContext());
        dao.ensureOpen();
        dao.update(settings.frameRow);
        dao.close();
        // Returning true lets the preference keep the new value.
        return true;
    }
}
