package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class FrameDownloadClickListener implements View.OnClickListener {
	final GoogleImageSearchPopupForFrame frame;

	FrameDownloadClickListener(GoogleImageSearchPopupForFrame parent) {
		super();
		frame = parent;
	}
	
    @Override
	public final void onClick(View v) {
		// Same as DownloadClickListener, but for the frame search screen. The click is ignored
		// while candidateUrl is empty.
		if( frame.candidateUrl.length() > 0) {
			frame.fromLongPress = false;
			frame.downloadImage(frame.candidateUrl);
		}
	}
}
