/*
 * Sets drawPos to 0, inserts or updates the image's row for the current frame style, and refreshes
 * the align labels and the preview.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class AlignLeftClickListener implements View.OnClickListener {

	private final SelectedImage frame;
	final FrameEditPopup popup;

	AlignLeftClickListener(final FrameEditPopup popup, final SelectedImage frame) {
		this.popup = popup;
		this.frame = frame;
	}

	public final void onClick(View v) {
		frame.drawPos = 0;
		final SelectedImage fr =  popup.selectedDb.findImage((int) popup.frame.backImagePos, frame.filePath);
		// A negative rowId is read as no stored row yet, so one is inserted.
		if (fr.rowId < 0) {
			popup.selectedDb.insertImage(frame);
		} else {
			popup.selectedDb.updateImage(frame);
		}
		FrameEditPopup.refreshAlignLabels(popup, frame.drawPos);
		popup.showImage(frame.filePath);

	}
}
