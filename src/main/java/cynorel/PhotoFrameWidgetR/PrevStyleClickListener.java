/*
 * Steps the frame's style index backward with wrap-around and refreshes the popup to match. The
 * add-frame icon shows only on the last style. The history icon shows only while that icon is
 * visible and FrameInfoDao lists at least one stored frame. With a selected image, its saved
 * settings for the new style are loaded from selectedDb while its file path is kept. The preview,
 * the style label and the shown image are then updated. With no selection, the preview gets an
 * empty SelectedImage instead.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cynorel.PhotoFrameWidgetR.database.FrameInfoDao;

import java.util.ArrayList;

final class PrevStyleClickListener implements View.OnClickListener {
    
    final FrameEditPopup popup;
    
    PrevStyleClickListener(FrameEditPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // Wrap-around: with five sizes, 0 becomes 4, and 4 becomes 3 on the next tap.
        popup.frame.backImagePos -= 1;
        if (popup.frame.backImagePos < 0) {
            popup.frame.backImagePos = FrameDefaults.sizes.length - 1;
        }
        
        ImageView iv = (ImageView) popup.findViewById(R.id.ivAddFrame);
        if (popup.frame.backImagePos == FrameDefaults.sizes.length - 1) {
            iv.setVisibility(View.VISIBLE);
        }
        else {
            iv.setVisibility(View.GONE);
        }
        
        ImageView iv2 = (ImageView) popup.findViewById(R.id.ivHistory);
        // The history icon is decided from the add-frame icon's visibility just set above, so this
        // block must stay after that one.
        if (iv.getVisibility() == View.VISIBLE) {
            FrameInfoDao findao = new FrameInfoDao(popup.getApplicationContext());
            ArrayList frames = findao.listAll();
            findao.close();
            if (frames.size() > 0) {
                iv2.setVisibility(View.VISIBLE);
            }
            else {
                iv2.setVisibility(View.GONE);
            }
        }
        else {
            iv2.setVisibility(View.GONE);
        }
        
        
        if (popup.selectedImage != null) {
            // The path is saved first because findImage replaces selectedImage. The path and the
            // new style index are then written onto the returned object.
            String filePath = popup.selectedImage.filePath;
            popup.selectedImage = popup.selectedDb.findImage((int) popup.frame.backImagePos, popup.selectedImage.filePath);
            popup.selectedImage.frameStyle = (int) popup.frame.backImagePos;
            popup.selectedImage.filePath = filePath;
            
            Preview preview = (Preview) popup.findViewById(R.id.preview);
            preview.setFrame(popup.frame, popup.selectedImage);
            
            TextView tv = (TextView) popup.findViewById(R.id.tvStyle);
            String lng = popup.getString(R.string.lng);
            if (lng.equals("eng")) {
                // The label is 1-based, so backImagePos 0 shows number 1. The eng check chooses
                // between the English label and the other language's label.
                tv.setText("Style " + (popup.frame.backImagePos + 1));
            }
            else {
                tv.setText("스타일 " + (popup.frame.backImagePos + 1));
            }
            
            popup.showImage(popup.selectedImage.filePath);
        }
        else {
            Preview preview = (Preview) popup.findViewById(R.id.preview);
            preview.setFrame(popup.frame, new SelectedImage());
            
            TextView tv = (TextView) popup.findViewById(R.id.tvStyle);
            String lng = popup.getString(R.string.lng);
            if (lng.equals("eng")) {
                tv.setText("Style " + (popup.frame.backImagePos + 1));
            }
            else {
                tv.setText("스타일 " + (popup.frame.backImagePos + 1));
            }
            
            popup.showImage("");
        }
    }

}
