/*
 * Opens PreviewActivity with the image's path in the FilePath extra. Unlike the pickers, it is not
 * started for a result, and resetRestartCount is not called.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.Intent;
import android.view.View;

import cynorel.PhotoFrameWidgetR.PreviewActivity.PreviewActivity;

final class PreviewClickListener implements View.OnClickListener {
	final FrameEditPopup popup;

	private final SelectedImage frame;
	PreviewClickListener(final FrameEditPopup popup, final SelectedImage frame) {
		this.popup = popup;
		this.frame = frame;
	}
	public final void onClick(View v) {
		final Intent intent = new Intent(popup, PreviewActivity.class);
		intent.putExtra("FilePath", frame.filePath);
		popup.startActivity(intent);
		FrameEditPopup.skipNextPauseSave(popup);
		FrameEditPopup.childActivityStarted = true;
	}
}
