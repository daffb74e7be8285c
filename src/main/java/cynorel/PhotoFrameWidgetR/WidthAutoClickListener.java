/*
 * Resets the image's width setting to -1 and syncs its stored record for the current style. The
 * record is deleted when drawPos, wide and fitting are all -1, updated otherwise, and left alone
 * when findImage returns a rowId below 0. It then refreshes the width labels and redraws the shown
 * image.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class WidthAutoClickListener implements View.OnClickListener {
    
    final FrameEditPopup popup;
    private final SelectedImage frame;
    
    WidthAutoClickListener(FrameEditPopup popup, SelectedImage frame) {
        this.popup = popup;
        this.frame = frame;
    }

    @Override
    public final void onClick(View v) {
        frame.wide = -1;
        
        if (popup.selectedDb
                .findImage((int) popup.frame.backImagePos, frame.filePath).rowId >= 0) {
            // wide was just set to -1, so only drawPos and fitting decide between deleting the
            // record and updating it.
            if (frame.drawPos == -1 && frame.wide == -1 && frame.fitting == -1) {
                popup.selectedDb.deleteImage((int) popup.frame.backImagePos,
                        frame.filePath);
            } else {
                popup.selectedDb.updateImage(frame);
            }
        }
        
        FrameEditPopup.refreshWidthLabels(popup, frame.wide);
        popup.showImage(frame.filePath);
    }

}
