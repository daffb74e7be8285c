package cynorel.PhotoFrameWidgetR;

import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

final class ImageLongClickListener implements View.OnLongClickListener {
	final GoogleImageSearchPopup popup;

	ImageLongClickListener(GoogleImageSearchPopup parent) {
		super();
		popup = parent;
	}

	@Override
	public final boolean onLongClick(View v) {
		WebView.HitTestResult hr = ((WebView) v).getHitTestResult();
		if (hr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
				|| hr.getType() == WebView.HitTestResult.IMAGE_TYPE) {
			// Only image hits are considered, and a null extra is ignored.
			if( hr.getExtra() != null ){
				
				// An extra starting with an inline JPEG data URI gets a hint toast instead of a
				// download.
				if( hr.getExtra().indexOf("data:image/jpeg;base64") == 0 ) {
					Toast.makeText(popup.getApplicationContext(), R.string.download_msg_step5, Toast.LENGTH_SHORT).show();
				} else {
					popup.fromLongPress = true;
					popup.downloadImage(hr.getExtra());
				}
			}									
		}

		// Returning false leaves the long press unconsumed, so the WebView's own handling still
		// runs.
		return false;
	}
}
