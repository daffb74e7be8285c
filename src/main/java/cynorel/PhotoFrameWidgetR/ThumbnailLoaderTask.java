/*
 * Runs on a background thread and fills in missing thumbnail URIs for the photos of one folder,
 * then signals the given handler. The folder decides which photos are visited. The selected-images
 * label, matched against the string resource, takes every selected photo. The download directory
 * walks popup.photos from the end, and any other folder walks from the start. Only photos with an
 * index of 0 or more and no URI yet get one, from FrameEditPopup.thumbnailUri.
 */
package cynorel.PhotoFrameWidgetR;

import android.os.Handler;

final class ThumbnailLoaderTask implements Runnable {
    
    final FolderItemClickListener parent;
    
    ThumbnailLoaderTask(FolderItemClickListener parent,
            String currentFolder, Handler handler) {
        this.parent = parent;
        this.currentFolder = currentFolder;
        this.handler = handler;
    }

    private final String currentFolder;
    private final Handler handler;

    @Override
    public final void run() {
        // Records whether the early message was sent, so the final message after the loops is
        // skipped in that case.
        boolean loaded = false;
        
        if (parent.popup.getString(R.string.selected_image_folder)
                .equals(currentFolder)) {
            // selected photos
            int count = 0;
            for (int n = 0; n < parent.popup.photos.size(); n++) {
                PhotoState state = parent.popup.photos.get(n);
                if (state.isSelected()) {
                    if (state.getIndex() >= 0) {
                        if (state.getUri() == null) {
                            state.setUri(FrameEditPopup.thumbnailUri(parent.popup, state
                                    .getIndex()));
                            count++;
                            // The early message fires when the twelfth URI of this run is
                            // assigned, and photos that already had a URI don't count toward it.
                            // Once twelve or more are set, this is the only message sent.
                            if (count == 12) {
                                handler.sendEmptyMessage(0);
                                loaded = true;
                            }
                        }
                    }
                }
            }

        } else if (parent.popup.downloadDir.equals(currentFolder)) {

            // recent photos
            int count = 0;
            // Walking backward means the entries at the end of popup.photos get their URIs first
            // and fill the twelve first.
            for (int k = parent.popup.photos.size() - 1; k >= 0; k--) {
                PhotoState state = parent.popup.photos.get(k);
                if (state.getFolder().equals(currentFolder)) {
                    if (state.getIndex() >= 0) {
                        if (state.getUri() == null) {
                            state.setUri(FrameEditPopup.thumbnailUri(parent.popup, state
                                    .getIndex()));
                            count++;
                            if (count == 12) {
                                handler.sendEmptyMessage(0);
                                loaded = true;
                            }
                        }
                    }
                }
            }

        } else {
            int count = 0;
            for (int k = 0; k < parent.popup.photos.size(); k++) {
                PhotoState state = parent.popup.photos.get(k);
                if (state.getFolder().equals(currentFolder)) {
                    if (state.getIndex() >= 0) {
                        if (state.getUri() == null) {
                            state.setUri(FrameEditPopup.thumbnailUri(parent.popup, state
                                    .getIndex()));
                            count++;
                            if (count == 12) {
                                handler.sendEmptyMessage(0);
                                loaded = true;
                            }
                        }
                    }
                }
            }
        }
        
        // With fewer than twelve new URIs, including none, exactly one message is sent here after
        // the loop.
        if (!loaded) {
            handler.sendEmptyMessage(0);
        }
        
    }

}
