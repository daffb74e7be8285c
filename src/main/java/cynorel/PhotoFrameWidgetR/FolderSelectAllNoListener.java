/*
 * Negative button of the dialog FolderLongClickListener shows when the long-tapped folder has no
 * selected photos. It only dismisses the dialog.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.DialogInterface;

final class FolderSelectAllNoListener implements DialogInterface.OnClickListener {
    
    final FolderLongClickListener parent;
    
    FolderSelectAllNoListener(FolderLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
