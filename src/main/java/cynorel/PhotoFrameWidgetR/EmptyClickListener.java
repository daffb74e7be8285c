package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final FrameEditPopup popup;
	EmptyClickListener(final FrameEditPopup nPopup) {
		popup = nPopup;
	}

	public final void onClick(View v) {
	}
}
