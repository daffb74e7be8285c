/*
 * Negative button of the dialog FolderLongClickListener shows when the long-tapped folder has
 * selected photos. It only dismisses the dialog.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.DialogInterface;

final class FolderClearNoListener implements DialogInterface.OnClickListener {
    
    final FolderLongClickListener parent;
    
    FolderClearNoListener(FolderLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
