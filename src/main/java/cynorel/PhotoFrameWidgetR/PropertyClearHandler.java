/*
 * On any message, clears the animations on the lyProperty and lyPropertyBottom panels and sets
 * both to GONE.
 */
package cynorel.PhotoFrameWidgetR;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

final class PropertyClearHandler extends Handler {
    
    final FrameEditPopup popup;
    
    PropertyClearHandler(FrameEditPopup popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        LinearLayout ly = (LinearLayout) popup.findViewById(R.id.lyProperty);
        // Removing the animation drops any fill-after transform, such as the one
        // PropertyHideHandler attaches, before the panel is hidden.
        ly.clearAnimation();
        ly.setVisibility(View.GONE);
        ly = (LinearLayout) popup.findViewById(R.id.lyPropertyBottom);
        ly.clearAnimation();
        ly.setVisibility(View.GONE);
        super.handleMessage(msg);
    }

    

}
