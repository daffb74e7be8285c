/*
 * Holds back delivery of an activity result until the popup stops scanning. While scanning and not
 * done, it re-posts an empty message on the popup's retryHandler every 100 ms. The first message
 * that finds scanning over sets done and posts once more, after 2000 ms, or 100 ms for request
 * code 4. A message arriving after done is set passes requestCode and data to
 * handleActivityResult.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class DelayedRetryHandler extends Handler {
    
    final FrameEditPopup popup;

    private final int requestCode;
    private final Intent data;
    
    DelayedRetryHandler(FrameEditPopup popup, int requestCode, Intent data) {
        this.popup = popup;
        this.requestCode = requestCode;
        this.data = data;
    }
    
    /**
     * Set once and never cleared, so it divides the waiting phase from the delivery phase.
     */
    boolean done = false;

    @Override
    public final void handleMessage(Message msg) {
        if (!done && !popup.scanning) {
            done = true;
            if (requestCode != 4) {
                popup.retryHandler.sendEmptyMessageDelayed(0, 2000);
            }
            else {
                popup.retryHandler.sendEmptyMessageDelayed(0, 100);
            }
        }
        else if (!done) {
            popup.retryHandler.sendEmptyMessageDelayed(0, 100);
        }
        else {
            FrameEditPopup.handleActivityResult(popup, requestCode, data);
        }
        
        super.handleMessage(msg);
    }

}
