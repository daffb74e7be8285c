/*
 * Starts the camera for a result with request code 3 and closes the chooser dialog. When
 * popup.useCapture is false, it first prepares an empty file at popup.newImagePath() and passes
 * its file Uri as EXTRA_OUTPUT. The path and the Uri are kept in static fields of FrameEditPopup,
 * where they outlive this listener. Both branches then do the same FrameEditPopup bookkeeping as
 * the gallery and search pickers.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

final class CameraPickClickListener implements View.OnClickListener {
	final FrameEditPopup popup;

	private final Dialog dialog;
	CameraPickClickListener(final FrameEditPopup popup, final Dialog dialog) {
		this.popup = popup;
		this.dialog = dialog;
	}
	public final void onClick(View v) {
		if (popup.useCapture) {
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			popup.startActivityForResult(i, 3);
			FrameEditPopup.skipNextPauseSave(popup);
			FrameEditPopup.resetRestartCount();
			FrameEditPopup.childActivityStarted = true;
		} else {
			Calendar.getInstance();
			FrameEditPopup.capturePath = popup.newImagePath();
			// An existing file at that path is deleted and created again, so the camera starts
			// from an empty file; a failed create is only printed.
			File f = new File(FrameEditPopup.capturePath);
			if (f.exists() == false) {
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				f.delete();
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			Log.d("jsptest", "added szTempImageCapture = " + FrameEditPopup.capturePath);
			FrameEditPopup.captureUri = Uri.fromFile(f);

			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			i.putExtra(MediaStore.EXTRA_OUTPUT, FrameEditPopup.captureUri);
			popup.startActivityForResult(i, 3);
			FrameEditPopup.skipNextPauseSave(popup);
			FrameEditPopup.resetRestartCount();
			FrameEditPopup.childActivityStarted = true;
		}
		dialog.cancel();
	}
}
