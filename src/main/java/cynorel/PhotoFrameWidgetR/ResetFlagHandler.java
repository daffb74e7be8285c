/*
 * On any message, clears the popup's static childActivityStarted flag, which the child-launch
 * listeners set to true right after startActivityForResult.
 */
package cynorel.PhotoFrameWidgetR;

import android.os.Handler;
import android.os.Message;

final class ResetFlagHandler extends Handler {
    
    final FrameEditPopup popup;
    
    ResetFlagHandler(FrameEditPopup popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        FrameEditPopup.childActivityStarted = false;
        super.handleMessage(msg);
    }

}
