/*
 * On any message, invalidates the folder adapter and notifies the image adapter so both lists
 * redraw with the thumbnail URIs filled in by ThumbnailLoaderTask.
 */
package cynorel.PhotoFrameWidgetR;

import android.os.Handler;
import android.os.Message;

final class FolderRefreshHandler extends Handler {
    
    final FolderItemClickListener parent;
    
    FolderRefreshHandler(FolderItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        parent.popup.folderAdapter.notifyDataSetInvalidated();
        parent.popup.imageAdapter.notifyDataSetChanged();
        super.handleMessage(msg);
    }

}
