/*
 * Each message received starts a new MediaScanTask, which scans on a background thread and reports
 * back on the UI thread.
 */
package cynorel.PhotoFrameWidgetR;

import android.os.Handler;
import android.os.Message;

final class ScanHandler extends Handler {
    final FrameEditPopup popup;

    ScanHandler(FrameEditPopup popup) {
        this.popup = popup;
    }

    public final void handleMessage(Message msg) {
        new MediaScanTask(this.popup, (byte) 0).execute(new String[0]);
        super.handleMessage(msg);
    }
}
