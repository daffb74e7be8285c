/*
 * Closes the settings panel. It clears the static settingsOpen flag, hides lyMainSetting with
 * fade_out attached, and attaches push_bottom_out to lyMainSettingBottom. setAnimation only
 * schedules an animation for the view's next draw rather than starting it. Clearing the flag lets
 * SettingPanelShowClickListener open the panel again.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class SettingPanelCloseClickListener implements View.OnClickListener {
    
    final FrameEditPopup popup;
    
    SettingPanelCloseClickListener(FrameEditPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        FrameEditPopup.settingsOpen = false;
        
        Animation pushBottomOut = AnimationUtils.loadAnimation(popup.getApplicationContext(), R.anim.push_bottom_out);
        Animation fadeOut = AnimationUtils.loadAnimation(popup.getApplicationContext(), R.anim.fade_out);
        LinearLayout ly = (LinearLayout) popup.findViewById(R.id.lyMainSetting);
        ly.setVisibility(View.GONE);
        ly.setAnimation(fadeOut);
        ly = (LinearLayout) popup.findViewById(R.id.lyMainSettingBottom);
        ly.setAnimation(pushBottomOut);
    }

}
