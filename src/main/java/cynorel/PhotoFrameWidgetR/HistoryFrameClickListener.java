/*
 * Opens HistoryFrameSelectActivity with request code 8 for the image selected in the popup,
 * passing the frame row and the selected image as extras. With no selection it only shows a short
 * toast. After the launch it skips the popup's next pause-time save, resets the restart count and
 * marks a child activity as started.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class HistoryFrameClickListener implements View.OnClickListener {
    
    final FrameEditPopup popup;
    
    HistoryFrameClickListener(FrameEditPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.selectedImage != null) {

            Intent historyIntent = new Intent(popup, HistoryFrameSelectActivity.class);
            // The path is set on the frame before it is put into the intent, so the child receives
            // the frame together with that path.
            popup.frame.currentImgPath = popup.selectedImage.filePath;
            historyIntent.putExtra("framerow", popup.frame);
            historyIntent.putExtra("selectedimage", popup.selectedImage);
            popup.startActivityForResult(historyIntent, 8);

            FrameEditPopup.skipNextPauseSave(popup);
            FrameEditPopup.resetRestartCount();
            FrameEditPopup.childActivityStarted = true;
            
        }
        else {
            Toast.makeText(
                    popup.getApplicationContext(),
                    R.string.no_image_selected2,
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
