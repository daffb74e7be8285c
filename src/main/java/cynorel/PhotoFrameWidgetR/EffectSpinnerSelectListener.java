/*
 * Stores the chosen effect spinner position as the frame's filterPos, writes the frame through
 * FrameDao when it already has a database row, and then redraws the preview with the frame and the
 * selected image.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;
import android.widget.AdapterView;
import cynorel.PhotoFrameWidgetR.database.FrameDao;

final class EffectSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    
    final FrameEditPopup popup;
    
    EffectSpinnerSelectListener(FrameEditPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        popup.frame.filterPos = position; 
        
        // With a negative rowId the database write is skipped, and only the in-memory frame
        // changes.
        if (popup.frame.rowId >= 0) {
            FrameDao fdao = new FrameDao(popup.getApplicationContext());
            fdao.ensureOpen();
            fdao.update(popup.frame);
            fdao.close();
        }
        
        Preview preview = (Preview) popup.findViewById(R.id.preview);
        preview.setFrame(popup.frame, popup.selectedImage);
    }

    /**
     * Nothing to do when the selection is cleared, and the frame keeps its last filterPos.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

}
