/*
 * Opens MakeCustomFrameActivity with request code 7 for the image selected in the popup, passing
 * the frame row and the selected image as extras. With no selection it only shows a short toast.
 * After the launch it tells the popup to skip its next pause-time save, resets the restart count
 * and marks a child activity as started.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class CustomFrameClickListener implements View.OnClickListener {
    
    final FrameEditPopup popup;
    
    CustomFrameClickListener(FrameEditPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        if (popup.selectedImage != null) {
            
            Intent customFrameIntent = new Intent(popup, MakeCustomFrameActivity.class);
            // The selected image's path is copied onto the frame before the frame goes into the
            // intent, so the child receives it inside the extra.
            popup.frame.currentImgPath = popup.selectedImage.filePath;
            customFrameIntent.putExtra("framerow", popup.frame);
            customFrameIntent.putExtra("selectedimage", popup.selectedImage);
            popup.startActivityForResult(customFrameIntent, 7);
            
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
