/*
 * Sets wide to 0, inserts or updates the image's row for the current frame style, and refreshes
 * the width labels and the preview.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class WidthNormalClickListener implements View.OnClickListener {

	private final SelectedImage frame;
	final FrameEditPopup popup;

	WidthNormalClickListener(final FrameEditPopup popup, final SelectedImage frame) {
		this.popup = popup;
		this.frame = frame;
	}

	public final void onClick(View v) {
		frame.wide = 0;
		final SelectedImage fr = popup.selectedDb.findImage((int) popup.frame.backImagePos, frame.filePath);
		// A negative rowId is read as no stored row yet, so one is inserted.
		if (fr.rowId < 0) {
			popup.selectedDb.insertImage(frame);
		} else {
			popup.selectedDb.updateImage(frame);
		}
		FrameEditPopup.refreshWidthLabels(popup, frame.wide);
		popup.showImage(frame.filePath);

	}
}
