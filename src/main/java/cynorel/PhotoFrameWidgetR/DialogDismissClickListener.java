/*
 * Closes the dialog that sent the click with dismiss(), which fires no cancel listener.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {
	final FrameEditPopup popup;
	DialogDismissClickListener(final FrameEditPopup popup) {
		this.popup = popup;
	}
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
