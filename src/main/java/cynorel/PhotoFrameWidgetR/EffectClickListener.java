/*
 * Launches EffectViewActivity with request code 7, passing the file path of the photo at
 * popup.selectedPos. It then does the same bookkeeping as the other child launches: skip the next
 * pause save, reset the restart count and mark a child activity as started.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.Intent;
import android.view.View;

final class EffectClickListener implements View.OnClickListener {
    
    final FrameEditPopup popup;
    
    EffectClickListener(FrameEditPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        Intent effectIntent = new Intent(popup, EffectViewActivity.class);
        effectIntent.putExtra("imagepath", popup.photos.get(popup.selectedPos).getFilePath());
        popup.startActivityForResult(effectIntent, 7);
        
        FrameEditPopup.skipNextPauseSave(popup);
        FrameEditPopup.resetRestartCount();
        FrameEditPopup.childActivityStarted = true;
    }

}
