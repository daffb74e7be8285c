/*
 * Stores the chosen interval position on the frame and computes the next change time from it with
 * FrameAlarms.computeNextTime. It logs that time, then writes the frame through FrameDao when it
 * has a database row.
 */
package cynorel.PhotoFrameWidgetR;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import cynorel.PhotoFrameWidgetR.database.FrameDao;

final class TimeSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    
    final FrameEditPopup popup;
    
    TimeSpinnerSelectListener(FrameEditPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        
        popup.frame.interval = position; 
        popup.getApplicationContext();
        Calendar cal = FrameAlarms.computeNextTime(popup.frame.interval);
        
        // A null Calendar is stored as -1. Otherwise nextChangeTime holds epoch milliseconds from
        // getTimeInMillis.
        if (cal == null) {
            popup.frame.nextChangeTime = -1;
        }
        else {
            popup.frame.nextChangeTime = cal.getTimeInMillis();
        }
        
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z"); 
        // Prints the formatted time, or null when no next time was computed.
        Log.d("jsptest", "change time = " +(cal != null ? sdf.format(cal.getTime()) : null)); 
        
        // With a negative rowId nothing is written, and the new interval and time stay only on the
        // in-memory frame.
        if (popup.frame.rowId >= 0) {
            FrameDao fdao = new FrameDao(popup.getApplicationContext());
            fdao.ensureOpen();
            fdao.update(popup.frame);
            fdao.close();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        
    }

}
