package cynorel.PhotoFrameWidgetR;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class GalleryPickClickListener implements View.OnClickListener {
	final FrameEditPopup popup;

	private final Dialog dialog;
	GalleryPickClickListener(final FrameEditPopup popup, final Dialog dialog) {
		this.popup = popup;
		this.dialog = dialog;
	}
	public final void onClick(View v) {
		Intent pickIntent = new Intent(Intent.ACTION_PICK);
		pickIntent.setType("image/*");
		// Request code 4 marks gallery results. It uses the same pause-save skip, restart reset
		// and child flag as the other pickers.
		popup.startActivityForResult(pickIntent, 4);
		FrameEditPopup.skipNextPauseSave(popup);
		FrameEditPopup.resetRestartCount();
		FrameEditPopup.childActivityStarted = true;
		dialog.cancel();
	}
}
