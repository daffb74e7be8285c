/*
 * Saves the edit state and updates the widget through FrameEditPopup.saveAndUpdateWidget, then
 * finishes the edit activity.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final FrameEditPopup popup;
	CloseClickListener(final FrameEditPopup popup) {
		this.popup = popup;
	}

	public final void onClick(View v) {
		FrameEditPopup.saveAndUpdateWidget(popup);
		popup.finish();
	}

}
