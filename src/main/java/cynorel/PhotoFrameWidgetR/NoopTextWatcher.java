/*
 * Text watcher whose three callbacks are all empty, so attaching it has no effect on edits. It
 * only keeps a reference to the popup.
 */
package cynorel.PhotoFrameWidgetR;

import android.text.Editable;
import android.text.TextWatcher;

final class NoopTextWatcher implements TextWatcher {
    final FrameEditPopup popup;

    NoopTextWatcher(FrameEditPopup popup) {
        this.popup = popup;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
