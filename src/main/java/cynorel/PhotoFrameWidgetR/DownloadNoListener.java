package cynorel.PhotoFrameWidgetR;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Records the last saved download and returns every collected path to the caller.
 */
final class DownloadNoListener implements DialogInterface.OnClickListener {
	final DownloadPromptCallback owner;

	DownloadNoListener(DownloadPromptCallback parent) {
		super();
		owner = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		owner.popup.downloadedPaths.add(owner.popup.downloadTask.saved);
		
		Intent data = owner.popup.getIntent();
        // Extras are "size" plus "imagepath0" onward; two paths give size 2, imagepath0 and
        // imagepath1.
        data.putExtra("size", owner.popup.downloadedPaths.size());
        for (int i = 0; i < owner.popup.downloadedPaths.size(); i++) {
        	data.putExtra("imagepath" + i, owner.popup.downloadedPaths.get(i));
        }
        owner.popup.setResult(Activity.RESULT_OK, data);
        owner.popup.finish();
	}
}
