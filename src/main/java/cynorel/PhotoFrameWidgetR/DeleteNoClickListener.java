/*
 * Negative button of the delete confirmation; it does nothing, so the dialog closes and the image
 * is kept.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.DialogInterface;

final class DeleteNoClickListener implements DialogInterface.OnClickListener {
	final DeleteConfirmClickListener owner;
	DeleteNoClickListener(final DeleteConfirmClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		/* User clicked Cancel */
	}
}
