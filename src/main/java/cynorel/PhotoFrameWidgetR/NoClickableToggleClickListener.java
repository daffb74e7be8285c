/*
 * Flips the popup's noClickableOn flag, rebuilds the frame's data2 string from both toggle flags,
 * and switches the checkbox image to match.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;
import android.widget.ImageView;

final class NoClickableToggleClickListener implements View.OnClickListener {
    
    final FrameEditPopup popup;
    
    NoClickableToggleClickListener(FrameEditPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.noClickableOn = !popup.noClickableOn;
        
        // data2 holds two semicolon-terminated digits, shuffle first and no-clickable second. For
        // example, shuffle on and no-clickable off give "1;0;". ShuffleToggleClickListener builds
        // the same layout.
        String flags = popup.shuffleOn ? "1;" : "0;";
        flags = popup.noClickableOn ? flags + "1;" : flags + "0;";
        popup.frame.data2 = flags;
        
        ImageView iv = (ImageView) popup.findViewById(R.id.ivNoClickable);
        if (popup.noClickableOn) {
            iv.setBackgroundResource(R.drawable.checkbox_on);
        }
        else {
            iv.setBackgroundResource(R.drawable.checkbox_normal);
        }
    }

}
