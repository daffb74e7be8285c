/*
 * Click listener that ignores every click; it only keeps a reference to the popup.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
    final FrameEditPopup popup;

    NoopClickListener(FrameEditPopup popup) {
        this.popup = popup;
    }

    public final void onClick(View v) {
    }
}
