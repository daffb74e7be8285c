/*
 * Holds one media folder for the picker: its name, the photos in it, and the id and thumbnail URI
 * of its first image.
 */
package cynorel.PhotoFrameWidgetR;

import android.net.Uri;

import java.util.ArrayList;

final class Folder {
    ArrayList<PhotoState> items;
    String name;
    final FrameEditPopup popup;
    int firstImageId;
    Uri thumbUri;

    private Folder(FrameEditPopup frameEditPopup) {
        this.popup = frameEditPopup;
        this.name = "";
        this.items = new ArrayList();
    }

    /**
     * The byte argument is ignored; callers pass 0 to reach the private constructor.
     */
    Folder(FrameEditPopup frameEditPopup, byte b) {
        this(frameEditPopup);
    }
}
