/*
 * Opens the settings panel only while the static settingsOpen flag is false. It sets the flag,
 * makes lyMainSetting visible with fade_in attached, and attaches push_bottom_in to
 * lyMainSettingBottom.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class SettingPanelShowClickListener implements View.OnClickListener {
    
    final FrameEditPopup popup;
    
    SettingPanelShowClickListener(FrameEditPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // A second tap while the panel is open does nothing. The close and hide listeners reset
        // the flag so a later tap can open the panel again.
        if (!FrameEditPopup.settingsOpen) {
            FrameEditPopup.settingsOpen = true;                    
            
            Animation pushBottomIn = AnimationUtils.loadAnimation(popup.getApplicationContext(), R.anim.push_bottom_in);
            Animation fadeIn = AnimationUtils.loadAnimation(popup.getApplicationContext(), R.anim.fade_in);
            LinearLayout ly = (LinearLayout) popup.findViewById(R.id.lyMainSetting);
            ly.setVisibility(View.VISIBLE);
            ly.setAnimation(fadeIn);
            ly = (LinearLayout) popup.findViewById(R.id.lyMainSettingBottom);
            ly.setAnimation(pushBottomIn);
        }
    }

}
