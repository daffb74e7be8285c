/*
 * Positive button of the remove-all dialog: it shows an indeterminate progress dialog, keeps it in
 * popup.progressDialog, and starts ClearSelectionTask on the popup with an empty string argument.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class RemoveAllConfirmClickListener implements DialogInterface.OnClickListener {
	final FrameEditPopup popup;
	RemoveAllConfirmClickListener(final FrameEditPopup popup) {
		this.popup = popup;
	}
	public final void onClick(DialogInterface dialog, int which) {
		popup.progressDialog = ProgressDialog.show(
				popup,
				popup.getString(R.string.remove_all_select),
				popup.getString(R.string.remove_all_select_msg2),
				true);
		popup.progressDialog.show();
		new ClearSelectionTask(popup).execute("");
	}
}
