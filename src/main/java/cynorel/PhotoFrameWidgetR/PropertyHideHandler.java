/*
 * On any message, slides lyProperty out toward the top and lyPropertyBottom out toward the bottom,
 * using the push_top_out and push_bottom_out animations. The views are not made GONE here.
 * setFillAfter keeps them at the animation's end position, and PropertyClearHandler is the code
 * that clears those animations and hides the panels.
 */
package cynorel.PhotoFrameWidgetR;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class PropertyHideHandler extends Handler {
    
    final FrameEditPopup popup;
    
    PropertyHideHandler(FrameEditPopup popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        
        Animation pushTopOut = AnimationUtils.loadAnimation(popup.getApplicationContext(), R.anim.push_top_out);
        pushTopOut.setFillAfter(true);
        LinearLayout ly = (LinearLayout) popup.findViewById(R.id.lyProperty);
        ly.setAnimation(pushTopOut);
        ly.startAnimation(pushTopOut);
        Animation pushBottomOut = AnimationUtils.loadAnimation(popup.getApplicationContext(), R.anim.push_bottom_out);
        pushBottomOut.setFillAfter(true);
        ly = (LinearLayout) popup.findViewById(R.id.lyPropertyBottom);
        ly.setAnimation(pushBottomOut);
        ly.startAnimation(pushBottomOut);
        
        super.handleMessage(msg);
    }

}
