/*
 * Click handler for the add cell of the image grid: a click opens the popup's import dialog
 * through FrameEditPopup.showImportDialog.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class AddClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;

    AddClickListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        FrameEditPopup.showImportDialog(this.adapter.popup);
    }
}
