/*
 * Refreshes the folder and image grids of the popup reached through owner.owner. It scrolls the
 * folder list to folderPos and makes that folder current. If the image grid has no adapter, it
 * attaches imageAdapter, then notifies both adapters.
 */
package cynorel.PhotoFrameWidgetR;

import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

final class FolderHandler extends Handler {
    final FolderUpdateHandler owner;

    FolderHandler(FolderUpdateHandler owner) {
        this.owner = owner;
    }

    public final void handleMessage(Message msg) {
        // A negative folderPos means no folder is chosen, so this block is skipped.
        if (this.owner.owner.folderPos >= 0) {
            ((GridView) this.owner.owner.findViewById(R.id.gvFolderList)).setSelection(this.owner.owner.folderPos);
            this.owner.owner.currentFolder = this.owner.owner.folderNames.get(this.owner.owner.folderPos);
            if (this.owner.owner.imageGrid.getAdapter() == null) {
                this.owner.owner.imageGrid.setAdapter(this.owner.owner.imageAdapter);
            }
            // Invalidating makes the grid rebuild every cell, so getCount runs again for the new
            // current folder.
            this.owner.owner.imageAdapter.notifyDataSetInvalidated();
            this.owner.owner.folderAdapter.notifyDataSetChanged();
        }
        // If the grid still has no adapter, for example because folderPos was negative, the first
        // folder is chosen as a fallback. This expects folderNames to be non-empty.
        if (this.owner.owner.imageGrid.getAdapter() == null) {
            this.owner.owner.folderPos = 0;
            ((GridView) this.owner.owner.findViewById(R.id.gvFolderList)).setSelection(this.owner.owner.folderPos);
            this.owner.owner.currentFolder = this.owner.owner.folderNames.get(this.owner.owner.folderPos);
            if (this.owner.owner.imageGrid.getAdapter() == null) {
                this.owner.owner.imageGrid.setAdapter(this.owner.owner.imageAdapter);
            }
            this.owner.owner.imageAdapter.notifyDataSetInvalidated();
            this.owner.owner.folderAdapter.notifyDataSetChanged();
        }
        super.handleMessage(msg);
    }
}
