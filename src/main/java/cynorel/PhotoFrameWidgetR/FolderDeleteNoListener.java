package cynorel.PhotoFrameWidgetR;

import android.content.DialogInterface;

final class FolderDeleteNoListener implements DialogInterface.OnClickListener {
    
    final FolderLongClickListener parent;
    
    FolderDeleteNoListener(FolderLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
