/*
 * Positive button of the delete confirmation; it removes the image at popup.selectedPos as read at
 * click time, not when the dialog was built.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.DialogInterface;

final class DeleteYesClickListener implements DialogInterface.OnClickListener {
	final DeleteConfirmClickListener owner;
	DeleteYesClickListener(final DeleteConfirmClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		FrameEditPopup.removeImage(owner.popup, owner.popup.selectedPos);

	}
}
