/*
 * Closes the given dialog with cancel(), which, unlike dismiss(), also notifies any cancel
 * listener set on it.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
	final FrameEditPopup popup;

	private final Dialog dialog;
	DialogCancelClickListener(final FrameEditPopup popup, final Dialog dialog) {
		this.popup = popup;
		this.dialog = dialog;
	}
	public final void onClick(View v) {
		dialog.cancel();
	}
}
