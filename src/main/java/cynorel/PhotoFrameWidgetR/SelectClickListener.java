package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class SelectClickListener implements View.OnClickListener {
    private final int index;
    private final String path;
    private final int position;
    private final FrameSettings settings;
    final ImageGridAdapter adapter;

    SelectClickListener(ImageGridAdapter adapter, int index, int position, FrameSettings settings, String path) {
        this.adapter = adapter;
        this.index = index;
        this.position = position;
        this.settings = settings;
        this.path = path;
    }

    public final void onClick(View v) {
        boolean z = true;
        if (!this.adapter.popup.currentFolder.equals(this.adapter.popup.selectedFolder)) {
            this.adapter.popup.selectedIndex = this.index;
            this.adapter.popup.selectImage(this.index, this.position, this.path, this.settings.styleIndex == 1);
        }
        if (this.adapter.popup.currentFolder.equals(this.adapter.popup.selectedFolder)) {
            FrameEditPopup frameEditPopup = this.adapter.popup;
            int i = this.index;
            String str = this.path;
            if (this.settings.styleIndex != 1) {
                z = false;
            }
            frameEditPopup.selectImage(i, this.position, str, z);
        }
    }
}
