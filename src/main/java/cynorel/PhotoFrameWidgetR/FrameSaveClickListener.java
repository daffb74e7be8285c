package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class FrameSaveClickListener implements View.OnClickListener {
    
    final FrameEditPopup popup;
    private final SelectedImage frame;
    
    FrameSaveClickListener(FrameEditPopup popup, SelectedImage frame) {
        this.popup = popup;
        this.frame = frame;
    }

    @Override
    public final void onClick(View v) {
        frame.wide = -1;
        
        if (popup.selectedImageStore
                .find((int) popup.frameRow.styleIndex, frame.filePath).rowId >= 0) {
            if (frame.drawPos == -1 && frame.wide == -1 && frame.fitting == -1) {
                popup.selectedImageStore.remove((int) popup.frameRow.styleIndex,
                        frame.filePath);
            } else {
                popup.selectedImageStore.update(frame);
            }
        }
        
        FrameEditPopup.applyWideSetting(popup, frame.wide);
        popup.updateSelection(frame.filePath);
    }

}
