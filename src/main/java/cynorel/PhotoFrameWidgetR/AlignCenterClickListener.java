/*
 * Resets drawPos to -1, then updates, deletes or leaves alone the image's stored row for the
 * current style, and refreshes the align labels and the preview.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class AlignCenterClickListener implements View.OnClickListener {

	private final SelectedImage frame;
	final FrameEditPopup popup;

	AlignCenterClickListener(final FrameEditPopup popup, final SelectedImage frame) {
		this.popup = popup;
		this.frame = frame;
	}

	public final void onClick(View v) {
		frame.drawPos = -1;
		final SelectedImage fr =  popup.selectedDb.findImage((int) popup.frame.backImagePos, frame.filePath);
		if (fr.rowId < 0) {
		} else {
			// -1 in drawPos, wide and fitting is treated as unset; with all three unset, the row
			// is removed.
			if (frame.drawPos == -1 && frame.wide == -1 && frame.fitting == -1) {
				popup.selectedDb.deleteImage((int) popup.frame.backImagePos, frame.filePath);
			} else {
				popup.selectedDb.updateImage(frame);
			}
		}
		FrameEditPopup.refreshAlignLabels(popup, frame.drawPos);
		popup.showImage(frame.filePath);

	}
}
