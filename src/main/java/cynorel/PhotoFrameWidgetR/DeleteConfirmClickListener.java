/*
 * Asks for confirmation before deleting the selected image file; Yes and No each get this listener
 * so they can reach the popup.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.AlertDialog;
import android.view.View;

final class DeleteConfirmClickListener implements View.OnClickListener {
	final FrameEditPopup popup;
	DeleteConfirmClickListener(final FrameEditPopup popup) {
		this.popup = popup;
	}

	public final void onClick(View v) {
		new AlertDialog.Builder(popup)
		.setIcon(R.drawable.alert_dialog_icon)
		.setTitle(R.string.alert)
		.setMessage(R.string.really_delete_file)
		.setPositiveButton(R.string.yes, new DeleteYesClickListener(this))
		.setNegativeButton(R.string.no, new DeleteNoClickListener(this))
		.create()
		.show();
	}
}
