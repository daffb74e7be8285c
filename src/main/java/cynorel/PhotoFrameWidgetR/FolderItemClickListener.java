/*
 * On a folder tap, records the folder name and its position on the popup. It then starts a
 * background thread running ThumbnailLoaderTask for that folder, which reports back through a new
 * FolderRefreshHandler.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;
import android.widget.AdapterView;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {
    
    final FrameEditPopup popup;
    
    FolderItemClickListener(FrameEditPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
            long arg3) {
        
        popup.currentFolder = popup.folderNames.get(arg2);
        popup.folderPos = arg2;
        // The handler is built here on the UI thread, which onItemClick runs on, so its refresh
        // runs there too.
        new Thread(new ThumbnailLoaderTask(this, popup.currentFolder,
                new FolderRefreshHandler(this))).start();
        
    }

}
