package cynorel.PhotoFrameWidgetR;

import android.content.DialogInterface;

final class DownloadYesListener implements DialogInterface.OnClickListener {
	final DownloadPromptCallback owner;

	DownloadYesListener(DownloadPromptCallback parent) {
		super();
		owner = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// The popup stays open so that further images can be added to the same list.
		owner.popup.downloadedPaths.add(owner.popup.downloadTask.saved);
	}
}
