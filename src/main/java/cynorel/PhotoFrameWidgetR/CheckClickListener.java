/*
 * Handles taps on a grid cell's checkbox. A photo whose file URI is already in
 * FrameEditPopup.sharedList cannot be checked. Any other photo becomes the popup's selected
 * position and has its check toggled.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;
import android.widget.CheckBox;

final class CheckClickListener implements View.OnClickListener {
    private final int position;
    final ImageGridAdapter adapter;

    CheckClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View v) {
        boolean bFinded = false;
        PhotoState photoState = (PhotoState) this.adapter.items.get(this.position);
        int i = 0;
        while (i < FrameEditPopup.sharedList.size()) {
            if (((String) FrameEditPopup.sharedList.get(i)).equals("file://" + photoState.getFilePath())) {
                bFinded = true;
                break;
            }
            i++;
        }
        if (bFinded) {
            // The checkbox has already flipped by the time this listener runs, so unchecking it
            // here undoes the tick for a shared photo.
            if (((CheckBox) v).isChecked()) {
                ((CheckBox) v).setChecked(false);
            }
        } else {
            this.adapter.popup.selectedPos = this.position;
            FrameEditPopup.toggleCheck(this.adapter.popup, this.position);
        }
    }
}
