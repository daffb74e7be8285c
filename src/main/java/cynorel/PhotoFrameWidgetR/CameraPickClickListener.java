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
	CameraPickClickListener(final FrameEditPopup nPopup, final Dialog dg) {
		popup = nPopup;
		dialog = dg;
	}
	public final void onClick(View v) {
		if (popup.useCameraDefault) {
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			popup.startActivityForResult(i, 3);
			popup.beforeChildActivity();
			FrameEditPopup.onExternalPickStarted();
			FrameEditPopup.isActivityStarted = true;
		} else {
			Calendar.getInstance();
			FrameEditPopup.szTempImageCapture = popup.getTempCapturePath();
			File f = new File(FrameEditPopup.szTempImageCapture);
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
			Log.d("jsptest", "added szTempImageCapture = " + FrameEditPopup.szTempImageCapture);
			FrameEditPopup.imageCaptureUri = Uri.fromFile(f);

			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			i.putExtra(MediaStore.EXTRA_OUTPUT, FrameEditPopup.imageCaptureUri);
			popup.startActivityForResult(i, 3);
			popup.beforeChildActivity();
			FrameEditPopup.onExternalPickStarted();
			FrameEditPopup.isActivityStarted = true;
		}
		dialog.cancel();
	}
}
