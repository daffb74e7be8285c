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
        
        popup.frameRow.timeIndex = position; 
        popup.getApplicationContext();
        Calendar cal = FrameAlarms.computeNextTime(popup.frameRow.timeIndex);
        
        if (cal == null) {
            popup.frameRow.nextChangeTime = -1;
        }
        else {
            popup.frameRow.nextChangeTime = cal.getTimeInMillis();
        }
        
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z"); 
        Log.d("jsptest", "change time = " +(cal != null ? sdf.format(cal.getTime()) : null)); 
        
        if (popup.frameRow.rowId >= 0) {
            FrameDao fdao = new FrameDao(popup.getApplicationContext());
            fdao.ensureOpen();
            fdao.update(popup.frameRow);
            fdao.close();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        
    }

}
