package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
	final GoogleImageSearchPopup popup;

	DownloadClickListener(GoogleImageSearchPopup parent) {
		super();
		popup = parent;
	}
	
    @Override
	public final void onClick(View v) {
		// The click is ignored while candidateUrl is empty. fromLongPress is cleared before the
		// download starts.
		if( popup.candidateUrl.length() > 0) {
			popup.fromLongPress = false;
			popup.downloadImage(popup.candidateUrl);
		}
	}
}
