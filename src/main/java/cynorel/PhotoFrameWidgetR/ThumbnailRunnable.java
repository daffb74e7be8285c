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
        for (int j = 0; j < this.owner.owner.photoList.size(); j++) {
            PhotoState photoState = (PhotoState) this.owner.owner.photoList.get(j);
            if (photoState.isSelected() && photoState.getIndex() >= 0 && photoState.getUri() == null) {
                photoState.setUri(this.owner.owner.getThumbnailUri(photoState.getIndex()));
                i++;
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
