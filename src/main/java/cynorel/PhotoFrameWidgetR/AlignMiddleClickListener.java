/*
 * Moves drawPos to the middle row of its group (-1/6/7, 0/2/3 or 1/4/5), stores it per frame style
 * and refreshes the labels and the preview. Which values count as middle depends on
 * FrameDefaults.topByDefault, mirroring AlignTopClickListener.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class AlignMiddleClickListener implements View.OnClickListener
{
	private final SelectedImage frame;

	final FrameEditPopup popup;
	AlignMiddleClickListener(final FrameEditPopup popup, final SelectedImage frame) {
		this.popup = popup;
		this.frame = frame;
	}

	public final void onClick(View v) {
		// Perform action on click
		if(FrameDefaults.topByDefault) {
			// In this mode AlignTopClickListener uses the base values -1/0/1, so middle takes the
			// second value of each group: 7 becomes 6, 3 becomes 2, 5 becomes 4.
			if(frame.drawPos == -1 || frame.drawPos == 6 || frame.drawPos ==7) {
				frame.drawPos = 6;
			} else if (frame.drawPos == 0 || frame.drawPos == 2 || frame.drawPos ==3) {
				frame.drawPos = 2;
			} else if (frame.drawPos == 1	|| frame.drawPos == 4 || frame.drawPos == 5) {
				frame.drawPos = 4;
			}
			final SelectedImage fr =  popup.selectedDb.findImage((int) popup.frame.backImagePos, frame.filePath);
			if (fr.rowId < 0) {
				popup.selectedDb.insertImage(frame);
			} else {
				popup.selectedDb.updateImage(frame);
			}
			popup.updateVerticalLabels(frame.drawPos);
			popup.showImage(frame.filePath);
		} else {
			// Here the base values are the middle row: 6 or 7 becomes -1, 2 or 3 becomes 0, 4 or 5
			// becomes 1.
			if(frame.drawPos == -1 || frame.drawPos == 6 || frame.drawPos ==7) {
				frame.drawPos = -1;
			} else if (frame.drawPos == 0 || frame.drawPos == 2 || frame.drawPos ==3) {
				frame.drawPos = 0;
			} else if (frame.drawPos == 1	|| frame.drawPos == 4 || frame.drawPos == 5) {
				frame.drawPos = 1;
			}
			final SelectedImage fr =  popup.selectedDb.findImage((int) popup.frame.backImagePos, frame.filePath);
			// With only base values there is nothing new to store, so a missing row stays missing,
			// and a row with all three fields at -1 is deleted.
			if (fr.rowId < 0) {
			} else {
				if (frame.drawPos == -1 && frame.wide == -1 && frame.fitting == -1) {
					popup.selectedDb.deleteImage((int) popup.frame.backImagePos, frame.filePath);
				} else {
					popup.selectedDb.updateImage(frame);
				}
			}
			popup.updateVerticalLabels(frame.drawPos);
			popup.showImage(frame.filePath);
		}
	}
}
