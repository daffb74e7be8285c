package cynorel.PhotoFrameWidgetR;

import android.content.DialogInterface;

final class FolderDeleteYesListener implements DialogInterface.OnClickListener {
    
    final FolderLongClickListener parent;
    
    FolderDeleteYesListener(FolderLongClickListener parent) {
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
