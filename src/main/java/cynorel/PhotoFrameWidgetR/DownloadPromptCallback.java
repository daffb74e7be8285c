package cynorel.PhotoFrameWidgetR;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import cynorel.PhotoFrameWidgetR.download.SearchCallback;

final class DownloadPromptCallback implements SearchCallback {
	final GoogleImageSearchPopup popup;

	DownloadPromptCallback(GoogleImageSearchPopup parent) {
		super();
		popup = parent;
	}

	@Override
	public final void onResult(ArrayList list) {
		// A null list means nothing could be downloaded, so only a toast is shown and no question
		// is asked.
		if (list == null) {
			Toast.makeText(popup.getApplicationContext(),
					R.string.not_available_down,
					Toast.LENGTH_SHORT).show();
		} else {
			// A long-press download moves help to step 2; otherwise it moves to step 4, unless a
			// candidate is pending at step 3.
			if (popup.fromLongPress) {
				TextView tv = (TextView) popup
						.findViewById(R.id.tvHelp);

				tv.setText(R.string.download_msg_step2_3);
				popup.helpStep = 2;
				popup.candidateUrl = "";
				popup.downloadButton.setVisibility(View.GONE);
			} else if (popup.helpStep != 3) {
				popup.candidateUrl = "";

				TextView tv = (TextView) popup
						.findViewById(R.id.tvHelp);

				tv.setText(R.string.download_msg);
				popup.helpStep = 4;
				popup.downloadButton.setVisibility(View.GONE);
			}

			// The dialog cannot be dismissed without choosing, so one of the two listeners always
			// records the saved path.
			new AlertDialog.Builder(popup)
					.setIcon(
							R.drawable.alert_dialog_icon)
					.setTitle(R.string.alert)
					.setMessage(
							R.string.continue_down)
					.setPositiveButton(
							R.string.yes,
							new DownloadYesListener(this))
					.setCancelable(false)
					.setNegativeButton(
							R.string.no,
							new DownloadNoListener(this))
					.create().show();
		}
	}
}
