/*
 * Click listener that does nothing; setting it makes a view clickable without any action.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final FrameEditPopup popup;
	EmptyClickListener(final FrameEditPopup popup) {
		this.popup = popup;
	}

	public final void onClick(View v) {
	}
}
