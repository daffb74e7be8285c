/*
 * Starts GoogleImageSearchPopup for a result with request code 5, does the same FrameEditPopup
 * bookkeeping as the camera and gallery pickers, and closes the chooser dialog.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class ImageSearchClickListener implements View.OnClickListener {
	final FrameEditPopup popup;

	private final Dialog dialog;
	ImageSearchClickListener(final FrameEditPopup popup, final Dialog dialog) {
		this.popup = popup;
		this.dialog = dialog;
	}
	public final void onClick(View v) {
		Intent googleSearchIntent = new Intent(popup, GoogleImageSearchPopup.class);
		popup.startActivityForResult(googleSearchIntent, 5);
		FrameEditPopup.skipNextPauseSave(popup);
		FrameEditPopup.resetRestartCount();
		FrameEditPopup.childActivityStarted = true;
		dialog.cancel();
	}
}
