package cynorel.PhotoFrameWidgetR;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

final class AdjustClickListener implements View.OnClickListener {

	final FrameEditPopup popup;

	AdjustClickListener(FrameEditPopup paramFrameEditPopup) {
		this.popup = paramFrameEditPopup;
	}

	@Override
	public final void onClick(View view) {
		FrameEditPopup.access$800(this.popup);
		this.popup.applyChanges();
		this.popup.refresh(this.popup.editState.value);

		Toast.makeText(this.popup.getApplicationContext(), R.string.Adjusted,
				Toast.LENGTH_SHORT).show();

		((InputMethodManager) this.popup.getSystemService("input_method"))
				.hideSoftInputFromWindow(this.popup.getCurrentFocus()
						.getWindowToken(), 2);

	}
}
