/*
 * Resolves missing URIs for selected MediaStore photos in all folders, then messages the handler
 * once: early after the 11th resolved photo, or at the end.
 */
package cynorel.PhotoFrameWidgetR;

import android.os.Handler;

final class ThumbnailRunnable implements Runnable {
    private final Handler handler;
    final FolderUpdateHandler owner;

    ThumbnailRunnable(FolderUpdateHandler owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    public final void run() {
        boolean bSended = false;
        int i = 0;
        for (int j = 0; j < this.owner.owner.photos.size(); j++) {
            PhotoState photoState = this.owner.owner.photos.get(j);
            // Downloaded entries have index -1 and are skipped, as are photos that already have a
            // URI.
            if (photoState.isSelected() && photoState.getIndex() >= 0 && photoState.getUri() == null) {
                photoState.setUri(FrameEditPopup.thumbnailUri(this.owner.owner, photoState.getIndex()));
                i++;
                // One early message lets the grid refresh while the remaining URIs are still being
                // resolved.
                if (i > 10 && !bSended) {
                    bSended = true;
                    this.handler.sendEmptyMessage(0);
                }
            }
        }
        if (!bSended) {
            this.handler.sendEmptyMessage(0);
        }
    }
}
