/*
 * Fills in missing thumbnail URIs for the MediaStore photos of one folder, then tells the handler
 * that the grid can refresh.
 */
package cynorel.PhotoFrameWidgetR;

import android.os.Handler;

final class FolderThumbnailRunnable implements Runnable {
    private final String folder;
    private final Handler handler;
    final FolderUpdateHandler owner;

    FolderThumbnailRunnable(FolderUpdateHandler owner, String folder, Handler handler) {
        this.owner = owner;
        this.folder = folder;
        this.handler = handler;
    }

    public final void run() {
        boolean bSended = false;
        int i = 0;
        for (int j = 0; j < this.owner.owner.photos.size(); j++) {
            PhotoState photoState = this.owner.owner.photos.get(j);
            // Only photos with a MediaStore id (index >= 0) and no URI yet are resolved;
            // downloaded entries carry index -1 and are skipped.
            if (photoState.getFolder().equals(this.folder) && photoState.getIndex() >= 0 && photoState.getUri() == null) {
                photoState.setUri(FrameEditPopup.thumbnailUri(this.owner.owner, photoState.getIndex()));
                i++;
                // After the 11th resolved thumbnail, one early message is sent so the grid can
                // update while the loop continues.
                if (i > 10 && !bSended) {
                    bSended = true;
                    this.handler.sendEmptyMessage(0);
                }
            }
        }
        // With 11 or fewer resolved photos, including none, the single message is sent here, so
        // each run sends exactly one message.
        if (!bSended) {
            this.handler.sendEmptyMessage(0);
        }
    }
}
