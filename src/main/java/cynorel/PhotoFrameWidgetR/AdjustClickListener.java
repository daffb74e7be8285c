/*
 * Handles the adjust button of a FrameEditPopup: marks its memo as edited, saves the memo, redraws
 * the current image, shows a short "Adjusted" toast, then hides the soft keyboard using the
 * clicked view's window token.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

final class AdjustClickListener implements View.OnClickListener {

	final FrameEditPopup popup;

	AdjustClickListener(FrameEditPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		FrameEditPopup.markMemoEdited(this.popup);
		this.popup.saveMemo();
		this.popup.showImage(this.popup.currentImage);

		Toast.makeText(this.popup.getApplicationContext(), R.string.Adjusted,
				Toast.LENGTH_SHORT).show();

		((InputMethodManager) this.popup.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	}
}
