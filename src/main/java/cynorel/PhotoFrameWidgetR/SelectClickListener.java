/*
 * Handles a tap on a cell's image. It calls FrameEditPopup.selectImage with the item index, the
 * cell position, the path, and whether the stored record marks the photo checked.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class SelectClickListener implements View.OnClickListener {
    private final int index;
    private final String path;
    private final int position;
    /**
     * The record read when the cell was bound; its check value is not read again at click time.
     */
    private final CheckedImage settings;
    final ImageGridAdapter adapter;

    SelectClickListener(ImageGridAdapter adapter, int index, int position, CheckedImage settings, String path) {
        this.adapter = adapter;
        this.index = index;
        this.position = position;
        this.settings = settings;
        this.path = path;
    }

    public final void onClick(View v) {
        // Outside the selected-images folder, the tap first stores index as the popup's
        // selectedPos.
        if (!this.adapter.popup.currentFolder.equals(this.adapter.popup.selectedFolderName)) {
            this.adapter.popup.selectedPos = this.index;
            FrameEditPopup.selectImage(this.adapter.popup, this.index, this.position, this.path, this.settings.check == 1);
        }
        if (this.adapter.popup.currentFolder.equals(this.adapter.popup.selectedFolderName)) {
            FrameEditPopup.selectImage(this.adapter.popup, this.index, this.position, this.path, this.settings.check == 1);
        }
    }
}
