/*
 * Flips the popup's shared anti-alias flag on each tap, saves the new value through
 * BitmapFileSaver with the application context, and switches the checkbox image to match.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;
import android.widget.ImageView;

final class AntiAliasToggleClickListener implements View.OnClickListener {
    
    final FrameEditPopup popup;
    
    AntiAliasToggleClickListener(FrameEditPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.antiAliasOn = !popup.antiAliasOn;
        // The local copy is taken after the flip, so the saved value is the new state, not the old
        // one.
        boolean antiAliasOn = popup.antiAliasOn;
        
        BitmapFileSaver.setUseAntiAlias(popup.getApplicationContext(), antiAliasOn);
        
        ImageView iv = (ImageView) popup.findViewById(R.id.ivAntiAlias);
        if (popup.antiAliasOn) {
            iv.setBackgroundResource(R.drawable.checkbox_on);
        }
        else {
            iv.setBackgroundResource(R.drawable.checkbox_normal);
        }
    }

}
