/*
 * Moves the selected image to the last value of its drawPos group (-1/6/7, 0/2/3 or 1/4/5), stores
 * it for the current frame style, then refreshes the labels and the preview.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class AlignBottomClickListener implements View.OnClickListener
{
	private final SelectedImage frame;

	final FrameEditPopup popup;
	AlignBottomClickListener(final FrameEditPopup popup, final SelectedImage frame) {
		this.popup = popup;
		this.frame = frame;
	}

	public final void onClick(View v) {
		// Perform action on click
		if(frame.drawPos == -1 || frame.drawPos == 6 || frame.drawPos ==7) {
			// Each group keeps its column, e.g. 6 becomes 7 and 2 becomes 3; a value in no group
			// is left as is.
			frame.drawPos = 7;
		} else if (frame.drawPos == 0 || frame.drawPos == 2 || frame.drawPos ==3) {
			frame.drawPos = 3;
		} else if (frame.drawPos == 1	|| frame.drawPos == 4 || frame.drawPos == 5) {
			frame.drawPos = 5;
		}
		// A negative rowId from findImage is read as no stored row for this style and path.
		final SelectedImage fr =  popup.selectedDb.findImage((int) popup.frame.backImagePos, frame.filePath);
		if (fr.rowId < 0) {
			popup.selectedDb.insertImage(frame);
		} else {
			popup.selectedDb.updateImage(frame);
		}
		popup.updateVerticalLabels(frame.drawPos);
		popup.showImage(frame.filePath);
	}
}
