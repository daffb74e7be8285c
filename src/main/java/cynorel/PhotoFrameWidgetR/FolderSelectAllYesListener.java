/*
 * Positive button of the dialog shown when the long-tapped folder has no selected photos. It shows
 * the popup's loading dialog, starts SelectItemsTask on the popup, then dismisses the confirmation
 * dialog.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.DialogInterface;

final class FolderSelectAllYesListener implements DialogInterface.OnClickListener {
    
    final FolderLongClickListener parent;
    
    FolderSelectAllYesListener(FolderLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        parent.popup.getString(R.string.please_wait);
        parent.popup.loadingDialog.showDialog(parent.popup);
        new SelectItemsTask(parent.popup).execute("");
        dialog.dismiss();
    }

}
