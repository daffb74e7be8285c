/*
 * Flips the popup's shuffleOn flag, rebuilds the frame's data2 string from both toggle flags, and
 * switches the checkbox image to match.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;
import android.widget.ImageView;

final class ShuffleToggleClickListener implements View.OnClickListener {
    
    final FrameEditPopup popup;
    
    ShuffleToggleClickListener(FrameEditPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.shuffleOn = !popup.shuffleOn;
        boolean shuffleOn = popup.shuffleOn;
        
        // Shuffle is the first digit and no-clickable the second, matching
        // NoClickableToggleClickListener. For example, both on gives "1;1;".
        String flags = shuffleOn ? "1;" : "0;";
        flags = popup.noClickableOn ? flags + "1;" : flags + "0;";
        popup.frame.data2 = flags;
        
        ImageView iv = (ImageView) popup.findViewById(R.id.ivShuffle);
        if (popup.shuffleOn) {
            iv.setBackgroundResource(R.drawable.checkbox_on);
        }
        else {
            iv.setBackgroundResource(R.drawable.checkbox_normal);
        }
    }

}
